/*
 * Declares the game screen's three textures by name, asset path and texture size: the transition
 * curtain, the inventory panel and its selection frame.
 */
package com.velnenix.escapeactionnew2.resources.scene_resources;

import com.velnenix.escapeactionnew2.resources.IResourceManager;

/**
 * The transition curtain, the inventory panel and its selection frame.
 */
public class GameSceneResources extends SceneResources {

    public GameSceneResources(IResourceManager resourceManager) {
        super(resourceManager);
    }

    @Override
    public void declareResources() {
        declareTexture("TransitionCurtain", "gfx/game/curtain.png", 32, 32);
        // Inventory looks these two names up through getTextureRegion, so renaming one here breaks
        // that lookup.
        declareTexture("InventoryPanel", "gfx/game/inventory.png", 512, 256);
        declareTexture("InventorySelection", "gfx/game/selection.png", 128, 128);
    }
}
