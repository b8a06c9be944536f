package com.velnenix.escapeactionnew2.scenes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.velnenix.escapeactionnew2.MainActivity;
import com.velnenix.escapeactionnew2.objects.StageSprite;
import com.velnenix.escapeactionnew2.vo.Constants;

import java.time.Duration;
import java.util.concurrent.Executor;

import billing.Billing;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts the real game and plays it as a person would: touches, the back key, the accelerometer
 * and time passing on the main looper, which drives the engine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {

    protected MainActivity activity;
    /** The game scene's room just after the background loader ended. */
    protected Object roomWhenLoaderEnded;
    private Sensor accelerometer;

    @Before
    public void resetGame() {
        Constants.CURRENT_LEVEL = 0;
        Constants.isLevelComplete = false;
        Constants.isNeedRefresh = false;
        Constants.IS_SHAKE = false;
        Constants.IS_UPSIDE_DOWN = false;
        Constants.currentStage = null;
        Billing.setPaid(false);
        // Background loading runs at once on its own thread, so a test waits only for the looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                Thread loader = new Thread(command);
                loader.start();
                try {
                    loader.join();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                if (activity != null && activity.getEngine().getScene() instanceof GameScene) {
                    roomWhenLoaderEnded = field(activity.getEngine().getScene(), "currentStage");
                }
            }
        });
    }

    /** Launches the game and waits for the splash to hand over to the main menu. */
    protected void startGame() {
        SensorManager sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100 && !(activity.getEngine().getScene() instanceof MainMenuScene); i++) {
            idle(0.1f);
        }
        assertTrue(activity.getEngine().getScene() instanceof MainMenuScene);
    }

    /** Starts the game at the given room and taps Play. */
    @SuppressWarnings("unchecked")
    protected <T extends TopRoom> T playRoom(int level) {
        startGame();
        Constants.CURRENT_LEVEL = level;
        tap(240, 540);
        idle(0.1f);
        return (T) Constants.currentStage;
    }

    protected void idle(float seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    protected void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        activity.onTouchEvent(event);
        event.recycle();
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(0.05f);
    }

    protected void tap(Shape shape) {
        float[] centre = {shape.getX() + shape.getWidth() / 2, shape.getY() + shape.getHeight() / 2};
        if (shape.getParent() instanceof Shape) {
            centre[0] += shape.getParent().getX();
            centre[1] += shape.getParent().getY();
        }
        tap(centre[0], centre[1]);
    }

    /** Drags from one point to another in steps, lifting the finger at the end. */
    protected void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        idle(0.05f);
    }

    /** Takes a room item into the inventory, selects it there and taps the target with it. */
    protected void useItem(StageSprite item, Shape target) {
        tap(item);
        tap(item.getCenterX(), item.getCenterY());
        tap(target);
    }

    protected void pressBack() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0.05f);
    }

    protected void accelerate(float x, float y, float z) {
        SensorManager sensors = (SensorManager) activity.getSystemService(android.content.Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, z}).build());
        idle(0.05f);
    }

    /** Taps the open door and waits for the transition to bring the next room. */
    protected TopRoom leaveRoom(TopRoom room) {
        idle(1.2f);
        tap(room.door);
        idle(2f);
        return (TopRoom) Constants.currentStage;
    }

    protected static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
