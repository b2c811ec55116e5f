/*
 * Draws a row of stars as a rating bar on the render thread of BaseTextureView, and lets the user
 * pick a rating in half-star steps by tapping or dragging. The constructor reads the star count
 * and mask from XML and sizes the view to numStars mask widths. Only when the XML rating is zero
 * does it build an endless flare sweep. The fill bitmaps are decoded on a worker thread once the
 * surface exists. Touch callbacks update selection, the pixel width that onRenderThreadDraw paints
 * yellow.
 */
package com.android.soltator.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SurfaceTexture;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.soltator.android.views.R;

public class AnimatedRatingView extends BaseTextureView {

    private static final String TAG = AnimatedRatingView.class.getSimpleName();
    private final Resources res;
    private int starMaskResourceId;
    /**
     * Tiled across the whole width by starRepeatPaint and drawn last in each frame; its width and
     * height set the size of one star cell.
     */
    private Bitmap starMask;
    private Bitmap flare;
    private Bitmap fillYellow;
    private Bitmap fillGrey;
    private int viewWidth;
    private int numStars;
    private int starMaskHeight;
    private int starMaskWidth;
    /**
     * Computed with integer division, so a 41 px mask gives 20 rather than 20.5, and setSelection
     * then snaps in 20 px steps.
     */
    private float starMaskHalfWidth;
    /**
     * Stays null when the view starts with a non-zero rating, which turns the flare off for the
     * life of the view; every use checks for null.
     */
    private ValueAnimator flareScroll = null;
    private float stepSize;
    private final Paint starRepeatPaint = new Paint();
    /**
     * Until setupPaint gives them bitmap shaders, this paint and backgroundRepeatPaint draw the
     * plain background grey set in the constructor.
     */
    private final Paint selectionRepeatPaint = new Paint();
    private final Paint backgroundRepeatPaint = new Paint();
    /**
     * Width in pixels of the yellow fill, measured from the left edge; setRating and setSelection
     * keep it equal to rating times starMaskWidth.
     */
    private float selection = 0;
    /**
     * Set by a click and read by the flare listener, which cancels the sweep when its next pass
     * begins rather than mid-pass.
     */
    private boolean cancelAnimation = false;
    private float rating = 0f;

    public AnimatedRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedRatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        res = getResources();
        selectionRepeatPaint.setColor(ContextCompat.getColor(context,R.color.background_grey));
        backgroundRepeatPaint.setColor(ContextCompat.getColor(context,R.color.background_grey));

        // Vertical finger movement can then never exceed the threshold, so only horizontal drags
        // reach onActionMoving.
        setVerticalThreshold(Integer.MAX_VALUE);
        setOpaque(true);
        // Stored by BaseTextureView and painted once when the surface becomes available.
        setBackgroundColor(ContextCompat.getColor(context,R.color.background_grey));

        // Must run before the mask is decoded, since it sets starMaskResourceId and numStars.
        readAttributes(attrs, defStyle);

        starMask = BitmapFactory.decodeResource(res, starMaskResourceId);
        // REPEAT tiles the mask once per star along the width; CLAMP repeats the edge row if the
        // view is taller than the mask.
        starRepeatPaint.setShader(new BitmapShader(starMask, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));

        starMaskHeight = starMask.getHeight();
        starMaskWidth = starMask.getWidth();
        starMaskHalfWidth = starMaskWidth / 2;
        // For example, a 40 px mask and the default 5 stars give a desired size of 200 by 40 px.
        viewWidth = starMaskWidth * numStars;
        setDesiredSize(viewWidth, starMaskHeight);

        if (rating == 0) {
            // The value is the x of the flare's left edge, swept from -viewWidth to viewWidth
            // (-200 to 200 px for a 200 px view) in 3.65 s per pass.
            flareScroll = ValueAnimator.ofFloat(-viewWidth, viewWidth);
            flareScroll.setDuration(3650);
            flareScroll.setRepeatMode(ValueAnimator.RESTART);
            flareScroll.setRepeatCount(ValueAnimator.INFINITE);
            flareScroll.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    if (cancelAnimation) {
                        animation.cancel();
                    }
                }
            });
        }
        // The XML rating was read before the mask width was known; apply it again now.
        setRating(rating);
    }

    private void setupPaint() {
        selectionRepeatPaint.setShader(new BitmapShader(fillYellow, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
        backgroundRepeatPaint.setShader(new BitmapShader(fillGrey, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
    }

    private void decodeBitmaps() {
        flare = BitmapFactory.decodeResource(res, R.drawable.flare);
        fillYellow = BitmapFactory.decodeResource(res, R.drawable.star_fill_yellow);
        fillGrey = BitmapFactory.decodeResource(res, R.drawable.star_fill_grey);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = null;
        try {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AnimatedRatingView, defStyle, 0);
            this.numStars = typedArray.getInteger(R.styleable.AnimatedRatingView_numStars, 5);
            this.stepSize = typedArray.getFloat(R.styleable.AnimatedRatingView_stepSize, 0.5f);
            starMaskResourceId = typedArray.getResourceId(R.styleable.AnimatedRatingView_starMask, R.drawable.star_mask);
            float rating = typedArray.getFloat(R.styleable.AnimatedRatingView_rating, 0f);
            // starMaskWidth is still 0 here, so this call stores rating but leaves selection at 0.
            setRating(rating);
        }
        finally {
            if(typedArray != null){
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onActionClick(MotionEvent event) {
        // Only a click stops the flare; drags through onActionMoving leave it running.
        cancelAnimation = true;
        setSelection(event.getX());
    }

    @Override
    public void onActionMoving(MotionEvent event) {
        setSelection(event.getX());
    }

    public void setRating(float rating) {
        this.rating = rating;
        // flareScroll does not exist yet while attributes are read in the constructor
        if (rating > 0 && flareScroll != null) flareScroll.end();
        // For example, rating 3.5 with a 40 px mask gives a 140 px yellow fill. Only a positive
        // rating ends the flare, so setting 0 leaves it running.
        selection = rating * starMaskWidth;
    }

    public float getRating() {
        return rating;
    }

    private void setSelection(float x) {
        // Snaps to the nearest half star. For example, with a 40 px mask, x = 57 gives 57 / 20 =
        // 2.85, which rounds to 3, so the selection is 60 px (1.5 stars), and getRating() gives 1.5.
        selection = starMaskHalfWidth * Math.round(x / starMaskHalfWidth);
        // Nothing limits x. With a 40 px mask, a drag to x = 230 gives 240 px and a rating of 6 on
        // five stars, and a drag to x = -15 gives -20 px.
        rating = selection / starMaskWidth;
    }

    @Override
    void onRenderThreadDraw(Canvas canvas) {
        // Layers from bottom to top: grey over the full star width, the flare, yellow up to
        // selection, then the tiled mask, so yellow lies over the flare inside the selection.
        canvas.drawRect(0, 0, viewWidth, getHeight(), backgroundRepeatPaint);
        // flare is null until the worker thread finishes decodeBitmaps, so early frames skip it.
        if (flareScroll != null && flare != null && !flare.isRecycled()) {
            canvas.drawBitmap(flare, (float) flareScroll.getAnimatedValue(), 0, null);
        }
        canvas.drawRect(0, 0, selection, getHeight(), selectionRepeatPaint);
        canvas.drawRect(0, 0, viewWidth, getHeight(), starRepeatPaint);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // super paints the background and starts the render thread before the decode thread
        // starts, so drawing and decoding overlap.
        super.onSurfaceTextureAvailable(surface, width, height);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                decodeBitmaps();
                setupPaint();
            }
        };
        new Thread(runnable).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (flareScroll != null) flareScroll.end();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flare sweeps only while no rating is set.
        if (flareScroll != null && rating == 0) flareScroll.start();
    }
}
