// Stand-in for AndEngine (GLES1), written for this project: calls back when its time has passed.
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    private final float mSeconds;
    private final boolean mAutoReset;
    private final ITimerCallback mCallback;
    private float mElapsed;
    private boolean mFired;

    public TimerHandler(float seconds, boolean autoReset, ITimerCallback callback) {
        mSeconds = seconds;
        mAutoReset = autoReset;
        mCallback = callback;
    }

    @Override
    public void onUpdate(float seconds) {
        if (mFired) {
            return;
        }
        mElapsed += seconds;
        if (mElapsed >= mSeconds) {
            // Marked before the callback, so a reset() from inside it starts a new count.
            if (mAutoReset) {
                mElapsed -= mSeconds;
            } else {
                mFired = true;
            }
            mCallback.onTimePassed(this);
        }
    }

    @Override
    public void reset() {
        mElapsed = 0;
        mFired = false;
    }
}
