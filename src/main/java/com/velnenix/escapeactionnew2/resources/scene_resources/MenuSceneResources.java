/*
 * Registers the two menu textures under the names MainMenuScene looks up, each with its asset path
 * and texture size, by adding them to the manager.
 */
package com.velnenix.escapeactionnew2.resources.scene_resources;

import com.velnenix.escapeactionnew2.resources.IResourceManager;

/**
 * The main menu's background and Play button.
 */
public class MenuSceneResources extends SceneResources {

    public MenuSceneResources(IResourceManager resourceManager) {
        super(resourceManager);
    }

    @Override
    public void declareResources() {
        declareTexture("MenuBackground", "gfx/menu/background.jpg", 512, 1024);
        declareTexture("PlayButton", "gfx/menu/play.png", 256, 128);
    }
}
