/*
 * Robolectric tests that drive the dialogs over room 2, a Stage86, by tapping screen points inside
 * the button rectangles their controllers define.
 */
package com.velnenix.escapeactionnew2.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnenix.escapeactionnew2.GameModel;
import com.velnenix.escapeactionnew2.objects.StageObject;
import com.velnenix.escapeactionnew2.scenes.shop.MainShopController;
import com.velnenix.escapeactionnew2.scenes.stages.Stage86;
import com.velnenix.escapeactionnew2.vo.Constants;

import java.util.List;

import billing.Billing;

import org.junit.Test;

/** The dialogs over the game screen: pause, hint icon, shop and rate. */
public class DialogsTest extends GameTestCase {

    private GameScene gameScene() {
        return (GameScene) activity.getEngine().getScene();
    }

    @Test
    public void pauseRestartsTheRoom() {
        Stage86 room = playRoom(2);
        StageObject button = ((List<StageObject>) field(room, "buttons")).get(0);
        tap(button);
        assertEquals(7, button.getCurrentTileIndex());
        // Back opens the pause dialog. The tap made while it shows leaves the button's tile at 7.
        pressBack();
        assertTrue(gameScene().isDialogShowed());
        tap(button);
        assertEquals(7, button.getCurrentTileIndex());
        // Point 240,400 lies inside the Restart button at (140, 365), 200 x 70. idle gives the
        // restart time to finish.
        tap(240, 400);
        idle(2f);
        assertFalse(gameScene().isDialogShowed());
        assertNotSame(room, Constants.currentStage);
        assertTrue(Constants.currentStage instanceof Stage86);
        // A new Stage86 replaced the old one, and its first button is back at tile 6.
        assertEquals(6, ((List<StageObject>) field(Constants.currentStage, "buttons")).get(0).getCurrentTileIndex());
    }

    @Test
    public void pauseResumesAndGoesToMenu() {
        playRoom(2);
        pressBack();
        assertTrue(gameScene().isPause());
        // The second back closes the shown dialog instead of pausing again, as
        // TopRoom.onKeyPressed chooses.
        pressBack();
        assertFalse(gameScene().isDialogShowed());
        pressBack();
        // Inside Resume at (140, 260), 200 x 70. Resuming clears both the pause and the current
        // controller.
        tap(240, 295);
        assertFalse(gameScene().isPause());
        assertNull(gameScene().getCurrentController());
        pressBack();
        // Inside Menu at (140, 470), 200 x 70.
        tap(240, 505);
        assertTrue(activity.getEngine().getScene() instanceof MainMenuScene);
    }

    @Test
    public void hintWithoutHintsOpensTheShopWhichSellsOnlyWhenPaid() {
        Stage86 room = playRoom(2);
        GameModel model = gameScene().getGameModel();
        // Taps the hint icon. With zero hints, the room stays unsolved and the shop opens at panel
        // 0.
        tap(439, 40);
        assertTrue(gameScene().getCurrentController() instanceof MainShopController);
        assertFalse(room.isLevelComplete);
        // Inside the panel at (90, 250), 300 x 200. Unpaid billing credits nothing.
        tap(240, 350);
        assertEquals(0, model.getHintsCount());
        Billing.setPaid(true);
        tap(240, 350);
        assertEquals(1, model.getHintsCount());
        // Next at (85, 490) shows the five-hint panel, so the total becomes 1 + 5 = 6. Close at
        // (245, 490) follows.
        tap(160, 525);
        tap(240, 350);
        assertEquals(6, model.getHintsCount());
        tap(320, 525);
        assertFalse(gameScene().isDialogShowed());
    }

    @Test
    public void hintWithHintsPassesTheRoom() {
        Stage86 room = playRoom(2);
        GameModel model = gameScene().getGameModel();
        model.setHintsCount(2);
        tap(439, 40);
        // Hints drop from 2 to 1 and the room is passed. The second tap changes nothing because
        // the level is already complete.
        assertTrue(room.isLevelComplete);
        assertEquals(1, model.getHintsCount());
        tap(439, 40);
        assertEquals(1, model.getHintsCount());
        assertFalse(gameScene().isDialogShowed());
        assertTrue(leaveRoom(room) instanceof com.velnenix.escapeactionnew2.scenes.stages.Stage87);
    }

    @Test
    public void rateDialogRecordsItsTimeAndOpensTheStorePage() {
        playRoom(2);
        gameScene().showRateDialog();
        assertTrue(gameScene().getGameModel().getInviteDialogShowTime() > 0);
        // Hits Later at (140, 420). The next tap hits Rate at (140, 310), which starts the view
        // intent and closes the dialog.
        tap(240, 455);
        assertFalse(gameScene().isDialogShowed());
        gameScene().showRateDialog();
        tap(240, 345);
        assertFalse(gameScene().isDialogShowed());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.velnenix.escapeactionnew2", intent.getDataString());
    }
}
