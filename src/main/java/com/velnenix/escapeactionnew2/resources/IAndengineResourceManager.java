package com.velnenix.escapeactionnew2.resources;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public interface IAndengineResourceManager extends IResourceManager {

    /**
     * The region of the named texture resource, loaded first if it is not loaded.
     */
    TextureRegion getTextureRegion(String name);
}
