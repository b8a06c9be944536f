/*
 * Registers four shop textures by name. The two panel names must match MainShopController's
 * PANEL_REGIONS entries and the button names its addButton calls, since lookups go by these
 * strings.
 */
package com.velnenix.escapeactionnew2.resources.scene_resources;

import com.velnenix.escapeactionnew2.resources.IResourceManager;

/**
 * The shop's product panels and its Next and Close buttons.
 */
public class ShopResources extends SceneResources {

    public ShopResources(IResourceManager resourceManager) {
        super(resourceManager);
    }

    @Override
    public void declareResources() {
        declareTexture("ShopHints1", "gfx/shop/hints1.png", 512, 256);
        declareTexture("ShopHints5", "gfx/shop/hints5.png", 512, 256);
        declareTexture("NextButton", "gfx/shop/next.png", 256, 128);
        declareTexture("CloseButton", "gfx/shop/close.png", 256, 128);
    }
}
