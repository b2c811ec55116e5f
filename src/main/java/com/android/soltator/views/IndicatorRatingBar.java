/*
 * Draws a read-only rating bar from one star image. At construction the progress drawable, vector
 * or bitmap, becomes a single-star bitmap, and onMeasure and onDraw size and paint the view from
 * it through an offscreen buffer numStars stars wide. Attributes are read before the drawable is
 * fetched because the compat drawable id decides which drawable is used. When no star bitmap can
 * be made, measuring and drawing fall back to the superclass.
 */
package com.android.soltator.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.AttributeSet;

import com.soltator.android.views.R;

public class IndicatorRatingBar extends AppCompatRatingBar {

    private static final String TAG = IndicatorRatingBar.class.getSimpleName();

    /**
     * Fills the whole buffer with the star bitmap repeated side by side; its shader is set only
     * when a star bitmap exists.
     */
    private final Paint progressDrawableRepeatPaint = new Paint();

    /**
     * Paints the tint over the rated part; SRC_ATOP keeps that colour inside star pixels already
     * in the buffer, so transparent gaps stay clear.
     */
    private final Paint progressPaint = new Paint();

    /**
     * Colour resource id from progressTintCompat; 0 means unset and leaves the paint at its
     * default colour.
     */
    private int progressTint;

    /**
     * Drawable resource id from progressDrawableCompat; when nonzero, getProgressDrawable loads it
     * instead of the superclass drawable.
     */
    private int progressDrawableCompat;

    private Bitmap progressBitmap;

    /**
     * One star high and numStars stars wide, sized once in the constructor; starsCanvas draws into
     * it.
     */
    private Bitmap stars;

    private Canvas starsCanvas;

    public IndicatorRatingBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorRatingBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);

        final Drawable progressDrawable = getProgressDrawable();

        // Vector drawables are rasterised at their intrinsic size; any other drawable type leaves
        // progressBitmap null, which turns off the custom measuring and drawing.
        if (progressDrawable instanceof VectorDrawableCompat || progressDrawable instanceof VectorDrawable) {
            progressBitmap = getBitmapFromVectorDrawable(progressDrawable);
        } else if (progressDrawable instanceof BitmapDrawable) {
            progressBitmap = ((BitmapDrawable) progressDrawable).getBitmap();
        }

        if (progressBitmap != null) {
            // REPEAT tiles the star along x, so one bitmap yields every star; CLAMP repeats the
            // edge row if the drawn height is larger than the bitmap.
            progressDrawableRepeatPaint.setShader(new BitmapShader(progressBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            if (progressTint > 0) {
                progressPaint.setColor(ContextCompat.getColor(context, progressTint));
            }
            progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            // E.g. a 40x40 star with 5 stars gives a 200x40 buffer, the same size onMeasure
            // reports.
            stars = Bitmap.createBitmap(progressBitmap.getWidth() * getNumStars(), progressBitmap.getHeight(), Bitmap.Config.ARGB_4444);
            starsCanvas = new Canvas(stars);
        }
        setIsIndicator(true);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public Drawable getProgressDrawable() {
        return progressDrawableCompat > 0 ? AppCompatDrawableManager.get().getDrawable(getContext(), progressDrawableCompat) : super.getProgressDrawable();
    }

    private Bitmap getBitmapFromVectorDrawable(final Drawable drawable) {
        // The drawable must report a positive intrinsic width and height, or Bitmap.createBitmap
        // throws.
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void readAttributes(final AttributeSet attrs, final int defStyle) {
        TypedArray array = null;
        try {
            array = getContext().obtainStyledAttributes(attrs, R.styleable.IndicatorRatingBar, defStyle, 0);
            progressTint = array.getResourceId(R.styleable.IndicatorRatingBar_progressTintCompat, 0);
            progressDrawableCompat = array.getResourceId(R.styleable.IndicatorRatingBar_progressDrawableCompat, 0);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }

    @Override
    protected synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (progressBitmap != null) {
            // The size comes from the star bitmap alone and ignores the parent's measure specs,
            // e.g. 5 stars of 40x60 px measure 200x60.
            setMeasuredDimension(progressBitmap.getWidth() * getNumStars(), progressBitmap.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected synchronized void onDraw(final Canvas canvas) {
        if (progressBitmap != null) {
            // Plain stars are drawn first, then the tint covers rating * starWidth pixels, e.g.
            // rating 3.5 with 40 px stars tints 140 px. The buffer is cleared first, so no earlier
            // frame shows through.
            starsCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            starsCanvas.drawRect(0, 0, getWidth(), getHeight(), progressDrawableRepeatPaint);
            starsCanvas.drawRect(0, 0, (getRating() * progressBitmap.getWidth()), getHeight(), progressPaint);
            canvas.drawBitmap(stars, 0, 0, null);
        } else {
            super.onDraw(canvas);
        }
    }
}
