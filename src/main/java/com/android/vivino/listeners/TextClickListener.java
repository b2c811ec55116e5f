package com.android.vivino.listeners;

import android.view.View;

/**
 * Hears a tap on the text of a SpannableTextView (its highlighted part, when it has one).
 */
public interface TextClickListener {

    void onTextClicked(View view);
}
