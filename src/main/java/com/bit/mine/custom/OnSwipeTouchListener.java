/*
 * Feeds each touch event to a GestureDetector and reports flings that move mostly sideways, far
 * enough and fast enough, as onSwipeLeft or onSwipeRight, which do nothing until a subclass
 * overrides them.
 */
package com.bit.mine.custom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns horizontal flings on a view into onSwipeLeft / onSwipeRight calls.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Both limits are strict: a move of exactly 100 pixels, or a speed of exactly 100 pixels per
     * second, does not count as a swipe.
     */
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // GestureDetector drops the rest of a gesture when onDown returns false, so
                // onFling would never fire without this.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float distanceX = e2.getX() - e1.getX();
                // Example: 150 right and 40 down at 300 px/s is a right swipe; 150 right and 200
                // down counts as vertical and returns false.
                if (Math.abs(distanceX) > Math.abs(e2.getY() - e1.getY())
                        && Math.abs(distanceX) > SWIPE_DISTANCE && Math.abs(velocityX) > SWIPE_VELOCITY) {
                    if (distanceX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }
}
