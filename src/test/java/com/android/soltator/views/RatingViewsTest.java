/*
 * Robolectric tests for the custom rating, camera-preview and thumb views. Each test builds a view
 * from code or from an attribute set, measures it, and then draws it onto a bitmap-backed canvas.
 * It then reads back what the shadow canvas recorded. Texture-view drawing is driven by calling
 * onRenderThreadDraw directly, so it happens synchronously on the test thread. The render thread
 * itself is exercised separately, by building it through reflection and storing it into the view.
 */
package com.android.soltator.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;

import com.soltator.android.views.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Legacy graphics mode makes ShadowCanvas keep a history of drawn rects and text, which
 * getDrawnRect and getDrawnTextEvent read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class RatingViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A size-0 UNSPECIFIED spec lets each view pick its own size, so the 200 by 40 results below
     * come from the view, not from the parent.
     */
    private static final int UNSPECIFIED = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    /**
     * Each call draws onto a fresh canvas, so drawn-rect indices restart at 0 for every draw.
     */
    private static ShadowCanvas drawn(BaseTextureView view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888));
        view.onRenderThreadDraw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void animatedRatingViewMeasuresShowsXmlRatingAndTapsHalfStars() {
        // Expected size is 5 stars of 40 px each, 40 px high; the rating comes only from the XML
        // attribute.
        AnimatedRatingView view = new AnimatedRatingView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rating, "3.5").build());
        view.measure(UNSPECIFIED, UNSPECIFIED);
        assertEquals(5 * 40, view.getMeasuredWidth());
        assertEquals(40, view.getMeasuredHeight());
        assertEquals(3.5f, view.getRating(), 0f);
        // layers: grey fill, selection, star mask; the selection covers 3.5 stars of 40 px
        assertEquals(140f, drawn(view).getDrawnRect(1).right, 0f);

        // A down and an up at the same point at x=57 form a tap. 57 lies in the left half of the
        // second star (40 to 60 px), so the rating becomes 1.5 and the selection layer ends at 1.5
        // × 40 = 60 px.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 57, 20, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 57, 20, 0));
        assertEquals(1.5f, view.getRating(), 0f);
        assertEquals(60f, drawn(view).getDrawnRect(1).right, 0f);
    }

    /**
     * The flare animator is private, so it is read by reflection; null means it was never created
     * and counts as not sweeping.
     */
    private static boolean flareSweeps(AnimatedRatingView view) {
        ValueAnimator flare = ReflectionHelpers.getField(view, "flareScroll");
        return flare != null && flare.isStarted();
    }

    @Test
    public void animatedRatingViewSweepsItsFlareOnlyWhileUnrated() {
        // A real activity is set up so that setContentView attaches all three views to a window.
        // The flare state is checked after that attachment, for three cases: a rating from XML, no
        // rating at all, and a rating set before attachment.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnimatedRatingView fromXml = new AnimatedRatingView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rating, "3.5").build());
        AnimatedRatingView unrated = new AnimatedRatingView(activity, null);
        AnimatedRatingView ratedBeforeAttach = new AnimatedRatingView(activity, null);
        ratedBeforeAttach.setRating(4f);
        LinearLayout row = new LinearLayout(activity);
        row.addView(fromXml);
        row.addView(unrated);
        row.addView(ratedBeforeAttach);
        activity.setContentView(row);
        assertFalse(flareSweeps(fromXml));
        assertTrue(flareSweeps(unrated));
        assertFalse(flareSweeps(ratedBeforeAttach));
    }

    @Test
    public void renderThreadRunsAgainAfterAPause() throws Exception {
        AnimatedRatingView view = new AnimatedRatingView(context, null);
        // The private nested RenderThread class is built by reflection, with the view passed for
        // both constructor parameters. It is then stored into the view's renderThread field, so
        // that pauseRenderThread acts on this thread.
        Class<Thread> type = (Class<Thread>) Class.forName(BaseTextureView.class.getName() + "$RenderThread");
        Thread paused = ReflectionHelpers.callConstructor(type, ClassParameter.from(BaseTextureView.class, view),
                ClassParameter.from(TextureView.class, view));
        ReflectionHelpers.setField(view, "renderThread", paused);
        paused.start();
        // Pausing must end the thread; the join is capped at 5 s, so a thread that never stops
        // fails the isAlive check instead of hanging the test.
        view.pauseRenderThread();
        paused.join(5000);
        assertFalse(paused.isAlive());

        // Unpausing puts a new, live thread into renderThread. The last pause and join stop that
        // thread too, so it does not outlive the test.
        view.unpauseRenderThread();
        Thread resumed = ReflectionHelpers.getField(view, "renderThread");
        assertTrue(resumed.isAlive());
        view.pauseRenderThread();
        resumed.join(5000);
    }

    @Test
    public void indicatorRatingBarMeasuresAndTintsTheRatedPart() {
        IndicatorRatingBar bar = new IndicatorRatingBar(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.progressDrawableCompat, "@drawable/star_mask")
                .addAttribute(R.attr.progressTintCompat, "@color/winelist_line_color").build());
        bar.setRating(2.5f);
        // The bar is offered 1000 px exactly, yet it measures only 5 × 40 px wide.
        bar.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), UNSPECIFIED);
        assertEquals(5 * 40, bar.getMeasuredWidth());
        assertEquals(40, bar.getMeasuredHeight());
        bar.layout(0, 0, 200, 40);

        // The bar draws into its private starsCanvas. Rect 0 spans all 5 stars (200 px), and rect
        // 1 spans 2.5 × 40 = 100 px in the tint colour.
        bar.draw(new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)));
        ShadowCanvas stars = shadowOf((Canvas) ReflectionHelpers.getField(bar, "starsCanvas"));
        assertEquals(200f, stars.getDrawnRect(0).right, 0f);
        assertEquals(100f, stars.getDrawnRect(1).right, 0f);
        assertEquals(ContextCompat.getColor(context, R.color.winelist_line_color), stars.getDrawnRect(1).paint.getColor());
    }

    @Test
    public void autoFitSurfaceViewKeepsItsAspectRatio() {
        // At 4:3, an offer of 1080 by 1920 is limited by width: 1080 × 3 / 4 = 810. An offer of
        // 1920 by 900 is limited by height: 900 × 4 / 3 = 1200.
        AutoFitSurfaceView view = new AutoFitSurfaceView(context);
        view.setAspectRatio(4, 3);
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        assertEquals(1080, view.getMeasuredWidth());
        assertEquals(810, view.getMeasuredHeight());
        view.measure(MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(900, MeasureSpec.EXACTLY));
        assertEquals(1200, view.getMeasuredWidth());
        assertEquals(900, view.getMeasuredHeight());
    }

    @Test
    public void netPromoterThumbFitsItsValueText() {
        float density = context.getResources().getDisplayMetrics().density;
        // The thumb sits at x=150; the text is expected to be drawn at that same x.
        NetPromoterThumb thumb = new NetPromoterThumb(context, 100, 0xFFFFFFFF, 0xFFFFFFFF, -1, R.drawable.star_mask, R.drawable.star_mask);
        thumb.setX(150);
        String[] values = {"7", "Extremely likely to recommend"};
        // a value of up to two characters may fill 80% of the 48 px bubble, a longer one 80% of 70% of it
        int[] lineWidths = {48, 48 * 7 / 10};
        for (int i = 0; i < values.length; i++) {
            thumb.setXValue(values[i]);
            Canvas canvas = new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
            thumb.draw(canvas);
            Paint tenPx = new Paint();
            tenPx.setTextSize(10);
            // Text width grows linearly with text size, so measuring at 10 px and scaling by 0.8 ×
            // lineWidth / width gives the px size at which the text fills 80% of the line. The "×
            // 8" is 0.8 × 10. Dividing by density turns this into sp, which is then clamped to 8
            // to 24 sp. The integer 48 * 7 / 10 truncates to 33.
            float sp = Math.max(8f, Math.min(24f, lineWidths[i] * 8 / tenPx.measureText(values[i]) / density));
            // Only the first text event is read, so the value text must be the first text drawn.
            ShadowCanvas.TextHistoryEvent text = shadowOf(canvas).getDrawnTextEvent(0);
            assertEquals(values[i], text.text);
            assertEquals(150f, text.x, 0f);
            assertEquals(sp * density, text.paint.getTextSize(), 0.01f);
        }
    }
}
