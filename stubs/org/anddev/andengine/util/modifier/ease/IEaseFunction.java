// Stand-in for AndEngine (GLES1), written for this project: an easing curve.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
    float getPercentage(float seconds, float duration);
}
