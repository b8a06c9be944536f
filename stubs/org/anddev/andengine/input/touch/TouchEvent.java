// Stand-in for AndEngine (GLES1), written for this project: a touch in camera coordinates.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    /**
     * Only down, up and move are named in this stub, whereas AndEngine's TouchEvent also names a
     * cancel action and has an isActionCancel check.
     */
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;

    private final float mX, mY;
    private final int mAction;

    public TouchEvent(float x, float y, int action) {
        mX = x;
        mY = y;
        mAction = action;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public boolean isActionDown() { return mAction == ACTION_DOWN; }
    public boolean isActionMove() { return mAction == ACTION_MOVE; }
    public boolean isActionUp() { return mAction == ACTION_UP; }
}
