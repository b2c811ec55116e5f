package com.soltator.checkout;

/**
 * One choice in a list shown with RadioItemAdapter. details is a string resource id, or null.
 */
final class RadioItem {
    final CharSequence title;
    final Integer details;
    final boolean checked;

    RadioItem(CharSequence title, Integer details, boolean checked) {
        this.title = title;
        this.details = details;
        this.checked = checked;
    }
}
