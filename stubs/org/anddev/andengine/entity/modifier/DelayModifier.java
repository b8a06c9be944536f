// Stand-in for AndEngine (GLES1), written for this project: waits.
package org.anddev.andengine.entity.modifier;

public class DelayModifier extends BaseEntityModifier {
    public DelayModifier(float duration) { this(duration, null); }
    public DelayModifier(float duration, IEntityModifierListener listener) { super(duration, listener); }

    @Override
    public DelayModifier deepCopy() { return new DelayModifier(mDuration, mListener); }
}
