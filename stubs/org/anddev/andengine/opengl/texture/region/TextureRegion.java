// Stand-in for AndEngine (GLES1), written for this project: a rectangle of a texture.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion {
    protected final Texture mTexture;
    protected final int mWidth, mHeight;

    public TextureRegion(Texture texture, int width, int height) {
        mTexture = texture;
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() { return mWidth; }
    public int getHeight() { return mHeight; }
    public Texture getTexture() { return mTexture; }
    public TextureRegion deepCopy() { return new TextureRegion(mTexture, mWidth, mHeight); }
}
