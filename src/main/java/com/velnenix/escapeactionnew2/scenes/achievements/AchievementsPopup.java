package com.velnenix.escapeactionnew2.scenes.achievements;

import com.velnenix.escapeactionnew2.resources.IAndengineResourceManager;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * The achievements popup: a hidden panel attached to the scene at the given zIndex.
 */
public class AchievementsPopup extends Entity {

    public AchievementsPopup(Scene scene, int zIndex, IAndengineResourceManager resourceManager) {
        setZIndex(zIndex);
        Sprite panel = new Sprite(40, 100, resourceManager.getTextureRegion("AchievementPanel"));
        panel.setVisible(false);
        attachChild(panel);
        scene.attachChild(this);
    }
}
