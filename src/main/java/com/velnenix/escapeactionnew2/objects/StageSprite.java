package com.velnenix.escapeactionnew2.objects;

import com.velnenix.escapeactionnew2.utils.StagePosition;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A room sprite placed in design coordinates, with the state the rooms keep on it: an int value,
 * a selected flag, a drag offset, two strings and a remembered start position.
 */
public class StageSprite extends Sprite {

    private static final float FADE_DURATION = 0.5f;

    private int value;
    private boolean selected;
    private float shiftX;
    private float shiftY;
    private String objData;
    private String extraData = "";
    private float initialX;
    private float initialY;

    public StageSprite(float x, float y, float w, float h, TextureRegion region, int zIndex) {
        super(StagePosition.applyH(x), StagePosition.applyV(y), StagePosition.applyH(w),
                StagePosition.applyV(h), region);
        setZIndex(zIndex);
    }

    public StageSprite(float x, float y, float w, float h, TextureRegion region, int value, int zIndex) {
        this(x, y, w, h, region, zIndex);
        this.value = value;
    }

    /**
     * The size is the region's.
     */
    public StageSprite(float x, float y, TextureRegion region, int zIndex) {
        super(StagePosition.applyH(x), StagePosition.applyV(y), region);
        setZIndex(zIndex);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Fades alpha from its current value to 1.
     */
    public void show() {
        registerEntityModifier(new AlphaModifier(FADE_DURATION, getAlpha(), 1f));
    }

    /**
     * Fades alpha from its current value to 0.
     */
    public void hide() {
        registerEntityModifier(new AlphaModifier(FADE_DURATION, getAlpha(), 0f));
    }

    /**
     * Keeps the grab offset between the touch and the sprite's x.
     */
    public void setShiftX(float touchX) {
        shiftX = touchX - getX();
    }

    public void setShiftY(float touchY) {
        shiftY = touchY - getY();
    }

    /**
     * The x the sprite would take if dragged to touchX.
     */
    public float getNextX(float touchX) {
        return touchX - shiftX;
    }

    public float getNextY(float touchY) {
        return touchY - shiftY;
    }

    /**
     * Moves the sprite with the touch, keeping the grab offset. An argument of 0 leaves that axis
     * alone.
     */
    public void drag(float touchX, float touchY) {
        if (touchX != 0) {
            setPosition(getNextX(touchX), getY());
        }
        if (touchY != 0) {
            setPosition(getX(), getNextY(touchY));
        }
    }

    public StageSprite setObjData(String objData) {
        this.objData = objData;
        return this;
    }

    public String getObjData() {
        return objData;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * Remembers the current position as the initial one.
     */
    public void setInitialPosition() {
        initialX = getX();
        initialY = getY();
    }

    public float getInitialX() {
        return initialX;
    }

    public float getInitialY() {
        return initialY;
    }

    public float getCenterX() {
        return getX() + getWidth() / 2;
    }

    public float getCenterY() {
        return getY() + getHeight() / 2;
    }
}
