package com.velnenix.escapeactionnew2.resources.scene_resources;

import com.velnenix.escapeactionnew2.resources.IResourceManager;
import com.velnenix.escapeactionnew2.resources.TextureResource;

/**
 * Declares a scene's textures in a resource manager; they load when first asked for.
 */
public abstract class SceneResources {

    protected final IResourceManager resourceManager;

    public SceneResources(IResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public abstract void declareResources();

    protected void declareTexture(String name, String assetPath, int textureWidth, int textureHeight) {
        resourceManager.addResource(new TextureResource(name, assetPath, textureWidth, textureHeight));
    }
}
