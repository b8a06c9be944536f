/*
 * An invisible rectangular touch zone placed and sized in design coordinates through
 * StagePosition. It carries a fixed string tag and a selected flag that room code can read and
 * set.
 */
package com.velnenix.escapeactionnew2.objects;

import com.velnenix.escapeactionnew2.utils.StagePosition;

import org.anddev.andengine.entity.primitive.Rectangle;

/**
 * An invisible touch zone: visible and touchable, but fully transparent.
 */
public class UnseenButton extends Rectangle {

    private final String data;
    private boolean selected;

    public UnseenButton(float x, float y, float w, float h, int zIndex) {
        // The tag is then an empty string, never null.
        this(x, y, w, h, zIndex, "");
    }

    public UnseenButton(float x, float y, float w, float h, int zIndex, String data) {
        super(StagePosition.applyH(x), StagePosition.applyV(y), StagePosition.applyH(w),
                StagePosition.applyV(h));
        this.data = data;
        setZIndex(zIndex);
        // Alpha 0 instead of setVisible(false): the rectangle still counts as visible, so code
        // that checks isVisible, as AbstractController's buttons do, still treats it as live.
        setAlpha(0);
    }

    public String getData() {
        return data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
