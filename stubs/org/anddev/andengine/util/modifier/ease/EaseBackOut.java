// Stand-in for AndEngine (GLES1), written for this project: overshoots, then settles on 1.
package org.anddev.andengine.util.modifier.ease;

public class EaseBackOut implements IEaseFunction {
    private static final float OVERSHOOT = 1.70158f;
    private static final EaseBackOut INSTANCE = new EaseBackOut();

    public static EaseBackOut getInstance() { return INSTANCE; }

    @Override
    public float getPercentage(float seconds, float duration) {
        // 0 at the start, above 1 on the way, exactly 1 at the end.
        float t = seconds / duration - 1;
        return t * t * ((OVERSHOOT + 1) * t + OVERSHOOT) + 1;
    }
}
