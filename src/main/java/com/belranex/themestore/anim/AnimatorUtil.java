/*
 * Animates a view's vertical offset to slide it out below its place and back into place.
 */
package com.belranex.themestore.anim;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * Slides a bottom bar in and out vertically.
 */
public class AnimatorUtil {

    public static void translateShow(View view, ViewPropertyAnimatorListener listener) {
        ViewCompat.animate(view).translationY(0).setListener(listener).start();
    }

    public static void translateHide(View view, ViewPropertyAnimatorListener listener) {
        // Moves down by the view's own height, so a 48-pixel bar ends just below its place; a view
        // not yet laid out has height 0 and does not move.
        ViewCompat.animate(view).translationY(view.getHeight()).setListener(listener).start();
    }
}
