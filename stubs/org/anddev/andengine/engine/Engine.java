// Stand-in for AndEngine (GLES1), written for this project: ticks on the main looper, draws nothing.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
    private static final long TICK_MILLIS = 16;

    private final Camera mCamera;
    private final TextureManager mTextureManager = new TextureManager();
    private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** A GL that does nothing. */
    private final GL10 mGL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class, GL11.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
                }
            });
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                mHandler.postDelayed(this, TICK_MILLIS);
                onTick();
            }
        }
    };
    private Scene mScene;
    private boolean mRunning;
    private long mLastTickMillis;

    public Engine(Camera camera) { mCamera = camera; }
    public Camera getCamera() { return mCamera; }
    public Scene getScene() { return mScene; }
    public void setScene(Scene scene) { mScene = scene; }
    public TextureManager getTextureManager() { return mTextureManager; }

    /** Runs runnable at the start of the next tick. */
    public void runOnUpdateThread(Runnable runnable) {
        synchronized (mRunnables) {
            mRunnables.add(runnable);
        }
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTickMillis = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, TICK_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    /**
     * The event goes to the scene as it comes, with no conversion to camera coordinates, which
     * AndEngine applies before a scene gets a touch.
     */
    public boolean onTouchEvent(TouchEvent event) { return mScene != null && mScene.onSceneTouchEvent(event); }

    private void onTick() {
        long now = SystemClock.uptimeMillis();
        float seconds = (now - mLastTickMillis) / 1000f;
        mLastTickMillis = now;
        ArrayList<Runnable> runnables;
        synchronized (mRunnables) {
            runnables = new ArrayList<Runnable>(mRunnables);
            mRunnables.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        if (mScene != null) {
            mScene.onUpdate(seconds);
            mScene.onDraw(mGL, mCamera);
        }
    }
}
