/*
 * Stage that GameScene checks for readiness and ticks each frame.
 */
package com.velnenix.escapeactionnew2.scenes;

public interface GameScenes extends IStageKeyListener {
    public boolean isLoaded();
    public void onEnterFrame();
}
