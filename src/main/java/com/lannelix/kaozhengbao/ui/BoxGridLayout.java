/*
 * Adapter-driven grid with four equal columns that draws stroke lines between and around its
 * cells. setAdapter adds one child per adapter item, onMeasure sizes the grid from the first
 * child's height times the row count, and onLayout places items row by row. dispatchDraw then
 * paints the lines over the children and leaves the empty cells of a partial last row without
 * right or bottom borders. The adapter must be an AnswerCardPanel.BoxGridAdapter, whose
 * getChildHeight sets each child's height.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.question.AnswerCardPanel;

public class BoxGridLayout extends AdapterView<BaseAdapter> {
    private final static String tag = BoxGridLayout.class.getSimpleName();

    private final static int columnCount = 4;
    private BaseAdapter adapter;
    private Paint paint;
    private int childHeight;
    private int childWidth;

    public BoxGridLayout(Context context) {
        this(context, null);
    }

    public BoxGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoxGridLayout, 0, defStyle);
        // The line width defaults to 1 px and the line color to gray.
        int bgGridSize = a.getDimensionPixelSize(R.styleable.BoxGridLayout_gridLineWidth, 1);
        int bgColor = a.getColor(R.styleable.BoxGridLayout_gridLineColor, Color.GRAY);
        // The array is recycled right after reading so it returns to the system pool; both values
        // were already copied into locals.
        a.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(bgColor);
        paint.setStrokeWidth(bgGridSize);

    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // addViewInLayout adds each child without requesting a layout per item, and the single
        // requestLayout after the loop covers them all. A null adapter throws here.
        for (int i = 0; i < adapter.getCount(); i++) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (((AnswerCardPanel.BoxGridAdapter) adapter).getChildHeight()));
            addViewInLayout(getChildView(i), i, params, true);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(tag, "onMeasure");
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidth = width / columnCount;
        // Each child is measured against a cell a quarter of the grid width wide and half that
        // tall. ViewGroup combines these specs with the child's own LayoutParams.
        measureChildren(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childWidth / 2, MeasureSpec.EXACTLY));
        // Ceiling of childCount / 4; for example, 10 children give (10 - 1) / 4 + 1 = 3 rows. At
        // least one child is needed, because the next line reads child 0.
        int rowCount = (getChildCount() - 1) / columnCount + 1;
        // The first child's size stands for every cell. The width goes into the field, not the
        // local of the same name, for use when drawing.
        childHeight = getChildAt(0).getMeasuredHeight();
        this.childWidth = getChildAt(0).getMeasuredWidth();
        setMeasuredDimension(width, childHeight * rowCount);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Item i goes to row i / 4 and column i % 4. For example, i = 6 lands in column 2 of
            // row 1, with left = 2 × cell width and top = one cell height.
            int y_depth = i / columnCount;
            int x_depth = i % columnCount;
            View view = getChildView(i);
            int left = x_depth * view.getMeasuredWidth();
            int top = y_depth * view.getMeasuredHeight();
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
        invalidate();
    }

    View getChildView(int i) {
        // Passes null as the view to reuse, so the adapter decides whether a stored view or a new
        // one is returned.
        return adapter.getView(i, null, this);
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int pos) {

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int rowCount = (getChildCount() - 1) / columnCount + 1;
        // Number of cells in a partial last row; 0 when every row is full.
        int mod = getChildCount() % columnCount;
        int i = 0;
        for (int vetical = 0; vetical <= getWidth(); vetical += getWidth() / columnCount) {
            if (mod == 0) {
                canvas.drawLine(vetical, 0, vetical, getHeight(), paint);
            } else if (mod >= i) {
                canvas.drawLine(vetical, 0, vetical, getHeight(), paint);
            } else {
                canvas.drawLine(vetical, 0, vetical, childHeight * (rowCount - 1), paint);
            }
            i++;
        }

        // Right border, cut short at the last full row when the last row is partial.
        if (mod == 0) {
            canvas.drawLine(getWidth() - 1, 0, getWidth(), getHeight(), paint);
        } else {
            canvas.drawLine(getWidth() - 1, 0, getWidth(), childHeight * (rowCount - 1), paint);
        }

        // Horizontal lines at each row boundary, from the top edge down.
        for (int travel = 0; travel < getHeight(); travel += getHeight() / (rowCount)) {
            canvas.drawLine(0, travel, getWidth(), travel, paint);
        }
        if (mod == 0) {
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight(), paint);
        } else {
            // Bottom border, spanning only the mod filled cells of a partial last row.
            canvas.drawLine(0, getHeight() - 1, childWidth * mod, getHeight(), paint);
        }

    }
}
