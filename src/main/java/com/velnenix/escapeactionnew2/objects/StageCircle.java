package com.velnenix.escapeactionnew2.objects;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A round sprite: it contains only the points within half its width of its centre.
 */
public class StageCircle extends StageSprite {

    public StageCircle(float x, float y, float w, float h, TextureRegion region, int zIndex) {
        super(x, y, w, h, region, zIndex);
    }

    @Override
    public boolean contains(float x, float y) {
        // Local coordinates take the parents, scale and rotation into account.
        float[] local = convertSceneToLocalCoordinates(x, y);
        float dx = local[0] - getWidth() / 2;
        float dy = local[1] - getHeight() / 2;
        float radius = getWidth() / 2;
        return dx * dx + dy * dy <= radius * radius;
    }

    /**
     * Keeps the grab offset on both axes.
     */
    public void setShift(TouchEvent touchEvent) {
        setShiftX(touchEvent.getX());
        setShiftY(touchEvent.getY());
    }
}
