/*
 * Stage callbacks; GameScene calls unloadTextures before loading the next stage.
 */
package com.velnenix.escapeactionnew2.scenes;

public interface IStageKeyListener {
    public void onKeyPressed();
    public void unloadTextures();
}
