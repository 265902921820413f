/*
 * A RelativeLayout base with theme hooks, view-lookup and text helpers, aspect-ratio measuring,
 * and an initAttrs hook for reading XML attributes. Constructors run init, which passes a non-null
 * attribute set to initAttrs and records that it did so, and then applyTheme. If the layout was
 * built without attributes, generateLayoutParams instead feeds each child's attribute set to
 * initAttrs as children are added.
 */
package com.lannelix.android.common.ui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.android.common.theme.IThemeable;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.theme.ThemeUtils;
import com.lannelix.android.common.ui.AspectRatio;

public class FCRelativeLayout extends RelativeLayout implements IThemeable {

    public FCRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, LayoutInflater.from(context), attrs);
        applyTheme();
    }
    
    public FCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, LayoutInflater.from(context), attrs);
        applyTheme();
    }

    public FCRelativeLayout(Context context) {
        super(context);
        init(context, LayoutInflater.from(context), null);
        applyTheme();
    }

    /**
     * Declared with an initializer, which Java runs after the superclass constructor and before
     * init, so the true set by init is not overwritten.
     */
    private boolean attrsInitialized = false;
    
    protected void init(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        if (attrs != null) {
            attrsInitialized = true;
            initAttrs(attrs);
        }
    }
    
    protected void initAttrs(AttributeSet attrs) {
    	
    }

    @Override
    public void applyTheme() {
        
    };

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // The flag is never set here, so for a layout built without attributes, initAttrs runs
        // once for each child whose layout params come from XML, each time with that child's
        // attributes.
        if (!attrsInitialized) {
            initAttrs(attrs);
        }
        return super.generateLayoutParams(attrs);
    }

    protected EditText editText(int id) {
        return (EditText) findViewById(id);
    }

    protected TextView textView(int id) {
        return (TextView) findViewById(id);
    }

    protected void setText(int id, String text) {
        textView(id).setText(text);
    }

    protected void setText(int id, int textResId) {
        textView(id).setText(textResId);
    }
    
    private AspectRatio ratio;
    
    public void setRatio(AspectRatio ratio) {
        this.ratio = ratio;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(ratio != null) {
            // Runs after the normal pass; element 0 of the returned array is the width spec and
            // element 1 is the height spec for the second pass.
            int[] measureSpec = ratio.makeMeasureSpec(this);
            super.onMeasure(measureSpec[0], measureSpec[1]);
        }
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
