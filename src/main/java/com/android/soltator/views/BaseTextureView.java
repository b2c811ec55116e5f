/*
 * Base class for TextureView widgets that draw continuously from a background thread and react to
 * simple touch gestures. When the surface appears, it is filled with the stored background colour
 * and a RenderThread starts. That thread clears the canvas and calls the subclass's
 * onRenderThreadDraw about every framePeriodMs. When the surface is destroyed, the thread is
 * stopped and joined before the surface is released. onTouchEvent turns raw events into down, up,
 * click, move and moving hooks, and onMeasure falls back to the size given through setDesiredSize.
 */
package com.android.soltator.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;

public abstract class BaseTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = BaseTextureView.class.getSimpleName();
    /**
     * In pixels; an up event counts as a click only if it lies within this distance, on each axis,
     * of the last down or move position.
     */
    private static final float CLICK_ACTION_THRESHHOLD = 5;
    /**
     * Both thresholds apply to the change between consecutive move events, not to the total
     * distance from the down event, so a slow drag in small steps may never count as moving.
     */
    private int verticalThreshold = 5;
    private int horizontalThreshold = 5;
    private RenderThread renderThread;
    /**
     * Target time per frame in milliseconds; 30 means at most about 33 frames per second.
     */
    private int framePeriodMs = 30;
    /**
     * Set once a move passes a threshold and cleared on any up event; while it is set, no click is
     * reported.
     */
    private boolean isMoving;
    private final GestureDetector gestureDetector;
    /**
     * Position of the last down or move event, used both for the move thresholds and for the click
     * test.
     */
    private int mPrevMoveY;
    private int mPrevMoveX;
    private int desiredWidth;
    private int desiredHeight;
    private int backgroundColor = Color.WHITE;

    /**
     * Called on the render thread with the surface canvas already cleared; the canvas is posted
     * after it returns.
     */
    abstract void onRenderThreadDraw(Canvas canvas);

    public BaseTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The view listens to its own surface, so the callbacks below start and stop the render
        // thread.
        setSurfaceTextureListener(this);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // SimpleOnGestureListener's onDoubleTap returns false, so a double tap is not
                // marked handled here and the event still reaches the switch in onTouchEvent.
                onActionDoubleTap(e);
                return super.onDoubleTap(e);
            }
        });
    }

    public void setVerticalThreshold(int threshold) {
        verticalThreshold = threshold;
    }

    public void setHorizontalThreshold(int threshold) {
        horizontalThreshold = threshold;
    }

    /**
     * Read only by onMeasure when the parent does not fix the size; it does not request a layout,
     * so a change applies at the next measure pass.
     */
    protected void setDesiredSize(int width, int height) {
        desiredWidth = width;
        desiredHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // For example, a desired width of 200 with an AT_MOST limit of 150 gives 150.
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Must be desiredWidth
            width = desiredWidth;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * color is a colour value, not a resource id. SRC_OVER blends it over the surface's current
     * content.
     */
    protected void drawBackgroundColor(int color) {
        // Passing null locks the whole surface. This runs on the calling thread, outside the
        // render thread's lock on the view.
        Canvas canvas = lockCanvas(null);
        try {
            canvas.drawColor(color, PorterDuff.Mode.SRC_OVER);
        } catch (IllegalArgumentException iae) {
            Log.e(TAG, "IllegalArgumentException: " + iae);
        } finally {
            if (canvas != null) {
                unlockCanvasAndPost(canvas);
            }
        }
    }

    protected void drawBackground(Paint paint) {
        // Fills the whole view with paint and posts it as a single frame.
        Canvas canvas = lockCanvas();
        try {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        } catch (IllegalArgumentException iae) {
            Log.e(TAG, "IllegalArgumentException: " + iae);
        } finally {
            if (canvas != null) {
                unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // TextureView does not draw a background drawable, so the colour is only stored here and
        // painted by drawBackgroundColor when the surface appears.
        this.backgroundColor = color;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // fill surface with the background color
        drawBackgroundColor(backgroundColor);

        // The fill is posted before the thread starts, so it is the first frame; each new surface
        // gets a new thread.
        renderThread = new RenderThread(this);
        renderThread.start();

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (renderThread != null) {
            // pause clears running and interrupts the thread, and the join then waits until the
            // loop has finished its last frame.
            renderThread.pause();
            boolean retry = true;
            // The join is retried if this thread is interrupted while waiting, so the method does
            // not return while the render thread may still draw.
            while (retry) {
                try {
                    renderThread.join();
                    retry = false;
                    renderThread = null;
                    onRenderThreadDestroyed();
                } catch (InterruptedException e) {
                    Log.e(TAG, "InterruptedException: " + e);
                }
            }
        }
        // Returning true lets the TextureView release the SurfaceTexture, which is why the thread
        // is joined first.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    protected void setFrameRate(float requestedFrameRate) {
        // The period is in milliseconds. For example, 30 fps gives 1000 / 30 = 33 ms, and the
        // default of 30 means 30 ms per frame. A rate of 0 gives Integer.MAX_VALUE.
        framePeriodMs = (int) (1000f / requestedFrameRate);
    }

    /**
     * The thread's loop then ends for good; unpauseRenderThread replaces it with a new thread.
     */
    protected void pauseRenderThread() {
        if (renderThread != null) {
            renderThread.pause();
        }
    }

    protected void unpauseRenderThread() {
        // Does nothing while the thread is still running or before any surface has started one.
        if (renderThread != null && !renderThread.running) {
            // pause ends the thread's loop for good, so a new thread takes over once it has stopped.
            try {
                renderThread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, "InterruptedException: " + e);
            }
            renderThread = new RenderThread(this);
            renderThread.start();
        }
    }

    protected void clearCanvas(Canvas canvas) {
        // CLEAR sets every pixel to transparent, so each frame starts empty before
        // onRenderThreadDraw.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    private class RenderThread extends Thread {

        private final TextureView textureView;
        /**
         * Written by pause from another thread and read by the loop on this one.
         */
        private boolean running = true;

        public RenderThread(TextureView textureView) {
            this.textureView = textureView;
        }

        public void pause() {
            // Both steps are needed: the flag stops the loop at its next check, and the interrupt
            // wakes the thread from its frame sleep.
            running = false;
            interrupt();
        }

        public void unpause() {
            running = true;
        }

        @Override
        public void run() {
            long deltaTime = 0;
            // Thread.interrupted clears the flag, and so does Thread.sleep when it throws; after
            // an interrupt during the sleep, the loop ends only because pause also cleared
            // running.
            while (running && !Thread.interrupted()) {

                Canvas canvas = null;

                try {
                    // Null when the surface cannot be locked; the frame is then skipped and
                    // deltaTime keeps its last value.
                    canvas = textureView.lockCanvas(null);
                    // Holding the view's monitor means other code that synchronizes on the view
                    // cannot change drawing state in the middle of a frame.
                    synchronized (textureView) {
                        // Draw to canvas here
                        if (canvas != null) {
                            long startTime = System.currentTimeMillis();

                            clearCanvas(canvas);
                            onRenderThreadDraw(canvas);

                            // Only clearing and drawing are timed; locking and posting are not
                            // counted.
                            deltaTime = System.currentTimeMillis() - startTime;
                        }
                    }
                } catch (IllegalArgumentException iae) { /*
                                                          * canvas has not been locked
                                                          */
                    Log.e(TAG, "IllegalArgumentException: " + iae);
                } finally {
                    if (canvas != null) {
                        // Posts the frame even when drawing threw IllegalArgumentException.
                        textureView.unlockCanvasAndPost(canvas);
                    }
                }

                // control frame rate
                try {
                    // Limit frame rate to one frame per framePeriodMs.
                    if (deltaTime < framePeriodMs) {
                        // For example, a 12 ms draw with the default 30 ms period sleeps 18 ms; a
                        // draw of 30 ms or more skips the sleep and logs a warning.
                        Thread.sleep(framePeriodMs - deltaTime);
                    } else {
                        Log.w(TAG, "Unable to keep up with requested framerate!");
                    }
                } catch (InterruptedException e) {
                    // interrupted by pause(); the loop condition ends the thread
                }
            }
        }
    }

    protected static float dipToPx(Context context, int dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // For example, 8 dp on a screen of density 2.0 gives 16 px; the float overload below
        // computes the same.
        return dp * metrics.density;
    }

    protected static float dipToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * metrics.density;
    }

    /**
     * Empty hook, called on the thread that handled surface destruction, after the render thread
     * has been joined.
     */
    public void onRenderThreadDestroyed() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The switch below runs only when the gesture detector reports the event unhandled.
        boolean handled = gestureDetector.onTouchEvent(ev);

        if (!handled) {

            // getX and getY without an index read the first pointer, so POINTER_DOWN and
            // POINTER_UP record the first finger's position, not that of the finger that changed.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    onActionDown(ev);
                    mPrevMoveX = (int) ev.getX();
                    mPrevMoveY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP: {
                    onActionUp(ev);
                    float upX = ev.getX();
                    float upY = ev.getY();
                    // onActionUp has already run. For example, a down at x 100 and an up at x 104
                    // with no move is a click; an up at x 106 is not.
                    if (!isMoving && isAClick(mPrevMoveX, upX, mPrevMoveY, upY))
                        onActionClick(ev);
                    // Reset on every up, including a second finger's, so the next gesture starts
                    // as a possible click.
                    isMoving = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_OUTSIDE: {
                    onActionMove(ev);
                    // Example: with a previous x of 100 and the event at 107, diffX is -7; its
                    // absolute value exceeds the default 5, so onActionMoving runs.
                    int diffX    = mPrevMoveX - (int) ev.getX();
                    int diffY    = mPrevMoveY - (int) ev.getY();

                    if (Math.abs(diffX) > horizontalThreshold || Math.abs(diffY) > verticalThreshold) {
                        isMoving = true;
                        onActionMoving(ev);
                    }

                    // Updated on every move, whether it counted as moving or not, so each event is
                    // compared only with the one before.
                    mPrevMoveX = (int) ev.getX();
                    mPrevMoveY = (int) ev.getY();
                    break;
                }
            }
        }
        // Always true, so the view keeps receiving the rest of each gesture.
        return true;
    }

    protected void onActionClick(MotionEvent ev) {

    }

    protected void onActionDoubleTap(MotionEvent ev) {

    }

    public void onActionUp(MotionEvent ev) {

    }

    protected void onActionMove(MotionEvent ev) {

    }

    public void onActionMoving(MotionEvent ev) {
    }

    protected void onActionDown(MotionEvent ev) {
    }

    private boolean isAClick(float startX, float endX, float startY, float endY) {
        boolean isAClick = true;
        // The test is inclusive: a difference of exactly 5 px still counts as a click.
        if (Math.abs(startX - endX) > CLICK_ACTION_THRESHHOLD || Math.abs(startY - endY) > CLICK_ACTION_THRESHHOLD) {
            isAClick = false;
        }
        return isAClick;
    }
}
