/*
 * Base fragment that wraps each subclass layout in a transparent RelativeLayout, which the shared
 * empty, tip and progress helpers act on, and forwards lifecycle calls to an FCFragmentDelegate.
 * Subclasses supply their view through innerCreateView and finish setup in afterViewsInflate.
 * Theme changes arrive as "update.theme" broadcasts. While the fragment is paused they are only
 * flagged, and they are applied on the next onResume. Saved state goes to the host activity, which
 * must be an FCActivity because getFCActivity casts to it.
 */
package com.lannelix.android.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.lannelix.android.common.FCApplication;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.broadcast.BroadcastConfig;
import com.lannelix.android.common.delegate.context.FCFragmentDelegate;
import com.lannelix.android.common.delegate.context.IDelegatable;
import com.lannelix.android.common.theme.IThemeable;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.theme.ThemeUtils;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;

public class FCFragment extends SherlockFragment implements BroadcastConfig.BroadcastCallback, IDelegatable, IThemeable {

    /**
     * Set when a theme change arrives while paused, and cleared once onResume applies it.
     */
    private boolean themePending = false;
    /**
     * True between onPause and onResume, and decides whether a theme change is applied now or
     * deferred.
     */
    private boolean paused = false;
    /**
     * Wrapper built in onCreateView whose first child is the subclass view. Every UIUtils show and
     * dismiss helper here acts on it, so they need onCreateView to have run.
     */
    protected ViewGroup container;
    protected FCFragmentDelegate mContextDelegate;

    private void applyPendingTheme() {
        if (themePending) {
            applyThemeNow(false);
            themePending = false;
        }
    }

    /**
     * Returns at once when theming is off for the activity. The recursive pass over the subclass
     * view runs only when applySubviews is true; each call here passes false, so only applyTheme
     * runs.
     */
    private void applyThemeNow(boolean applySubviews) {
        if (!isThemeEnable()) {
            return;
        }

        if (paused) {
            themePending = true;
        } else {
            applyTheme();
            if (applySubviews && container.getChildAt(0) != null) {
                ThemeUtils.applyThemeRecursively(container.getChildAt(0));
            }
        }
    }

    /**
     * Empty hook for subclasses to restyle their own views, called from applyThemeNow.
     */
    @Override
    public void applyTheme() {
        
    }

    /**
     * Runs once the subclass view is inflated and injected, before the first theme pass.
     */
    protected void afterViewsInflate() {

    };

    protected void dismissEmptyView() {
        UIUtils.dismissEmptyView(container);
    }

    protected void dismissProgressView() {
        UIUtils.dismissProgressView(container);
    }

    protected FCApplication getApp() {
        return FCApplication.getInstance();
    }

    public FCActivity getFCActivity() {
        return (FCActivity) getSherlockActivity();
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * Subclasses return their content view, which is added to the container at full width and
     * height.
     */
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getActivity());
    }

    protected boolean isProgressShowing() {
        return UIUtils.isProgressViewShowing(container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only when the fragment is being recreated does the activity restore its state. This
        // pairs with onSaveFragmentState in onSaveInstanceState.
        if (savedInstanceState != null) {
            getFCActivity().onRestoreFragmentState(this, savedInstanceState);
        }
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.theme")) {
            applyThemeNow(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate is created here, so each later lifecycle callback relies on it existing.
        mContextDelegate = new FCFragmentDelegate(this);
        mContextDelegate.onCreate(savedInstanceState);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return new BroadcastConfig().addConfig("update.theme", this);
    }

    /**
     * Final, so every subclass gets the wrapper. The view must exist before injection, injection
     * must come before afterViewsInflate, and theming runs last so it sees the finished views.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parentContainer, Bundle savedInstanceState) {
        container = new RelativeLayout(getFCActivity());
        container.setBackgroundResource(android.R.color.transparent);
        View view = innerCreateView(inflater, container, savedInstanceState);
        container.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        Injector.inject(this, view);
        afterViewsInflate();
        applyThemeNow(false);
        return container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContextDelegate.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mContextDelegate.onPause();
        // Set after the delegate's onPause, so theme broadcasts from here until onResume are
        // deferred.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mContextDelegate.onResume();
        // Cleared before the pending theme is applied, because applyThemeNow would otherwise just
        // set the flag again.
        paused = false;
        applyPendingTheme();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FCLog.d(this, "onSaveInstanceState：" + outState);
        // The activity stores this fragment's state; onActivityCreated asks it to restore that
        // state.
        getFCActivity().onSaveFragmentState(this, outState);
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
    
    protected void showEmptyView(CharSequence highlight) {
        UIUtils.showEmptyView(container, highlight);
    }

    protected void showEmptyView(CharSequence tip, CharSequence detail, int action) {
        UIUtils.showTipView(container, tip, detail, action);
    }

    protected void showProgressView() {
        UIUtils.showProgressView(container, false);
    }

}
