/*
 * Holds the state and drawing of a slider thumb that carries a value popup. The owning view places
 * it with setX, sets its label with setXValue, toggles press state, then calls draw. The thumb is
 * either a pair of bitmaps or a shadowed circle, chosen once in the constructor, and a popup
 * bitmap above it shows the label sized to fit its width. setXValue must be called before the
 * first draw, because draw reads the label's length.
 */
package com.android.soltator.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.soltator.android.views.R;

public class NetPromoterThumb {

    public static final float DEFAULT_MIN_PIN_FONT_SP = 8f;
    public static final float DEFAULT_MAX_PIN_FONT_SP = 24f;

    private static final float DEFAULT_THUMB_RADIUS_DP = 14;

    private static final int DEFAULT_THUMB_COLOR_NORMAL = 0xFFFFFFFF;

    private static final int DEFAULT_THUMB_COLOR_PRESSED = 0xFFFFFFFF;

    private final Bitmap mImageNormal;

    private final Bitmap mImagePressed;

    private final float mHalfWidthNormal;

    private final float mHalfHeightNormal;

    private final float mHalfWidthPressed;

    private final float mHalfHeightPressed;

    private final Bitmap bubble;

    private boolean mIsPressed = false;

    private float mX;

    private final float mY;

    private String mValue;

    private float mThumbRadiusPx;

    /**
     * Chosen once in the constructor; in bitmap mode the paints and mThumbRadiusPx are never set.
     */
    private boolean mUseBitmap;

    private Paint mPaintNormal;

    private Paint mPaintPressed;

    private Paint mShadowPaint;

    private Typeface typeFace;

    private float mTextYPadding;
    private float mPinPadding;

    private float mDensity;

    NetPromoterThumb(Context context, float y, int colorNormal, int colorPressed, float radius, int imageNormal, int imagePressed) {
        Resources resources = context.getResources();
        mImageNormal = BitmapFactory.decodeResource(resources, imageNormal);
        mImagePressed = BitmapFactory.decodeResource(resources, imagePressed);

        // Bitmap mode applies only when radius is -1 and both colours equal the opaque white
        // defaults; any other argument selects circle mode. Both paints take their colour from a
        // resource, so the colour arguments only choose the mode.
        if (radius == -1 && colorNormal == DEFAULT_THUMB_COLOR_NORMAL && colorPressed == DEFAULT_THUMB_COLOR_PRESSED) {
            mUseBitmap = true;
        } else {
            mUseBitmap = false;
            if (radius == -1) {
                // Radius is given in dp, e.g. the 14 dp default becomes 28 px at density 2.
                mThumbRadiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_THUMB_RADIUS_DP, resources.getDisplayMetrics());
            } else {
                mThumbRadiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, resources.getDisplayMetrics());
            }

            mPaintNormal = new Paint();
            mPaintNormal.setColor(resources.getColor(R.color.winelist_line_color));
            mPaintNormal.setAntiAlias(true);
            mPaintPressed = new Paint();
            mPaintPressed.setColor(resources.getColor(R.color.winelist_line_color));
            mPaintPressed.setAntiAlias(true);
            mShadowPaint = new Paint();
            mShadowPaint.setColor(Color.BLACK);
            mShadowPaint.setAntiAlias(true);
            mShadowPaint.setAlpha(150);
        }

        // Half sizes come from the images even in circle mode, and mX starts at one half width so
        // the normal image's left edge begins at x 0.
        mHalfWidthNormal = mImageNormal.getWidth() / 2f;
        mHalfHeightNormal = mImageNormal.getHeight() / 2f;
        mHalfWidthPressed = mImagePressed.getWidth() / 2f;
        mHalfHeightPressed = mImagePressed.getHeight() / 2f;
        mX = mHalfWidthNormal;
        mY = y;

        bubble = BitmapFactory.decodeResource(context.getResources(), R.drawable.rating_popup);
        typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/WhitneySSm-Semibold-Pro.otf");

        // Both paddings are truncated to whole pixels, e.g. 3.5 dp at density 1.5 is 5.25 px and
        // becomes 5.
        mPinPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        mTextYPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.5f, context.getResources().getDisplayMetrics());
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    float getHalfWidth() {
        return mHalfWidthNormal;
    }

    void setX(float x) {
        mX = x;
    }

    float getX() {
        return mX;
    }

    public void setXValue(String x){
        mValue = x;
    }

    public String getXValue(){
        return mValue;
    }

    float getY() {
        return mY;
    }

    boolean isPressed() {
        return mIsPressed;
    }

    void press() {
        mIsPressed = true;
    }

    void release() {
        mIsPressed = false;
    }

    void draw(Canvas canvas) {
        if (mUseBitmap) {
            Bitmap image = mIsPressed ? mImagePressed : mImageNormal;
            if (mIsPressed) {
                float topOffset = mY - mHalfHeightPressed;
                canvas.drawBitmap(image, mX - mHalfWidthPressed, topOffset, null);
            } else {
                float topOffset = mY - mHalfHeightNormal;
                canvas.drawBitmap(image, mX - mHalfWidthNormal, topOffset, null);
            }
        } else {
            Paint paint;
            if (mIsPressed) {
                paint = mPaintPressed;
                // The shadow circle sits 2 px lower so it shows below the thumb.
                canvas.drawCircle(mX, mY + 2, mThumbRadiusPx, mShadowPaint);
                canvas.drawCircle(mX, mY, mThumbRadiusPx, paint);
            } else {
                paint = mPaintNormal;
                canvas.drawCircle(mX, mY + 2, mThumbRadiusPx, mShadowPaint);
                canvas.drawCircle(mX, mY, mThumbRadiusPx, paint);
            }
        }

        // The popup is centred on mX with its bottom edge on the thumb's centre line; the halving
        // is integer division.
        canvas.drawBitmap(bubble, mX - bubble.getWidth() / 2, mY - bubble.getHeight(), null);

        Paint textPaint = new Paint();
        calibrateTextSize(textPaint, mValue, bubble.getWidth());
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(typeFace);
        textPaint.setAntiAlias(true);

        // Labels longer than two characters are refitted to 70 percent of the popup width and
        // raised by mTextYPadding instead of lowered, e.g. popup height 90, pin padding 30 and
        // text padding 7 put the baseline at mY - 67 rather than mY - 53.
        if (mValue.length() > 2){
            calibrateTextSize(textPaint, mValue, bubble.getWidth() * 7 / 10);
            canvas.drawText(mValue, mX, mY - bubble.getHeight() / 3 - mPinPadding - mTextYPadding, textPaint);
        } else {
            canvas.drawText(mValue, mX, mY - bubble.getHeight() / 3 - mPinPadding + mTextYPadding, textPaint);
        }
    }

    /**
     * Text width grows linearly with size, so a width measured at 10 px scales to any size; the
     * factor 8 instead of 10 aims at about 80 percent of the line. E.g. width 120, measured 40,
     * density 2: 120*8/40/2 = 12, inside the 8 to 24 clamp, set as 24 px and about 96 px wide. An
     * empty label measures 0, so the float division gives infinity and the size clamps to the
     * maximum.
     */
    private void calibrateTextSize(Paint textPaint, String value, float lineWidth){
        textPaint.setTextSize(10);
        float optimalTextSize = lineWidth * 8 / textPaint.measureText(value) / mDensity;

        if (optimalTextSize < DEFAULT_MIN_PIN_FONT_SP){
            optimalTextSize = DEFAULT_MIN_PIN_FONT_SP;
        } else if (optimalTextSize > DEFAULT_MAX_PIN_FONT_SP){
            optimalTextSize = DEFAULT_MAX_PIN_FONT_SP;
        }

        textPaint.setTextSize(optimalTextSize * mDensity);
    }
}
