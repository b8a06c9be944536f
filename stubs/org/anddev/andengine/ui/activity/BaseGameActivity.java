// Stand-in for AndEngine (GLES1), written for this project: runs the engine in an Activity.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Drives the engine without any render view, loading resources and the scene in onCreate, unlike
 * AndEngine, whose activity sets a surface view there and loads them on first resume.
 */
public abstract class BaseGameActivity extends Activity {
    private Engine mEngine;

    protected abstract Engine onLoadEngine();

    protected abstract void onLoadResources();

    protected abstract Scene onLoadScene();

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        mEngine = onLoadEngine();
        onLoadResources();
        mEngine.setScene(onLoadScene());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEngine.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
    }

    public Engine getEngine() { return mEngine; }
    public void runOnUpdateThread(Runnable runnable) { mEngine.runOnUpdateThread(runnable); }

    /** x and y are taken as camera coordinates; a cancel counts as an up. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL) {
            action = TouchEvent.ACTION_UP;
        }
        if (action == TouchEvent.ACTION_DOWN || action == TouchEvent.ACTION_MOVE || action == TouchEvent.ACTION_UP) {
            mEngine.onTouchEvent(new TouchEvent(event.getX(), event.getY(), action));
        }
        return true;
    }
}
