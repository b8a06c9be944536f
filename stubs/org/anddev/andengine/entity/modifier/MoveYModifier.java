// Stand-in for AndEngine (GLES1), written for this project: moves y.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class MoveYModifier extends BaseEntityModifier {
    public MoveYModifier(float duration, float fromY, float toY) { this(duration, fromY, toY, null); }

    public MoveYModifier(float duration, float fromY, float toY, IEntityModifierListener listener) {
        super(duration, fromY, toY, 0, 0, null, listener);
    }

    @Override
    protected void apply(IEntity item, float a, float b) { item.setPosition(item.getX(), a); }

    @Override
    public MoveYModifier deepCopy() { return new MoveYModifier(mDuration, mFromA, mToA, mListener); }
}
