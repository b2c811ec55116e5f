/*
 * A RadioButton that takes the cached Whitney typeface from ViewUtils after construction, and
 * keeps the style (bold, italic) already set from XML or the theme.
 */
package com.android.vivino.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * An AppCompatRadioButton drawn in the app's Whitney typeface; inflatable from XML.
 */
public class WhitneyRadioButton extends AppCompatRadioButton {

    public WhitneyRadioButton(Context context) {
        // Null attributes route code-built buttons through the two-argument constructor and so
        // through init.
        this(context, null);
    }

    public WhitneyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhitneyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // isInEditMode is true only in the layout editor preview, where no asset font is loaded.
        if (!isInEditMode()) {
            setTypeface(ViewUtils.getWhitneyTypeface(context), getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL);
        }
    }
}
