// Stand-in for AndEngine (GLES1), written for this project: a timed change of an item.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
    /** Advances by up to seconds and returns the seconds it used. */
    float onUpdate(float seconds, T item);
    void reset();
    boolean isFinished();
    IModifier<T> deepCopy();
    float getDuration();
}
