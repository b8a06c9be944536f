/*
 * Declares six textures by name, asset path and texture size: five dialog buttons, each on a 256
 * by 128 texture, and the achievement panel on a 512 by 128 one.
 */
package com.velnenix.escapeactionnew2.resources.scene_resources;

import com.velnenix.escapeactionnew2.resources.IResourceManager;

/**
 * The labelled buttons of the dialogs and the achievement panel.
 */
public class LocalsResources extends SceneResources {

    public LocalsResources(IResourceManager resourceManager) {
        super(resourceManager);
    }

    @Override
    public void declareResources() {
        // Callers fetch these by their exact name strings, so a renamed key must change at every
        // lookup too.
        declareTexture("ResumeButton", "gfx/dialog/resume.png", 256, 128);
        declareTexture("RestartButton", "gfx/dialog/restart.png", 256, 128);
        declareTexture("MenuButton", "gfx/dialog/menu.png", 256, 128);
        declareTexture("RateButton", "gfx/dialog/rate.png", 256, 128);
        declareTexture("LaterButton", "gfx/dialog/later.png", 256, 128);
        declareTexture("AchievementPanel", "gfx/dialog/achievement.png", 512, 128);
    }
}
