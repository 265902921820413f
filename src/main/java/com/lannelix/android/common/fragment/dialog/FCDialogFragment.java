/*
 * Abstract base for dialog fragments. Subclasses build the Dialog in innerCreateDialog;
 * onCreateDialog then clears the window background, injects views, applies the theme and calls
 * afterViewsInflate. Lifecycle calls and local broadcasts go through an FCDialogFragmentDelegate
 * created in onCreate by onCreateDelegate. Results are broadcast with the "component_hash"
 * argument and the dialog class, so that argument must be set before the dialog is shown. Theme
 * changes arrive as "update.theme" broadcasts and restyle the whole dialog view tree.
 */
package com.lannelix.android.common.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.actionbarsherlock.view.MenuItem;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.broadcast.BroadcastConfig;
import com.lannelix.android.common.broadcast.intent.DialogCancelIntent;
import com.lannelix.android.common.datasource.FCDataSource;
import com.lannelix.android.common.delegate.context.FCDialogFragmentDelegate;
import com.lannelix.android.common.delegate.context.IDelegatable;
import com.lannelix.android.common.theme.IThemeable;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.theme.ThemeUtils;

public abstract class FCDialogFragment extends SherlockDialogFragment implements BroadcastConfig.BroadcastCallback,
        IDelegatable, IThemeable {

    /**
     * Routes the platform cancel callback to onCancel, so a cancelled dialog is reported as a
     * DialogCancelIntent.
     */
    class DialogCancelListener implements DialogInterface.OnCancelListener {
        private FCDialogFragment fragment;

        public DialogCancelListener(FCDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            fragment.onCancel();
        }
    }

    /**
     * Null until onCreate assigns it, so no lifecycle or broadcast call may come before that.
     */
    public FCDialogFragmentDelegate mContextDelegate;

    /**
     * The recursive view walk runs only when skipSubviews is false, as on theme broadcasts;
     * applyTheme runs in both cases.
     */
    private void applyThemeToDialog(boolean skipSubviews) {
        if (!skipSubviews) {
            ThemeUtils.applyThemeRecursively(getFCActivity(), getDialog());
        }
        applyTheme();
    }

    /**
     * Checks the activity's theme setting first. onCreateDialog passes true to skip the view walk,
     * and theme broadcasts pass false.
     */
    private void applyThemeIfEnabled(boolean skipSubviews) {
        if (!isThemeEnable()) {
            return;
        }

        applyThemeToDialog(skipSubviews);
    }

    @Override
    public void applyTheme() {
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.theme")) {
            applyThemeIfEnabled(false);
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return new BroadcastConfig().addConfig("update.theme", this);
    }

    protected void afterViewsInflate(Dialog dialog) {

    }

    /**
     * Default false, applied in onCreate through setCancelable, so the back key does not close the
     * dialog unless a subclass returns true.
     */
    protected boolean cancelable() {
        return false;
    }

    /**
     * Throws NullPointerException when the fragment has no arguments; a missing key gives 0.
     */
    public int getComponentHash() {
        return getArguments().getInt("component_hash");
    }

    protected FCDataSource getDatasource() {
        return FCDataSource.getInstance();
    }

    public FCActivity getFCActivity() {
        return (FCActivity) getSherlockActivity();
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * Must return a non-null Dialog with a window, because onCreateDialog uses both straight away.
     */
    protected abstract Dialog innerCreateDialog(Bundle savedInstanceState);

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getFCActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, which sets the fragment itself as the dialog's cancel listener, so
        // this listener replaces it.
        this.getDialog().setOnCancelListener(new DialogCancelListener(this));
    }

    /**
     * Broadcasts the component hash together with the concrete dialog class; FCAlertDialogFragment
     * also calls this on a negative click.
     */
    public void onCancel() {
        mContextDelegate.sendLocalBroadcast(new DialogCancelIntent(getComponentHash(), this.getClass()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate must exist before its own onCreate and every later lifecycle call;
        // subclasses supply another one by overriding onCreateDelegate.
        mContextDelegate = onCreateDelegate();
        mContextDelegate.onCreate(savedInstanceState);
        setCancelable(cancelable());
    }

    public BroadcastConfig onCreaBroadcastConfig() {
        return new BroadcastConfig().addConfig("update.theme", this);
    }

    protected FCDialogFragmentDelegate onCreateDelegate() {
        return new FCDialogFragmentDelegate(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = innerCreateDialog(savedInstanceState);
        // Color 0 is fully transparent, so only the dialog's own views draw.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Injector.inject(this, dialog);
        // true skips the recursive view walk here, so only applyTheme runs, and it runs before
        // afterViewsInflate.
        applyThemeIfEnabled(true);
        afterViewsInflate(dialog);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContextDelegate.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = mContextDelegate.onOptionsItemSelected(item);
        // The delegate gets the first chance at the item, and the superclass is asked only when
        // the delegate returns false.
        return result ? result : super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        mContextDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mContextDelegate.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        mContextDelegate.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mContextDelegate.onStop();
    }

}
