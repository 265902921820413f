/*
 * Draws a ring-shaped progress indicator: a progress arc sweeping clockwise from 12 o'clock, the
 * rest of the ring in a background colour, and optional circles for a marker and a thumb. The
 * constructor reads styled attributes and builds the Paint objects. onMeasure fixes the radius,
 * the arc bounds and the offset that moves the canvas origin to the ring's centre. onDraw combines
 * these with angles derived from the progress fractions. Changing a colour rebuilds its Paint, and
 * progress, marker progress and both colours are carried through a Bundle built in
 * onSaveInstanceState.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.lannelix.kaozhengbao.R;

public class HoloCircularProgressBar extends View {

    private static final String INSTNACE_STATE_MARKER_PROGRESS = "marker_progress";
    private static final String INSTNACE_STATE_PROGRESS = "progress";
    private static final String INSTNACE_STATE_PROGRESS_BACKGROUND_COLOR = "progress_background_color";
    private static final String INSTNACE_STATE_PROGRESS_COLOR = "progress_color";
    private static final String INSTNACE_STATE_SAVEDSTATE = "saved_state";

    @SuppressWarnings("unused")
    private static final String TAG = HoloCircularProgressBar.class.getSimpleName();

    private Paint mBackgroundColorPaint;
    /**
     * Stroke width of the ring in pixels; it also gives the thumb radius and the marker stroke
     * (half of it each), and onMeasure subtracts half of it from the radius.
     */
    private int mCircleStrokeWidth;
    private int mThumbRadius;
    private final RectF mCircleBounds;
    /**
     * Fraction of a full turn as stored by setProgress, which keeps 1 as 1 and only the fractional
     * part of other values, so 2.4 becomes about 0.4 with mOverrdraw set.
     */
    private float mProgress;
    private float mRadius;
    private Paint mMarkerColorPaint;
    private float mMarkerProgress;
    private boolean mIsMarkerEnabled;
    private int mHorizontalInset;
    private int mVerticalInset;
    /**
     * Set only while the constructor runs, so setProgress skips invalidate() during construction.
     */
    private boolean mIsInitializing;
    private int mProgressBackgroundColor;
    private int mProgressColor;
    private Paint mProgressColorPaint;
    /**
     * True when the last setProgress value was above 1; onDraw then draws the progress arc as a
     * full circle and skips the background arc.
     */
    private boolean mOverrdraw;
    private final RectF mSquareRect;
    /**
     * Thumb and marker centre before rotation, set in onMeasure at angle 0 (3 o'clock) on the
     * ring, relative to the translated origin.
     */
    private float mThumbPosX;
    private float mThumbPosY;
    private Paint mThumbColorPaint;
    private boolean mIsThumbEnabled;
    /**
     * Gravity attribute that places the square ring inside taller bounds; see computeInsets.
     */
    private final int mGravity;
    /**
     * Applied first in onDraw, putting the origin at the ring centre so mCircleBounds can be
     * symmetric around zero.
     */
    private float mTranslationOffsetX;
    private float mTranslationOffsetY;

    /**
     * Instantiates a new circular progress bar.
     *
     * @param attrs
     *            the attrs
     * @param defStyle
     *            the def style
     */
    public HoloCircularProgressBar(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        // The defaults below hold until the styled attributes override them.
        this.mIsInitializing = true;
        this.mBackgroundColorPaint = new Paint();
        this.mCircleStrokeWidth = 10;
        this.mThumbRadius = 20;
        this.mCircleBounds = new RectF();
        this.mProgress = 0.3F;
        this.mThumbColorPaint = new Paint();
        this.mMarkerProgress = 0.0F;
        this.mIsMarkerEnabled = true;
        this.mHorizontalInset = 0;
        this.mVerticalInset = 0;
        this.mOverrdraw = false;
        this.mSquareRect = new RectF();
        this.mIsThumbEnabled = false;

        // Values come from the XML attrs, then from the defStyle theme attribute; each getter
        // falls back to the default given with it.
        final TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.HoloCircularProgressBar, defStyle, 0);

        // The colour setters build their paints now with the default stroke width of 10; those
        // paints are rebuilt further down once the stroke width attribute is known.
        this.setProgressColor(attributes.getColor(R.styleable.HoloCircularProgressBar_progressColor,
                getResources().getColor(R.color.main_green)));
        this.setProgressBackgroundColor(attributes.getColor(R.styleable.HoloCircularProgressBar_progressBackgroundColor,
                getResources().getColor(R.color.white)));
        this.setProgress(attributes.getFloat(R.styleable.HoloCircularProgressBar_progress, 0.0F));
        this.setMarkerProgress(attributes.getFloat(R.styleable.HoloCircularProgressBar_markerProgress, 0.0F));
        // The default is 30 px when the attribute is absent; getDimension returns pixels, and the
        // cast drops the fraction.
        this.setWheelSize((int) attributes.getDimension(R.styleable.HoloCircularProgressBar_strokeWidth, 30.0F));
        // Read after setMarkerProgress, which sets the thumb flag as a side effect, so this
        // attribute decides thumb visibility.
        this.mIsThumbEnabled = attributes.getBoolean(R.styleable.HoloCircularProgressBar_thumbVisible, false);
        // Gravity.CENTER is used when the attribute is absent.
        this.mGravity = attributes.getInt(R.styleable.HoloCircularProgressBar_android_gravity, Gravity.CENTER);

        attributes.recycle();

        // With the default width of 30, the thumb radius becomes 15.
        this.mThumbRadius = this.mCircleStrokeWidth / 2;

        // Rebuilt because the colour setters above ran before setWheelSize, so their paints still
        // carry the old stroke width.
        updateBackgroundColor();
        updateMarkerColor();
        updateProgressColor();

        this.mIsInitializing = false;
    }

    /**
     * Instantiates a new circular progress bar.
     *
     * @param attrs
     *            the attrs
     */
    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        // Passes the theme attribute circularProgressBarStyle as defStyle, so a theme can supply
        // default attributes.
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    /**
     * Instantiates a new circular progress bar.
     */
    public HoloCircularProgressBar(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Moves the origin to the ring centre computed in onMeasure; everything below is drawn in
        // centre-relative coordinates.
        canvas.translate(mTranslationOffsetX, mTranslationOffsetY);
        final float currentRotation = getCurrentRotation();
        // The background arc starts at 12 o'clock and sweeps counter-clockwise over the part not
        // covered by progress: at progress 0.3 the progress sweep is 108° and the background sweep
        // is -252°, which together close the ring.
        if (!this.mOverrdraw) {
            canvas.drawArc(this.mCircleBounds, 270.0F, -(360.0F - currentRotation), false,
                    this.mBackgroundColorPaint);
        }
        // Above one full turn, the whole ring is drawn in the progress colour.
        float currentProgress = this.mOverrdraw ? 360F : currentRotation;
        canvas.drawArc(this.mCircleBounds, 270.0F, currentProgress, false,
                this.mProgressColorPaint);
        // The marker is a circle stroked in the background colour with half the ring width, placed
        // at the marker angle.
        if (this.mIsMarkerEnabled) {
            canvas.save();
            // The base position at 3 o'clock is moved to 12 o'clock by the extra -90°, then
            // turned by the marker angle.
            canvas.rotate(getMarkerRotation() - 90F);
            canvas.drawCircle(mThumbPosX, mThumbPosY, mThumbRadius,
                    this.mMarkerColorPaint);
            canvas.restore();
        }
        if (isThumbEnabled()) {
            canvas.save();
            // The thumb follows the progress angle even in overdraw: at progress 1.25 the stored
            // 0.25 gives 90°, and the rotation of 0 leaves it at 3 o'clock.
            canvas.rotate(currentRotation - 90F);
            canvas.drawCircle(mThumbPosX, mThumbPosY, mThumbRadius, this.mThumbColorPaint);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The ring is a square of side min. The measured width is cut to min while the height
        // keeps its full value, so any spare space is vertical.
        int min = Math.min(width, height);
        setMeasuredDimension(min, height);
        float halfSize = min * .5F;
        // Subtracting half the stroke keeps the stroke inside the square: with side 300 and stroke
        // 30 the radius is 150 - 15 = 135, so mCircleBounds spans -135 to 135.
        mRadius = halfSize - mCircleStrokeWidth / 2;
        mCircleBounds.set(-mRadius, -mRadius, mRadius, mRadius);

        // Angle 0 puts the base point at (mRadius, 0); onDraw rotates the canvas to place the
        // thumb and the marker.
        double theta = 0;
        mThumbPosX = (float) (mRadius * Math.cos(theta));
        mThumbPosY = (float) (mRadius * Math.sin(theta));

        // The spare vertical space is split by gravity; the measured width already equals the
        // square side. The offset then adds half the square side to reach the centre.
        this.computeInsets(0, height - min);
        // Continuing the example with height 400 and centre gravity, the spare height is 100 and
        // the inset 50, so the offset is (150, 200).
        mTranslationOffsetX = mHorizontalInset + halfSize;
        mTranslationOffsetY = mVerticalInset + halfSize;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked here; any other state goes straight to View.
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            // setProgress and setMarkerProgress run their logic again, so the marker and thumb
            // visibility flags are recomputed from the saved fractions.
            this.setProgress(bundle.getFloat(INSTNACE_STATE_PROGRESS));
            this.setMarkerProgress(bundle
                    .getFloat(INSTNACE_STATE_MARKER_PROGRESS));
            // A paint is rebuilt only when the saved colour differs from the current one.
            int color = bundle.getInt(INSTNACE_STATE_PROGRESS_COLOR);
            if (color != this.mProgressColor) {
                this.mProgressColor = color;
                updateProgressColor();
            }
            color = bundle.getInt(INSTNACE_STATE_PROGRESS_BACKGROUND_COLOR);
            if (color != this.mProgressBackgroundColor) {
                this.mProgressBackgroundColor = color;
                updateBackgroundColor();
            }
            // The View's own state was nested under its own key and is handed back to the
            // superclass.
            super.onRestoreInstanceState(bundle
                    .getParcelable(INSTNACE_STATE_SAVEDSTATE));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        // The superclass state is nested inside the Bundle so that onRestoreInstanceState can pass
        // it back unchanged.
        bundle.putParcelable(INSTNACE_STATE_SAVEDSTATE, super.onSaveInstanceState());
        bundle.putFloat(INSTNACE_STATE_PROGRESS, this.mProgress);
        bundle.putFloat(INSTNACE_STATE_MARKER_PROGRESS, this.mMarkerProgress);
        bundle.putInt(INSTNACE_STATE_PROGRESS_COLOR, this.mProgressColor);
        bundle.putInt(INSTNACE_STATE_PROGRESS_BACKGROUND_COLOR,
                this.mProgressBackgroundColor);
        return bundle;
    }

    @SuppressLint("NewApi")
    private void computeInsets(final int dx, final int dy) {
        // On API 16 and later, relative gravity such as START or END is resolved to LEFT or RIGHT
        // for the current layout direction; on older versions the raw value is masked directly.
        int absoluteGravity = mGravity;
        if (Build.VERSION.SDK_INT >= 16) {
            final int layoutDirection = getLayoutDirection();
            absoluteGravity = Gravity.getAbsoluteGravity(mGravity, layoutDirection);
        }

        // Mask 0x7 keeps the horizontal gravity bits and 0x70 the vertical ones; any unmatched
        // value, including none, centres within dx or dy, with integer halving (a spare height of
        // 101 gives 50).
        switch (absoluteGravity & 0x7) {
        case Gravity.LEFT:
            mHorizontalInset = 0;
            break;
        case Gravity.RIGHT:
            mHorizontalInset = dx;
            break;
        case Gravity.CENTER_HORIZONTAL:
        default:
            mHorizontalInset = dx / 2;
            break;
        }
        switch (absoluteGravity & 0x70) {
        case Gravity.TOP:
            mVerticalInset = 0;
            break;
        case Gravity.BOTTOM:
            mVerticalInset = dy;
            break;
        case Gravity.CENTER_VERTICAL:
        default:
            mVerticalInset = dy / 2;
            break;
        }
    }

    /**
     * Gets the current rotation. *
     *
     * @return the current rotation
     */
    private float getCurrentRotation() {
        // Converts the fraction to degrees: 0.3 gives 108.
        return 360.0F * this.mProgress;
    }

    /**
     * Gets the marker rotation. *
     *
     * @return the marker rotation
     */
    private float getMarkerRotation() {
        return 360.0F * this.mMarkerProgress;
    }

    /**
     * Sets the wheel size. *
     *
     * @param paramInt
     *            the new wheel size
     */
    private void setWheelSize(final int paramInt) {
        this.mCircleStrokeWidth = paramInt;
    }

    /**
     * Update background color.
     */
    private void updateBackgroundColor() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. A new Paint replaces the old one, and invalidate()
        // schedules a redraw.
        this.mBackgroundColorPaint = new Paint(1);
        this.mBackgroundColorPaint.setColor(this.mProgressBackgroundColor);
        this.mBackgroundColorPaint.setStyle(Paint.Style.STROKE);
        this.mBackgroundColorPaint.setStrokeWidth(this.mCircleStrokeWidth);
        invalidate();
    }

    /**
     * Update marker color.
     */
    private void updateMarkerColor() {
        this.mMarkerColorPaint = new Paint(1);
        this.mMarkerColorPaint.setColor(this.mProgressBackgroundColor);
        this.mMarkerColorPaint.setStyle(Paint.Style.STROKE);
        // Half the ring width by integer division: a width of 30 gives 15.
        this.mMarkerColorPaint.setStrokeWidth(this.mCircleStrokeWidth / 2);
        invalidate();
    }

    /**
     * Update progress color.
     */
    private void updateProgressColor() {
        this.mProgressColorPaint = new Paint(1);
        this.mProgressColorPaint.setColor(this.mProgressColor);
        this.mProgressColorPaint.setStyle(Paint.Style.STROKE);
        this.mProgressColorPaint.setStrokeWidth(this.mCircleStrokeWidth);

        // The thumb shares the progress colour and is filled, unlike the stroked marker.
        this.mThumbColorPaint = new Paint(1);
        this.mThumbColorPaint.setColor(this.mProgressColor);
        this.mThumbColorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        invalidate();
    }

    /**
     * Gets the marker progress.
     *
     * @return the marker progress
     */
    public float getMarkerProgress() {
        return this.mMarkerProgress;
    }

    /**
     * Gets the progress.
     *
     * @return the progress
     */
    public float getProgress() {
        return this.mProgress;
    }

    /**
     * Gets the progress color.
     *
     * @return the progress color
     */
    public int getProgressColor() {
        return this.mProgressColor;
    }

    /**
     * Checks if is marker enabled.
     *
     * @return true, if is marker enabled
     */
    public boolean isMarkerEnabled() {
        return this.mIsMarkerEnabled;
    }

    /**
     * Checks if is thumb enabled.
     *
     * @return true, if is thumb enabled
     */
    public boolean isThumbEnabled() {
        return this.mIsThumbEnabled;
    }

    /**
     * Sets whether the marker should be drawn.
     *
     * @param val
     *            true, if the marker should be drawn
     */
    public void setMarkerEnabled(boolean val) {
        this.mIsMarkerEnabled = val;
    }

    /**
     * Sets the marker progress.
     *
     * @param progress
     *            the new marker progress
     */
    public void setMarkerProgress(final float progress) {
        // A marker progress of exactly 0 hides both the marker and the thumb; any other value
        // shows both, overriding earlier setMarkerEnabled or setThumbEnabled calls.
        if (progress == 0.0F) {
            mIsMarkerEnabled = false;
            mIsThumbEnabled = false;
        } else {
            mIsMarkerEnabled = true;
            mIsThumbEnabled = true;
        }
        this.mMarkerProgress = progress;
    }

    /**
     * Sets the progress.
     *
     * @param progress
     *            the new progress
     */
    public void setProgress(final float progress) {
        // A repeated value is ignored only outside overdraw: after 1.25 is stored as 0.25, a call
        // with 0.25 still runs and clears mOverrdraw.
        if (progress == this.mProgress && !this.mOverrdraw) {
            return;
        }
        // Exactly 1 is kept as 1 so that a full ring is drawn through the normal path; 1 % 1 would
        // give 0 and an empty arc.
        if (progress == 1) {
            mOverrdraw = false;
            this.mProgress = 1;
        } else {
            // Values above 1 set overdraw and keep only the fraction: 1.25 stores 0.25 while
            // onDraw fills the ring.
            if (progress >= 1) {
                mOverrdraw = true;
            } else {
                mOverrdraw = false;
            }
            this.mProgress = progress % 1f;

        }
        if (!this.mIsInitializing) {
            invalidate();
        }
    }

    /**
     * Sets the progress background color.
     *
     * @param color
     *            the new progress background color
     */
    public void setProgressBackgroundColor(final int color) {
        // The marker is painted in the background colour, so both paints are rebuilt.
        this.mProgressBackgroundColor = color;
        updateMarkerColor();
        updateBackgroundColor();
    }

    /**
     * Sets the progress color.
     *
     * @param color
     *            the new progress color
     */
    public void setProgressColor(final int color) {
        this.mProgressColor = color;
        updateProgressColor();
    }

    /**
     * Sets the thumb visible.
     *
     * @param visible
     *            the new thumb visible
     */
    public void setThumbEnabled(final boolean visible) {
        this.mIsThumbEnabled = visible;
    }
}
