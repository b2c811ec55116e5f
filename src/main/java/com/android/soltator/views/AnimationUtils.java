/*
 * Static helpers that fade views in, fade them out, or fade them through a change of content.
 * hideView and showView animate the view's alpha property. changeText and changeImage instead run
 * a fresh AlphaAnimation that fades out, swaps the content while the view is fully transparent,
 * and fades back in.
 */
package com.android.soltator.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

public class AnimationUtils {

    private AnimationUtils() { }

    public static void hideView(final View view) {
        view.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            // The view turns GONE only after the fade, so the fade stays visible and the view then
            // leaves the layout.
            @Override public final void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
    }

    public static void showView(final View view) {
        view.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
            // VISIBLE is set as the fade starts, since a GONE view would not show the fade-in.
            @Override public final void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void changeText(final TextView view, final int newTextId) {
        changeText(view, view.getContext().getString(newTextId));
    }

    public static void changeText(final TextView textView, final String newText) {
        // Only visibility is changed and the alpha property is left as it is, so a view that
        // hideView left at alpha 0 stays transparent under this animation.
        textView.setVisibility(View.VISIBLE);

        AlphaAnimation fadeOutIn = getAlphaAnimation();

        fadeOutIn.setAnimationListener(new Animation.AnimationListener() {
            @Override public final void onAnimationStart(Animation animation) {}

            @Override public final void onAnimationEnd(Animation animation) {}

            // Repeat fires when the fade-out reaches alpha 0, so the text changes while the view
            // is invisible.
            @Override public final void onAnimationRepeat(Animation animation) {
                textView.setText(newText);
            }
        });

        textView.startAnimation(fadeOutIn);
    }

    public static void changeImage(final ImageView imageView, final int newDrawableId) {
        imageView.setVisibility(View.VISIBLE);

        AlphaAnimation fadeOutIn = getAlphaAnimation();
        fadeOutIn.setAnimationListener(new Animation.AnimationListener() {
            @Override public final void onAnimationStart(Animation animation) {}

            @Override public final void onAnimationEnd(Animation animation) {}

            @Override public final void onAnimationRepeat(Animation animation) {
                imageView.setImageResource(newDrawableId);
            }
        });

        imageView.startAnimation(fadeOutIn);
    }

    private static AlphaAnimation getAlphaAnimation() {
        // Fades from 1 to 0 in 250 ms, then REVERSE with one repeat fades back, 500 ms in all; a
        // new instance per call keeps each listener with its own view.
        AlphaAnimation fadeOutIn = new AlphaAnimation(1, 0);
        fadeOutIn.setDuration(250);
        fadeOutIn.setRepeatCount(1);
        fadeOutIn.setRepeatMode(Animation.REVERSE);
        return fadeOutIn;
    }
}
