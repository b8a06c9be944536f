/*
 * Stores a listener given at construction and defines its callback, which receives the detector
 * and the touch event.
 */
package com.velnenix.escapeactionnew2.utils;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Holds the listener that taps are reported to.
 */
public class TapDetector {

    private final ITapDetectorListener listener;

    public TapDetector(ITapDetectorListener listener) {
        this.listener = listener;
    }

    public interface ITapDetectorListener {
        void onTap(TapDetector pTapDetector, TouchEvent pTouchEvent);
    }
}
