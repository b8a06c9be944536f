// Stand-in for AndEngine (GLES1), written for this project: called on every update.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float seconds);

    void reset();
}
