package com.velnenix.escapeactionnew2.utils;

import com.velnenix.escapeactionnew2.MainActivity;

/**
 * Turns design coordinates (a 480 x 800 screen) into camera coordinates.
 */
public class StagePosition {

    public static float applyH(float x) {
        return x * MainActivity.CAMERA_WIDTH / 480f;
    }

    public static float applyV(float y) {
        return y * MainActivity.CAMERA_HEIGHT / 800f;
    }
}
