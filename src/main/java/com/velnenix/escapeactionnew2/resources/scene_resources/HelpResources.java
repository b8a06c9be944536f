/*
 * Declares the single hint icon texture under the name HintIcon, from its asset path, with a 128
 * by 128 texture size.
 */
package com.velnenix.escapeactionnew2.resources.scene_resources;

import com.velnenix.escapeactionnew2.resources.IResourceManager;

/**
 * The hint icon.
 */
public class HelpResources extends SceneResources {

    public HelpResources(IResourceManager resourceManager) {
        super(resourceManager);
    }

    @Override
    public void declareResources() {
        declareTexture("HintIcon", "gfx/help/hint.png", 128, 128);
    }
}
