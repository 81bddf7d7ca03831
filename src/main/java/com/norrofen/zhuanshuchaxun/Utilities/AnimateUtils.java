/*
 * Runs alpha fade animations on a view, with an explicit duration or a 500 default, using
 * accelerate-decelerate easing.
 */
package com.norrofen.zhuanshuchaxun.Utilities;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;

public class AnimateUtils {
    public static void fadeIn(View view, int durationInMillis) {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(durationInMillis);
        fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
        // fillAfter keeps the end alpha drawn after the animation ends, but the view's visibility
        // and alpha properties are left unchanged.
        fadeIn.setFillAfter(true);
        view.startAnimation(fadeIn);
    }

    public static void fadeOut(View view, int durationInMillis) {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(durationInMillis);
        fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOut.setFillAfter(true);
        view.startAnimation(fadeOut);
    }

    /**
     * The one-argument overloads pass a fixed duration of 500.
     */
    public static void fadeIn(View view) {
        fadeIn(view, 500);
    }

    public static void fadeOut(View view) {
        fadeOut(view, 500);
    }
}
