// Stand-in for AndEngine (GLES1), written for this project: modifiers together.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ParallelEntityModifier extends BaseEntityModifier {
    public ParallelEntityModifier(IEntityModifier... modifiers) {
        super(longest(modifiers), null, modifiers);
    }

    private static float longest(IEntityModifier[] modifiers) {
        float duration = 0;
        for (IEntityModifier modifier : modifiers) {
            duration = Math.max(duration, modifier.getDuration());
        }
        return duration;
    }

    /** Runs every unfinished part; finished when all are. */
    @Override
    public float onUpdate(float seconds, IEntity item) {
        if (isFinished()) {
            return 0;
        }
        markStarted(item);
        float used = 0;
        boolean allFinished = true;
        for (IEntityModifier modifier : mModifiers) {
            if (!modifier.isFinished()) {
                used = Math.max(used, modifier.onUpdate(seconds, item));
            }
            allFinished &= modifier.isFinished();
        }
        if (allFinished) {
            markFinished(item);
        }
        return used;
    }

    @Override
    public ParallelEntityModifier deepCopy() { return new ParallelEntityModifier(copyModifiers()); }
}
