/*
 * A FrameLayout base that adds theme hooks and small view-lookup helpers. Each constructor runs
 * the superclass constructor, then init with a LayoutInflater from the context and the attribute
 * set (null for the one-argument constructor), then applyTheme. Both hooks are empty here, for
 * subclasses to fill. Whether theming is enabled is read from ThemeUtils for this view's context,
 * and the plugin is the ThemePlugin singleton.
 */
package com.lannelix.android.common.ui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannelix.android.common.theme.IThemeable;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.theme.ThemeUtils;

public class FCFrameLayout extends FrameLayout implements IThemeable{

    public FCFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, LayoutInflater.from(context), attrs);
        applyTheme();
    }

    public FCFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, LayoutInflater.from(context), attrs);
        applyTheme();
    }

    public FCFrameLayout(Context context) {
        super(context);
        init(context, LayoutInflater.from(context), null);
        applyTheme();
    }

    /**
     * Runs from within this class's constructor, so a subclass override executes before that
     * subclass's own field initializers and constructor body.
     */
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {

    }

    protected EditText editText(int id) {
        return (EditText) findViewById(id);
    }

    protected TextView textView(int id) {
        return (TextView) findViewById(id);
    }

    /**
     * The looked-up view is cast to TextView, so the id must name a TextView under this layout.
     */
    protected void setText(int id, String text) {
        textView(id).setText(text);
    }

    @Override
    public void applyTheme() {

    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }
}
