/*
 * Draws its children only inside a fixed rectangle by turning on the OpenGL scissor test around
 * the child drawing pass.
 */
package com.velnenix.escapeactionnew2.objects;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;

/**
 * An entity whose children are drawn only inside the clip rectangle (scissor test).
 */
public class ClippingEntity extends Entity {

    private final int clipX;
    private final int clipY;
    private final int clipW;
    private final int clipH;

    public ClippingEntity(int clipX, int clipY, int clipW, int clipH, float x, float y) {
        super(x, y);
        this.clipX = clipX;
        this.clipY = clipY;
        this.clipW = clipW;
        this.clipH = clipH;
    }

    @Override
    protected void onManagedDrawChildren(GL10 pGL, Camera pCamera) {
        pGL.glEnable(GL10.GL_SCISSOR_TEST);
        // glScissor takes window pixels with the origin at the bottom-left, not scene coordinates,
        // so the rectangle does not follow the entity's position or the camera.
        pGL.glScissor(clipX, clipY, clipW, clipH);
        super.onManagedDrawChildren(pGL, pCamera);
        // Turned off again so that entities drawn after this one are not clipped too.
        pGL.glDisable(GL10.GL_SCISSOR_TEST);
    }
}
