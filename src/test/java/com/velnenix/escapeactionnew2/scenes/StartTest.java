/*
 * Checks that Play at (240, 540) opens Stage78 on a fresh start. It also checks that level 2,
 * saved with Saver before the activity is finished and a new one started, makes Play open Stage86.
 */
package com.velnenix.escapeactionnew2.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnenix.escapeactionnew2.scenes.stages.Stage78;
import com.velnenix.escapeactionnew2.scenes.stages.Stage86;
import com.velnenix.escapeactionnew2.utils.Saver;
import com.velnenix.escapeactionnew2.vo.Constants;

import org.junit.Test;

/** The start: splash to menu by itself, and Play opening the room where the player left off. */
public class StartTest extends GameTestCase {

    @Test
    public void splashGoesToMenuAndPlayOpensFirstRoom() {
        startGame();
        tap(240, 540);
        idle(0.1f);
        assertTrue(activity.getEngine().getScene() instanceof GameScene);
        assertTrue(Constants.currentStage instanceof Stage78);
    }

    @Test
    public void playOpensTheSavedRoom() {
        startGame();
        Constants.CURRENT_LEVEL = 2;
        Saver.saveLastLevelPlayed();
        activity.finish();
        startGame();
        assertEquals(2, Constants.CURRENT_LEVEL);
        tap(240, 540);
        idle(0.1f);
        assertTrue(Constants.currentStage instanceof Stage86);
    }
}
