package com.velnenix.escapeactionnew2.resources.scene_resources;

import com.velnenix.escapeactionnew2.resources.IResourceManager;

/**
 * The dialog panel shared by the pause, shop and rate dialogs.
 */
public class GeneralResources extends SceneResources {

    public GeneralResources(IResourceManager resourceManager) {
        super(resourceManager);
    }

    @Override
    public void declareResources() {
        declareTexture("DialogPanel", "gfx/dialog/panel.png", 512, 512);
    }
}
