// Stand-in for AndEngine (GLES1), written for this project: the visible area.
package org.anddev.andengine.engine.camera;

public class Camera {
    private final float mWidth, mHeight;

    public Camera(float x, float y, float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
}
