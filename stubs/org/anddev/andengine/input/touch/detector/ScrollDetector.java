// Stand-in for AndEngine (GLES1), written for this project: holds its listener only.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class ScrollDetector {
    public ScrollDetector(IScrollDetectorListener listener) {
    }

    public interface IScrollDetectorListener {
        void onScroll(ScrollDetector detector, TouchEvent event, float dx, float dy);
    }
}
