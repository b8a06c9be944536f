// Stand-in for AndEngine (GLES1), written for this project: a texture size.
package org.anddev.andengine.opengl.texture;

public class Texture {
    private final int mWidth, mHeight;

    public Texture(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() { return mWidth; }
    public int getHeight() { return mHeight; }
}
