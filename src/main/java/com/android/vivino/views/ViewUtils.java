package com.android.vivino.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * View helpers: the app's Whitney typeface, loaded once from the assets, and the action bar title
 * set in it.
 */
public final class ViewUtils {

    public static final String WHITNEY_FONT = "fonts/WhitneySSm-Semibold-Pro.otf";

    private static Typeface whitney;

    private ViewUtils() { }

    public static synchronized Typeface getWhitneyTypeface(Context context) {
        if (whitney == null) {
            whitney = Typeface.createFromAsset(context.getApplicationContext().getAssets(), WHITNEY_FONT);
        }
        return whitney;
    }

    /**
     * Sets the support action bar's title (or the activity title when the bar has none) again,
     * drawn in the Whitney typeface. Does nothing without a support action bar.
     */
    public static void setActionBarTypeface(AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        CharSequence title = actionBar.getTitle() != null ? actionBar.getTitle() : activity.getTitle();
        if (title == null) {
            return;
        }
        SpannableString styled = new SpannableString(title.toString());
        styled.setSpan(new TypefaceSpan(getWhitneyTypeface(activity)), 0, styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(styled);
    }

    /** Draws text in the given typeface (android.text.style.TypefaceSpan takes one only from API 28). */
    static final class TypefaceSpan extends MetricAffectingSpan {

        final Typeface typeface;

        TypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        private void apply(Paint paint) {
            paint.setTypeface(typeface);
            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }
}
