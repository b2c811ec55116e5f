/*
 * A TextView that swaps in the Whitney typeface once the superclass has applied its attributes,
 * and keeps the style those attributes chose.
 */
package com.android.vivino.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * An AppCompatTextView drawn in the app's Whitney typeface; inflatable from XML.
 */
public class WhitneyTextView extends AppCompatTextView {

    public WhitneyTextView(Context context) {
        // Null attributes send views made in code through the same init as inflated ones.
        this(context, null);
    }

    public WhitneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhitneyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Skipped in the layout editor preview, where the default typeface is left as it is.
        if (!isInEditMode()) {
            setTypeface(ViewUtils.getWhitneyTypeface(context), getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL);
        }
    }
}
