// Stand-in for AndEngine (GLES1), written for this project: moves x and y.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends BaseEntityModifier {
    public MoveModifier(float duration, float fromX, float toX, float fromY, float toY) {
        this(duration, fromX, toX, fromY, toY, null);
    }

    public MoveModifier(float duration, float fromX, float toX, float fromY, float toY, IEaseFunction ease) {
        super(duration, fromX, toX, fromY, toY, ease, null);
    }

    @Override
    protected void apply(IEntity item, float a, float b) { item.setPosition(a, b); }

    @Override
    public MoveModifier deepCopy() { return new MoveModifier(mDuration, mFromA, mToA, mFromB, mToB, mEase); }
}
