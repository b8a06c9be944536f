/*
 * Runs a room whose door opens only when it is tapped while Constants.isUpsideDown() reports true;
 * initRoom only sets the stage name and sides before TopRoom's setup.
 */
package com.velnenix.escapeactionnew2.scenes.stages;

import com.velnenix.escapeactionnew2.scenes.GameScene;
import com.velnenix.escapeactionnew2.scenes.TopRoom;
import com.velnenix.escapeactionnew2.vo.Constants;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage89 extends TopRoom {

    private boolean isGameOver = false;

    public Stage89(GameScene gScene) {
        super(gScene);
    }

    @Override
    protected void initRoom() {
        stageName = "89";
        initSides(171, 200, 256, 512);
        super.initRoom();
    }

    public void onEnterFrame() {
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                 Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
                                 float pTouchAreaLocalY) {
        try {
            if (!mainScene.isDialogShowed()) {
                if (super.onAreaTouched(pSceneTouchEvent, pTouchArea,
                        pTouchAreaLocalX, pTouchAreaLocalY)) {
                    return true;
                } else if (pSceneTouchEvent.isActionDown()) {
                    // A down touch on the door that TopRoom did not consume opens the doors only
                    // in the upside-down state; otherwise the tap does nothing here.
                    if (door.equals(pTouchArea) && Constants.isUpsideDown()) {
                        openDoors();
                    }
                }
            }
        } catch (Exception e) {

        }

        // Every path reports the touch as not handled, including after openDoors and after a
        // swallowed exception.
        return false;
    }

    @Override
    public void passLevel() {
        super.passLevel();
    }
}
