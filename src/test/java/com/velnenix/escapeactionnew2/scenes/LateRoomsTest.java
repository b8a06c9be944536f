/*
 * Plays levels 8 to 12, each test starting one level with playRoom and reading fields by
 * reflection to know where to tap or drag. The first test of each room ends with leaveRoom, which
 * fixes the order Stage224, Stage225, Stage2017, Stage2018, Stage2019. Timed behaviour is tested
 * by idling set lengths of looper time: the crystal's move, the cart's route and the light
 * sequence. Stage2019's door completes the level but leaves the game in the same room and level.
 */
package com.velnenix.escapeactionnew2.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnenix.escapeactionnew2.objects.StageObject;
import com.velnenix.escapeactionnew2.objects.StageSprite;
import com.velnenix.escapeactionnew2.objects.UnseenButton;
import com.velnenix.escapeactionnew2.scenes.stages.Stage2017;
import com.velnenix.escapeactionnew2.scenes.stages.Stage2018;
import com.velnenix.escapeactionnew2.scenes.stages.Stage2019;
import com.velnenix.escapeactionnew2.scenes.stages.Stage224;
import com.velnenix.escapeactionnew2.scenes.stages.Stage225;
import com.velnenix.escapeactionnew2.vo.Constants;

import java.util.List;

import org.junit.Test;

/** The last five rooms: Stage224 to Stage2019 (levels 8 to 12). */
public class LateRoomsTest extends GameTestCase {

    /**
     * The cast is unchecked, so a wrong element type shows up only when an element is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> list(Object owner, String name) {
        return (List<T>) field(owner, name);
    }

    @Test
    public void stage224CrystalFromRightShelfOpensDoor() {
        TopRoom room = playRoom(8);
        List<StageSprite> covers = list(room, "covers");
        StageSprite crystal = (StageSprite) field(room, "crystal");
        // Cover 29 is the one that reveals the crystal at the start, so the crystal can be taken
        // right away.
        tap(covers.get(29));
        idle(0.6f);
        tap(crystal);
        assertTrue(room.isInventoryItem(crystal));
        idle(3.6f);
        // Once the crystal is in the inventory, a tap on its centre selects it there, and the door
        // tap with it selected completes the level.
        tap(crystal.getCenterX(), crystal.getCenterY());
        tap(room.door);
        assertTrue(room.isLevelComplete);
        assertTrue(leaveRoom(room) instanceof Stage225);
    }

    @Test
    public void stage224WrongGuessMovesCrystalToNextShelfAfterDelay() {
        TopRoom room = playRoom(8);
        List<StageSprite> covers = list(room, "covers");
        List<StageSprite> shelves = list(room, "shelves");
        StageSprite crystal = (StageSprite) field(room, "crystal");
        // A wrong cover, 5, starts the crystal moving. After 1.5 s it stands at shelf 29's height,
        // and 1.2 s later it rests on shelf 0, so the move from shelf 29 wraps round to 0.
        tap(covers.get(5));
        idle(1.5f);
        assertEquals(shelves.get(29).getY(), crystal.getY(), 0.01f);
        idle(1.2f);
        assertEquals(shelves.get(0).getX(), crystal.getX(), 0.01f);
        assertEquals(shelves.get(0).getY(), crystal.getY(), 0.01f);
        // The crystal is now found behind shelf 0.
        tap(covers.get(0));
        idle(0.6f);
        tap(crystal);
        assertTrue(room.isInventoryItem(crystal));
    }

    @Test
    public void stage225SignsReadingTheCombinationOpenDoor() {
        TopRoom room = playRoom(9);
        List<StageObject> signs = list(room, "signs");
        List<UnseenButton> greenButtons = list(room, "greenButtons");
        // While the cart runs its route, sign taps are ignored.
        tap(greenButtons.get(2));
        tap(signs.get(3));
        // The sign keeps tile 7, so the tap was ignored. Waiting 6.2 s lets the cart finish its
        // route before the signs answer taps.
        assertEquals(7, signs.get(3).getCurrentTileIndex());
        idle(6.2f);
        // Sign 3 goes from 7 to 0 with one tap, so its tiles wrap after 7. The other signs'
        // starting tiles are not checked, only the end tiles asserted below.
        int[] taps = {7, 7, 7, 1};
        for (int i = 0; i < 4; i++) {
            for (int t = 0; t < taps[i]; t++) {
                assertFalse(room.isLevelComplete);
                tap(signs.get(i));
            }
        }
        assertEquals(1, signs.get(0).getCurrentTileIndex());
        assertEquals(3, signs.get(1).getCurrentTileIndex());
        assertEquals(5, signs.get(2).getCurrentTileIndex());
        assertEquals(0, signs.get(3).getCurrentTileIndex());
        assertTrue(room.isLevelComplete);
        assertTrue(leaveRoom(room) instanceof Stage2017);
    }

    private void collect(StageSprite sock) {
        // The drop point is (423, 477), written as 377 + 46, 366 + 111, where the test expects a
        // collected sock to go.
        drag(sock.getCenterX(), sock.getCenterY(), 377 + 46, 366 + 111);
    }

    @Test
    public void stage2017SocksInRotationOrderOpenDoorAfterWrongOrderResets() {
        TopRoom room = playRoom(10);
        StageSprite[] socks = (StageSprite[]) field(room, "socks");
        float[] rotations = (float[]) field(room, "rotations");
        // Sock 1 before sock 0 is the wrong order. After all six drags every sock's extra data is
        // empty again, so a wrong order undoes the collecting.
        int[] wrong = {1, 0, 2, 3, 4, 5};
        for (int i : wrong) {
            collect(socks[i]);
        }
        assertFalse(room.isLevelComplete);
        for (StageSprite sock : socks) {
            assertEquals("", sock.getExtraData());
        }
        // The 0.6 s wait lets the socks return, and each is then checked at its rotation and
        // starting x before it is collected.
        idle(0.6f);
        // Sock i already stands at rotations[i], so index order is the right order.
        for (int i = 0; i < socks.length; i++) {
            assertEquals(rotations[i], socks[i].getRotation(), 0.01f);
            assertEquals(socks[i].getInitialX(), socks[i].getX(), 0.5f);
            assertFalse(room.isLevelComplete);
            collect(socks[i]);
            assertEquals("collected", socks[i].getExtraData());
        }
        assertTrue(room.isLevelComplete);
        assertTrue(leaveRoom(room) instanceof Stage2018);
    }

    @Test
    public void stage2018PadCodeOpensDoor() {
        TopRoom room = playRoom(11);
        Stage2018.CellPad tab = (Stage2018.CellPad) field(room, "tab");
        tap((UnseenButton) field(room, "showTab"));
        assertTrue(tab.isVisible());
        for (int digit : new int[]{8, 6, 7, 9, 8}) {
            assertFalse(room.isLevelComplete);
            // Pad buttons are indexed from digit 1, so digit d sits at index d - 1. The pad hides
            // itself once the code 8 6 7 9 8 completes the level.
            tap(tab.getButtons().get(digit - 1));
        }
        assertTrue(room.isLevelComplete);
        assertFalse(tab.isVisible());
        assertTrue(leaveRoom(room) instanceof Stage2019);
    }

    private void enter(List<UnseenButton> buttons, String digits) {
        for (char c : digits.toCharArray()) {
            // Buttons are indexed by digit, so the character '3' taps buttons.get(3).
            tap(buttons.get(c - '0'));
        }
    }

    @Test
    public void stage2019CodeOpensLastDoorAndGameStays() {
        TopRoom room = playRoom(12);
        StageSprite panel = (StageSprite) field(room, "codePanel");
        tap((UnseenButton) field(room, "codeButton"));
        assertTrue(panel.isVisible());
        enter(list(panel, "buttons"), "3124404201");
        assertFalse(panel.isVisible());
        assertTrue(room.isLevelComplete);
        idle(1.2f);
        // The last room's door sets Constants.isLevelComplete, yet 2 s later the game is still in
        // Stage2019 at level 12.
        tap(room.door);
        assertTrue(Constants.isLevelComplete);
        idle(2f);
        assertTrue(Constants.currentStage instanceof Stage2019);
        assertEquals(12, Constants.CURRENT_LEVEL);
    }

    @Test
    public void stage2019SequenceBlocksButtonsAndReopeningClearsInput() {
        TopRoom room = playRoom(12);
        StageSprite panel = (StageSprite) field(room, "codePanel");
        UnseenButton codeButton = (UnseenButton) field(room, "codeButton");
        UnseenButton startButton = (UnseenButton) field(room, "startButton");
        List<StageSprite> lights = list(room, "lights");
        tap(startButton);
        idle(0.6f);
        // Signal 1 (light 1) is on.
        assertTrue(lights.get(1).isVisible());
        int signal = (Integer) field(room, "currentSignal");
        // While the sequence runs, a second Start leaves currentSignal unchanged and the code
        // button does not open the panel.
        tap(startButton);
        assertEquals(signal, field(room, "currentSignal"));
        tap(codeButton);
        assertFalse(panel.isVisible());
        // The whole sequence lasts 6.4 s.
        idle(5.8f);
        // 0.6 + 5.8 = 6.4 s, the sequence's length, after which currentSignal is back to 0 and the
        // code button works again.
        assertEquals(0, field(room, "currentSignal"));
        tap(codeButton);
        assertTrue(panel.isVisible());
        List<UnseenButton> buttons = list(panel, "buttons");
        // Half the code, then a tap at (40, 450) off the panel, closes it. The second half typed
        // after reopening must neither complete the level nor close the panel.
        enter(buttons, "31244");
        tap(40, 450);
        assertFalse(panel.isVisible());
        tap(codeButton);
        enter(buttons, "04201");
        assertTrue(panel.isVisible());
        assertFalse(room.isLevelComplete);
        // The whole code typed after that still completes the level.
        enter(buttons, "3124404201");
        assertTrue(room.isLevelComplete);
    }
}
