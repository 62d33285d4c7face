/*
 * Wraps a GestureDetector: every touch on the view is fed to it, and its inner listener turns
 * detected taps and horizontal flings into calls on three overridable hooks that do nothing by
 * default. Subclasses override only the hooks they need, and the listener keeps no state beyond
 * the detector.
 */
package com.pelnerex.movie.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a player view. A horizontal fling to the right calls onForwardGesture, to the
 * left onBackwardGesture, and a single tap onTapGesture. Override those to act on them.
 */
public class PlayerGestureListener implements View.OnTouchListener {

    /**
     * Distance is in pixels and velocity in pixels per second, as onFling reports them; both
     * limits must be strictly exceeded.
     */
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    private final GestureDetector gestureDetector;

    public PlayerGestureListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true consumes every touch, so the view's own onTouchEvent never runs and it
        // gets no click events of its own.
        return true;
    }

    public void onForwardGesture() {
    }

    public void onBackwardGesture() {
    }

    public void onTapGesture() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onTapGesture();
            return true;
        }

        /**
         * Counts only when the move is mostly horizontal, long enough and fast enough.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Without a start event no distance can be measured, so the fling is ignored.
            if (e1 == null) {
                return false;
            }
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // Example: a drag of 150 px right and 40 px down at 800 px/s passes, since 150 > 40,
            // 150 > 100 and 800 > 100, so onForwardGesture runs; a 90 px drag would be ignored.
            if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > SWIPE_DISTANCE
                    && Math.abs(velocityX) > SWIPE_VELOCITY) {
                if (diffX > 0) {
                    onForwardGesture();
                } else {
                    onBackwardGesture();
                }
                return true;
            }
            return false;
        }
    }
}
