package com.android.vivino.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.vivino.listeners.TextClickListener;

/**
 * A WhitneyTextView whose text can end in a bold highlighted part, as in "Standard shipping $9.95"
 * from setText("Standard shipping", "$9.95"). A tap on the highlighted part (on the whole text when
 * there is none) goes to the TextClickListener; other taps reach the view's click listener.
 */
public class SpannableTextView extends WhitneyTextView {

    private TextClickListener textClickListener;
    private int clickableStart;
    private int clickableEnd = -1;

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows text, a space and the highlighted part in bold. */
    public void setText(String text, String highlighted) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.append(' ');
        int start = builder.length();
        builder.append(highlighted);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
        clickableStart = start;
        clickableEnd = builder.length();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Plain text has no highlighted part; setText(String, String) sets it again after this.
        clickableStart = 0;
        clickableEnd = -1;
    }

    public void setOnTextClickedListener(TextClickListener listener) {
        textClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (textClickListener != null && event.getActionMasked() == MotionEvent.ACTION_UP
                && isOnClickableText(event.getX(), event.getY())) {
            setPressed(false);
            textClickListener.onTextClicked(this);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnClickableText(float x, float y) {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical((int) y - getTotalPaddingTop() + getScrollY());
        float lineX = x - getTotalPaddingLeft() + getScrollX();
        if (lineX < layout.getLineLeft(line) || lineX > layout.getLineRight(line)) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(line, lineX);
        int end = clickableEnd < 0 ? getText().length() : clickableEnd;
        return offset >= clickableStart && offset <= end;
    }
}
