/*
 * Holds the current day or night theme and applies the matching resource variants to views. Every
 * public apply method first finds the view, through findViewById on a parent when given one, and
 * takes the context from it. It then maps a base resource id through ThemeUtils for the current
 * theme and sets the result on the view. Each apply method returns this, so calls can be chained.
 * changeTheme updates both the in-memory theme and the stored preference. Views that are already
 * styled keep their resources until an apply method runs on them again.
 */
package com.lannelix.android.common.theme;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lannelix.android.common.datasource.FCDataSource;
import com.fima.cardsui.R;

public class ThemePlugin {

    /**
     * Each theme carries a suffix that is appended to resource names. DAY's suffix is empty, so
     * names stay unchanged, while NIGHT turns "bg_main" into "bg_main_night".
     */
    public static enum THEME {
        DAY(""), NIGHT("_night");

        private String resSuffix;

        private THEME(String suffix) {
            this.resSuffix = suffix;
        }

        /**
         * This is true only for a non-empty suffix, which here means NIGHT alone.
         */
        public boolean hasResSuffix() {
            return !TextUtils.isEmpty(resSuffix);
        }

        public String formatResName(String resName) {
            return resName + resSuffix;
        }
    }



    /**
     * The theme is read from the stored preference when the singleton is first built, so
     * FCDataSource must be usable before the first getInstance call.
     */
    private THEME theme = FCDataSource.getInstance().getPrefStore().getTheme();
    private static ThemePlugin instance;

    public static ThemePlugin getInstance() {
        if (null == instance) {
            instance = new ThemePlugin();
        }
        return instance;
    }


    private ThemePlugin tintButtonText(Context context, Button button, int resId) {
        button.setTextColor(ThemeUtils.processColor(context, theme, resId));
        return this;
    }

    private ThemePlugin tintListDividerColor(Context context, ListView listView, int resId) {
        listView.setDivider(new ColorDrawable(ThemeUtils.processColor(context, theme, resId)));
        // A ColorDrawable has no intrinsic height, so the divider height is set explicitly from
        // divider_height.
        listView.setDividerHeight((int) context.getResources().getDimension(R.dimen.divider_height));
        return this;
    }

    private ThemePlugin tintListDividerDrawable(Context context, ListView listView, int resId) {
        listView.setDivider(ThemeUtils.processDrawable(context, theme, resId));
        return this;
    }

    private ThemePlugin tintListSelector(Context context, ListView listView, int resId) {
        listView.setSelector(ThemeUtils.processDrawable(context, theme, resId));
        return this;
    }

    private ThemePlugin tintProgressDrawable(Context context, ProgressBar progressBar, int resId) {
        // The bar's current progress drawable must be a LayerDrawable, or this cast throws
        // ClassCastException. The new drawable copies the old bounds so it draws at the same size
        // straight away.
        LayerDrawable oldDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable newDrawable = ThemeUtils.processDrawable(context, theme, resId);
        newDrawable.setBounds(oldDrawable.getBounds());
        progressBar.setProgressDrawable(newDrawable);

        return this;
    }

    private ThemePlugin tintSeekbarThumb(Context context, SeekBar seekBar, int resId) {

        Drawable newDrawable = ThemeUtils.processDrawable(context, theme, resId);
        // The thumb is given its intrinsic size as bounds so it has a size when setThumb places
        // it.
        newDrawable.setBounds(0, 0, newDrawable.getIntrinsicWidth(), newDrawable.getIntrinsicHeight());
        seekBar.setThumb(newDrawable);
        return this;
    }

    private ThemePlugin tintTextDrawables(Context context, TextView textView, int leftResId, int topResId,
            int rightResId, int bottomResId) {

        // An id of 0 means no drawable on that side. It is passed through without a lookup, so
        // that side ends up empty.
        int leftResDrawableId = leftResId != 0 ? ThemeUtils.processDrawableResId(context, theme, leftResId) : 0;
        int topResDrawableId = topResId != 0 ? ThemeUtils.processDrawableResId(context, theme, topResId) : 0;
        int rightResDrawableId = rightResId != 0 ? ThemeUtils.processDrawableResId(context, theme, rightResId) : 0;
        int bottomResDrawableId = bottomResId != 0 ? ThemeUtils.processDrawableResId(context, theme, bottomResId) : 0;

        textView.setCompoundDrawablesWithIntrinsicBounds(leftResDrawableId, topResDrawableId, rightResDrawableId,
                bottomResDrawableId);

        return this;
    }

    public ThemePlugin applyBackgroundColor(Context context, View view, int resId) {
        // The color id is mapped to its theme variant; setBackgroundResource accepts color
        // resources as well as drawables.
        view.setBackgroundResource(ThemeUtils.processColorResId(context, theme, resId));
        return this;
    }

    public ThemePlugin applyBackgroundColor(View viewBelongTo, int resId) {
        return applyBackgroundColor(viewBelongTo.getContext(), viewBelongTo, resId);
    }

    public ThemePlugin applyBackgroundColor(View viewBelongTo, int childViewId, int resId) {
        // findViewById returns null when no child has that id, and the delegated call would then
        // throw NullPointerException.
        View view = viewBelongTo.findViewById(childViewId);
        return applyBackgroundColor(view, resId);
    }

    public ThemePlugin applyBackgroundDrawable(Context context, View view, int resId) {
        view.setBackgroundResource(ThemeUtils.processDrawableResId(context, theme, resId));
        return this;
    }

    public ThemePlugin applyBackgroundDrawable(View viewBelongTo, int resId) {
        return applyBackgroundDrawable(viewBelongTo.getContext(), viewBelongTo, resId);
    }

    public ThemePlugin applyBackgroundDrawable(View viewBelongTo, int childViewId, int resId) {
        View view = viewBelongTo.findViewById(childViewId);
        return applyBackgroundDrawable(view, resId);
    }

    public ThemePlugin applyButtonTextColor(View viewBelongTo, int childViewId, int resId) {
        // The child must be a Button or a subclass of it, or this cast throws.
        Button button = (Button) viewBelongTo.findViewById(childViewId);
        return applyButtonTextColor(button, resId);
    }

    public ThemePlugin applyButtonTextColor(Button button, int resId) {
        return tintButtonText(button.getContext(), button, resId);
    }

    public ThemePlugin applyImageResource(Context context, ImageView imageView, int resId) {
        imageView.setImageResource(ThemeUtils.processDrawableResId(context, theme, resId));
        return this;
    }

    public ThemePlugin applyImageResource(View viewBelongTo, int childViewId, int resId) {
        ImageView imageView = (ImageView) viewBelongTo.findViewById(childViewId);
        return applyImageResource(imageView, resId);
    }

    public ThemePlugin applyImageResource(ImageView imageView, int resId) {
        return applyImageResource(imageView.getContext(), imageView, resId);
    }

    public ThemePlugin applyListDividerColor(ListView listView, int resId) {
        return tintListDividerColor(listView.getContext(), listView, resId);
    }

    public ThemePlugin applyListDividerDrawable(ListView listView, int resId) {
        return tintListDividerDrawable(listView.getContext(), listView, resId);
    }

    public ThemePlugin applyListSelector(ListView listView, int resId) {
        return tintListSelector(listView.getContext(), listView, resId);
    }

    public ThemePlugin applyProgressDrawable(ProgressBar progressBar, int resId) {
        return tintProgressDrawable(progressBar.getContext(), progressBar, resId);
    }

    public ThemePlugin applySeekbarThumb(SeekBar seekbar, int resId) {
        return tintSeekbarThumb(seekbar.getContext(), seekbar, resId);
    }

    public ThemePlugin applyTextColor(Context context, TextView textView, int resId) {
        // A ColorStateList variant is used here so state-dependent colors survive. Button text, by
        // contrast, gets a single color from processColor.
        textView.setTextColor(ThemeUtils.processColorList(context, theme, resId));
        return this;
    }

    public ThemePlugin applyTextColor(View viewBelongTo, int childViewId, int resId) {
        TextView textView = (TextView) viewBelongTo.findViewById(childViewId);
        return applyTextColor(textView, resId);
    }

    public ThemePlugin applyTextColor(TextView textView, int resId) {
        return applyTextColor(textView.getContext(), textView, resId);
    }

    public ThemePlugin applyTextDrawable(TextView textView, int leftResId, int topResId, int rightResId, int bottomResId) {
        return tintTextDrawables(textView.getContext(), textView, leftResId, topResId, rightResId, bottomResId);
    }

    public ThemePlugin applyTextLeftDrawable(TextView textView, int leftResId) {
        // Passing 0 for the top, right and bottom sides clears any drawables already set there.
        return applyTextDrawable(textView, leftResId, 0, 0, 0);
    }

    public ThemePlugin applyTextRightDrawable(TextView textView, int rightResId) {
        return applyTextDrawable(textView, 0, 0, rightResId, 0);
    }


    /**
     * The theme is saved to the preference store so the next start uses it. Views that were themed
     * earlier change only when their apply calls run again.
     */
    public void changeTheme(THEME theme) {
        this.theme = theme;
        FCDataSource.getInstance().getPrefStore().setTheme(theme);
    }

    public THEME getCurrentTheme() {
        return theme;
    }

}
