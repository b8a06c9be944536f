// Stand-in for AndEngine (GLES1), written for this project: timing, listener, from -> to values, parts.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseEntityModifier implements IEntityModifier {
    protected final float mDuration;
    protected final IEntityModifierListener mListener;
    protected final float mFromA, mToA, mFromB, mToB;
    protected final IEaseFunction mEase;
    /** The parts of a sequence or parallel modifier (none for the others). */
    protected final IEntityModifier[] mModifiers;
    private float mElapsed;
    private boolean mStarted, mFinished;

    protected BaseEntityModifier(float duration, IEntityModifierListener listener, IEntityModifier... modifiers) {
        this(duration, 0, 0, 0, 0, null, listener, modifiers);
    }

    protected BaseEntityModifier(float duration, float fromA, float toA, float fromB, float toB,
            IEaseFunction ease, IEntityModifierListener listener, IEntityModifier... modifiers) {
        mDuration = duration;
        mFromA = fromA;
        mToA = toA;
        mFromB = fromB;
        mToB = toB;
        mEase = ease;
        mListener = listener;
        mModifiers = modifiers;
    }

    /** Sets the values, eased from -> to, on the item (nothing by default). */
    protected void apply(IEntity item, float a, float b) {
    }

    /** Starts on the first call, applies the values, finishes when the time is up; returns the seconds used. */
    @Override
    public float onUpdate(float seconds, IEntity item) {
        if (mFinished) {
            return 0;
        }
        markStarted(item);
        float left = mDuration - mElapsed;
        float used = Math.min(seconds, left);
        mElapsed = used >= left ? mDuration : mElapsed + used;
        float p = mDuration <= 0 ? 1 : mEase != null ? mEase.getPercentage(mElapsed, mDuration) : mElapsed / mDuration;
        apply(item, mFromA + (mToA - mFromA) * p, mFromB + (mToB - mFromB) * p);
        if (mElapsed >= mDuration) {
            markFinished(item);
        }
        return used;
    }

    protected void markStarted(IEntity item) {
        if (!mStarted) {
            mStarted = true;
            if (mListener != null) {
                mListener.onModifierStarted(this, item);
            }
        }
    }

    protected void markFinished(IEntity item) {
        mFinished = true;
        if (mListener != null) {
            mListener.onModifierFinished(this, item);
        }
    }

    /** Fresh, unstarted copies of the parts. */
    protected IEntityModifier[] copyModifiers() {
        IEntityModifier[] copies = new IEntityModifier[mModifiers.length];
        for (int i = 0; i < copies.length; i++) {
            copies[i] = mModifiers[i].deepCopy();
        }
        return copies;
    }

    @Override
    public void reset() {
        mElapsed = 0;
        mStarted = false;
        mFinished = false;
        for (IEntityModifier modifier : mModifiers) {
            modifier.reset();
        }
    }

    @Override
    public boolean isFinished() { return mFinished; }

    @Override
    public float getDuration() { return mDuration; }
}
