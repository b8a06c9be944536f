// Stand-in for AndEngine (GLES1), written for this project: modifiers one after another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class SequenceEntityModifier extends BaseEntityModifier {
    private int mCurrent;

    public SequenceEntityModifier(IEntityModifier... modifiers) {
        this((IEntityModifierListener) null, modifiers);
    }

    public SequenceEntityModifier(IEntityModifierListener listener, IEntityModifier... modifiers) {
        super(sum(modifiers), listener, modifiers);
    }

    private static float sum(IEntityModifier[] modifiers) {
        float duration = 0;
        for (IEntityModifier modifier : modifiers) {
            duration += modifier.getDuration();
        }
        return duration;
    }

    /** Runs the current part; when it finishes, the next one gets the left-over time. */
    @Override
    public float onUpdate(float seconds, IEntity item) {
        if (isFinished()) {
            return 0;
        }
        markStarted(item);
        float left = seconds;
        while (true) {
            IEntityModifier modifier = mModifiers[mCurrent];
            left -= modifier.onUpdate(left, item);
            if (!modifier.isFinished()) {
                break;
            }
            if (++mCurrent == mModifiers.length) {
                markFinished(item);
                break;
            }
        }
        return seconds - left;
    }

    @Override
    public void reset() {
        super.reset();
        mCurrent = 0;
    }

    @Override
    public SequenceEntityModifier deepCopy() { return new SequenceEntityModifier(mListener, copyModifiers()); }
}
