// Stand-in for AndEngine (GLES1), written for this project: TimerHandler callback.
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
    void onTimePassed(TimerHandler timer);
}
