// Stand-in for AndEngine (GLES1), written for this project: knows which textures are loaded.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
    private final HashSet<Texture> mLoaded = new HashSet<Texture>();

    public synchronized boolean loadTexture(Texture texture) { return mLoaded.add(texture); }
    public synchronized boolean unloadTexture(Texture texture) { return mLoaded.remove(texture); }
    public synchronized boolean isTextureLoaded(Texture texture) { return mLoaded.contains(texture); }
}
