// Stand-in for AndEngine (GLES1), written for this project: fades alpha.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class AlphaModifier extends BaseEntityModifier {
    public AlphaModifier(float duration, float from, float to) { this(duration, from, to, null); }

    public AlphaModifier(float duration, float from, float to, IEntityModifierListener listener) {
        super(duration, from, to, 0, 0, null, listener);
    }

    @Override
    protected void apply(IEntity item, float a, float b) { item.setAlpha(a); }

    @Override
    public AlphaModifier deepCopy() { return new AlphaModifier(mDuration, mFromA, mToA, mListener); }
}
