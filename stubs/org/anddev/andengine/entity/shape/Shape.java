// Stand-in for AndEngine (GLES1), written for this project: a sized entity and touch area.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Shape extends Entity implements Scene.ITouchArea {
    protected float mWidth, mHeight;

    public Shape(float x, float y, float width, float height) {
        super(x, y);
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }

    /** Nothing is drawn, so the blend function is ignored. */
    public void setBlendFunction(int src, int dst) {
    }

    @Override
    protected float getRotationCenterX() { return getWidth() / 2; }

    @Override
    protected float getRotationCenterY() { return getHeight() / 2; }

    /** Whether the point, in scene coordinates, lies inside this shape's 0..w x 0..h box. */
    @Override
    public boolean contains(float x, float y) {
        float[] local = convertSceneToLocalCoordinates(x, y);
        return local[0] >= 0 && local[0] <= getWidth() && local[1] >= 0 && local[1] <= getHeight();
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float localX, float localY) { return false; }
}
