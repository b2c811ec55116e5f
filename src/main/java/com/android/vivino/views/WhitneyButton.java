/*
 * A Button that applies the shared Whitney typeface once the superclass has read its XML
 * attributes, and keeps any bold or italic style those attributes set.
 */
package com.android.vivino.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * An AppCompatButton drawn in the app's Whitney typeface; inflatable from XML.
 */
public class WhitneyButton extends AppCompatButton {

    public WhitneyButton(Context context) {
        // Passes null attributes, so buttons built in code take the same init path as inflated
        // ones.
        this(context, null);
    }

    public WhitneyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhitneyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor preview the asset font is not loaded, and the platform default
        // typeface stays.
        if (!isInEditMode()) {
            setTypeface(ViewUtils.getWhitneyTypeface(context), getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL);
        }
    }
}
