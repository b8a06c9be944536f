/*
 * Wraps the hint sprite that TopRoom compares touch areas against. Its zIndex of 60000 sorts it
 * above room objects and door sides (depths 2 and 1).
 */
package com.velnenix.escapeactionnew2.scenes.shop;

import com.velnenix.escapeactionnew2.objects.StageSprite;
import com.velnenix.escapeactionnew2.scenes.GameScene;

import org.anddev.andengine.entity.Entity;

/**
 * The hint icon in the corner of the room.
 */
public class HintIconView extends Entity {

    private final StageSprite hintIcon;

    public HintIconView(GameScene scene, float x, float y, float w, float h) {
        setZIndex(60000);
        hintIcon = new StageSprite(x, y, w, h, scene.getResourceManager().getTextureRegion("HintIcon"), 60000);
        attachChild(hintIcon);
    }

    public StageSprite getHintIcon() {
        return hintIcon;
    }

    /** Fades the icon in. */
    public void illuminate() {
        // Alpha is zeroed first so show() begins from fully transparent.
        hintIcon.setAlpha(0);
        hintIcon.show();
    }
}
