/*
 * A ViewFlipper subclass that adds no behaviour; both constructors pass straight through to
 * ViewFlipper.
 */
package com.android.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class MyViewFlipper extends ViewFlipper {

    private static final String TAG = MyViewFlipper.class.getSimpleName();

    public MyViewFlipper(Context context) {
        super(context);
    }

    public MyViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
