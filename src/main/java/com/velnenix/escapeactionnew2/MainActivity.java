/*
 * Sets up the AndEngine game: a fixed 480 by 800 camera, then global state in Constants (context,
 * scene manager, the ordered list of stage classes and the last level played), then the preview
 * scene shown first. While the activity is resumed, accelerometer readings are turned into two
 * global flags in Constants, IS_SHAKE and IS_UPSIDE_DOWN. The back key goes to the current stage
 * while a GameScene is showing, and to the default handling otherwise.
 */
package com.velnenix.escapeactionnew2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.KeyEvent;

import com.velnenix.escapeactionnew2.resources.AndengineResourceManager;
import com.velnenix.escapeactionnew2.scenes.GameScene;
import com.velnenix.escapeactionnew2.scenes.PreviewScene;
import com.velnenix.escapeactionnew2.scenes.stages.Stage168;
import com.velnenix.escapeactionnew2.scenes.stages.Stage169;
import com.velnenix.escapeactionnew2.scenes.stages.Stage2017;
import com.velnenix.escapeactionnew2.scenes.stages.Stage2018;
import com.velnenix.escapeactionnew2.scenes.stages.Stage2019;
import com.velnenix.escapeactionnew2.scenes.stages.Stage224;
import com.velnenix.escapeactionnew2.scenes.stages.Stage225;
import com.velnenix.escapeactionnew2.scenes.stages.Stage78;
import com.velnenix.escapeactionnew2.scenes.stages.Stage79;
import com.velnenix.escapeactionnew2.scenes.stages.Stage86;
import com.velnenix.escapeactionnew2.scenes.stages.Stage87;
import com.velnenix.escapeactionnew2.scenes.stages.Stage88;
import com.velnenix.escapeactionnew2.scenes.stages.Stage89;
import com.velnenix.escapeactionnew2.utils.Saver;
import com.velnenix.escapeactionnew2.vo.Constants;
import com.velnenix.escapeactionnew2.vo.GamePack;

import java.util.ArrayList;
import java.util.Arrays;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Starts the engine on the splash scene, and listens to the accelerometer for the rooms that
 * need a shake or the phone turned upside down.
 */
public class MainActivity extends BaseGameActivity implements SensorEventListener {

    public static final int CAMERA_WIDTH = 480;
    public static final int CAMERA_HEIGHT = 800;

    /** A jolt above this (m/s^2, about 2 g) counts as a shake. */
    private static final float SHAKE_THRESHOLD = 2 * SensorManager.GRAVITY_EARTH;
    /** A reading this close to 1 g (m/s^2) means the phone has calmed down. */
    private static final float CALM_MARGIN = 1.5f;
    /** Gravity up the screen beyond this (m/s^2) means the phone is upside down. */
    private static final float UPSIDE_DOWN_THRESHOLD = 5f;

    private AndengineResourceManager root;
    private GameModel gameModel;

    @Override
    public Engine onLoadEngine() {
        Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        return new Engine(camera);
    }

    @Override
    public void onLoadResources() {
        // TextureResource reads assets and the engine's texture manager through this field, so it
        // must be set before any texture loads.
        Constants.defaultContext = this;
        root = new AndengineResourceManager();
        gameModel = new GameModel(this);
        // The scene manager gets the same root manager and GameModel, so every scene it builds
        // shares them.
        Constants.sceneManager = new SceneManager(this, root, gameModel);
        Constants.currentGamePack = new GamePack(new ArrayList<Class>(Arrays.<Class>asList(
                Stage78.class, Stage79.class, Stage86.class, Stage87.class, Stage88.class,
                Stage89.class, Stage168.class, Stage169.class, Stage224.class, Stage225.class,
                Stage2017.class, Stage2018.class, Stage2019.class)));
        Constants.CURRENT_LEVEL = Saver.getLastLevelPlayed();
    }

    @Override
    public Scene onLoadScene() {
        // The first scene is built on the same root manager that the scene manager uses later.
        return new PreviewScene(root);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is passed to the stage and consumed only on the game screen; on any other scene it
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getEngine().getScene() instanceof GameScene) {
            // Constants.currentStage must be set whenever a GameScene is the engine's scene, or
            // this throws a NullPointerException.
            Constants.currentStage.onKeyPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so no readings arrive and the flags stay as they
        // were while the activity is paused.
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Accelerations in m/s^2 along the device axes, gravity included; y points up the screen
        // in portrait.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // At rest the length is about 9.81. A reading of 25 sets the shake flag (above about
        // 19.6), 9.5 clears it (within 1.5 of 9.81), and 13 changes nothing. That gap keeps
        // IS_SHAKE from flickering while the phone settles.
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        if (magnitude > SHAKE_THRESHOLD) {
            Constants.IS_SHAKE = true;
        } else if (Math.abs(magnitude - SensorManager.GRAVITY_EARTH) < CALM_MARGIN) {
            Constants.IS_SHAKE = false;
        }
        // Upright, y reads about +9.8 and gives false; upside down, y reads about -9.8 and gives
        // true. Unlike IS_SHAKE, this flag is recomputed on every reading.
        Constants.IS_UPSIDE_DOWN = y < -UPSIDE_DOWN_THRESHOLD;
    }

    /**
     * Accuracy changes do not affect either flag.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
