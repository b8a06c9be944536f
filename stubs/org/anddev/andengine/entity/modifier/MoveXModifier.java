// Stand-in for AndEngine (GLES1), written for this project: moves x.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class MoveXModifier extends BaseEntityModifier {
    public MoveXModifier(float duration, float fromX, float toX) { this(duration, fromX, toX, null); }

    public MoveXModifier(float duration, float fromX, float toX, IEntityModifierListener listener) {
        super(duration, fromX, toX, 0, 0, null, listener);
    }

    @Override
    protected void apply(IEntity item, float a, float b) { item.setPosition(a, item.getY()); }

    @Override
    public MoveXModifier deepCopy() { return new MoveXModifier(mDuration, mFromA, mToA, mListener); }
}
