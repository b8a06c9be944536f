/*
 * Registers the single splash texture, "GGPreview", with its asset path and a 512 x 1024 texture
 * size in the resource manager passed in.
 */
package com.velnenix.escapeactionnew2.resources.scene_resources;

import com.velnenix.escapeactionnew2.resources.IResourceManager;

/**
 * The splash image.
 */
public class PreloadSceneResources extends SceneResources {

    public PreloadSceneResources(IResourceManager resourceManager) {
        super(resourceManager);
    }

    @Override
    public void declareResources() {
        declareTexture("GGPreview", "gfx/preview.jpg", 512, 1024);
    }
}
