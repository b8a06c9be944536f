/*
 * Drives levels 0 to 3 through the GameTestCase helpers. Each test starts the game at one level
 * with playRoom and reads the room's private fields by reflection to find its targets. It then
 * feeds taps, shakes and drags and checks the room after each step. Tests that reach the end call
 * leaveRoom and check the class of the next room, which fixes the order Stage78, Stage79, Stage86,
 * Stage87, Stage88. Stage79's keypad is typed by key index through typeCode.
 */
package com.velnenix.escapeactionnew2.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velnenix.escapeactionnew2.objects.StageCircle;
import com.velnenix.escapeactionnew2.objects.StageObject;
import com.velnenix.escapeactionnew2.objects.StageSprite;
import com.velnenix.escapeactionnew2.objects.UnseenButton;
import com.velnenix.escapeactionnew2.scenes.stages.Stage78;
import com.velnenix.escapeactionnew2.scenes.stages.Stage79;
import com.velnenix.escapeactionnew2.scenes.stages.Stage86;
import com.velnenix.escapeactionnew2.scenes.stages.Stage87;
import com.velnenix.escapeactionnew2.scenes.stages.Stage88;

import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.junit.Test;

/** The first four rooms solved by touch and shake, and the rules of the inventory and Stage79's keypad. */
@SuppressWarnings("unchecked")
public class EarlyRoomsTest extends GameTestCase {

    @Test
    public void stage78DiamondsOpenBoxesAndStonesThenDiamondsSinkTheBowl() {
        Stage78 room = playRoom(0);
        List<StageSprite> diamonds = (List<StageSprite>) field(room, "diamonds");
        List<UnseenButton> slots = (List<UnseenButton>) field(room, "slots");
        List<StageSprite> stones = (List<StageSprite>) field(room, "stones");
        List<StageSprite> boxes = (List<StageSprite>) field(room, "boxes");
        StageSprite bowlFront = (StageSprite) field(room, "bowlFront");
        // Row box of this table gives, for diamond j, the slot index that opens box number box.
        // The outer loop runs once per row and uses box to index boxes and stones, so the table
        // must have no more rows than either list.
        int[][] combinations = (int[][]) field(room, "rightDiamondCombinations");
        for (int box = 0; box < combinations.length; box++) {
            // Each round starts by tapping every diamond back into the inventory, because the
            // previous round left them in slots.
            for (StageSprite diamond : diamonds) {
                tap(diamond);
                assertTrue(room.isInventoryItem(diamond));
            }
            for (int j = 0; j < diamonds.size(); j++) {
                tap(diamonds.get(j));
                // A tap on an item already in the inventory selects it, and the slot tap that
                // follows places it and takes it out of the inventory.
                assertSame(diamonds.get(j), room.getSelectedItem());
                tap(slots.get(combinations[box][j]));
                assertFalse(room.isInventoryItem(diamonds.get(j)));
            }
            // A value of 1 is what the test takes as an open box; the stone of the same index is
            // then carried into the bowl with useItem.
            assertEquals(1, boxes.get(box).getValue());
            useItem(stones.get(box), bowlFront);
            assertFalse(room.isInventoryItem(stones.get(box)));
            assertEquals(1, stones.get(box).getValue());
        }
        // With every stone in the bowl, the diamonds go into bowlFront one by one. The level must
        // stay incomplete before each drop, and a value of 100 marks a diamond as dropped.
        for (StageSprite diamond : diamonds) {
            assertFalse(room.isLevelComplete);
            useItem(diamond, bowlFront);
            assertEquals(100, diamond.getValue());
        }
        // Completion is checked only after 0.6 s of looper time, so it may follow the last drop
        // with a delay.
        idle(0.6f);
        assertTrue(room.isLevelComplete);
        assertTrue(leaveRoom(room) instanceof Stage79);
        // The executor set up in GameTestCase records the current room when the loader's thread
        // ends, so this compares the room seen then with the one played.
        assertSame("the loader thread leaves the scene to the update thread", room, roomWhenLoaderEnded);
    }

    @Test
    public void inventoryTapTogglesSelectionAndBowlRefusesDiamondBeforeAllStones() {
        Stage78 room = playRoom(0);
        StageSprite diamond = ((List<StageSprite>) field(room, "diamonds")).get(0);
        // The first tap moves the diamond from the room into the inventory without selecting it.
        // The next two taps toggle the selection on and off.
        tap(diamond);
        assertTrue(room.isInventoryItem(diamond));
        assertNull(room.getSelectedItem());
        tap(diamond);
        assertSame(diamond, room.getSelectedItem());
        tap(diamond);
        assertNull(room.getSelectedItem());

        // The diamond is selected with no stones in the bowl, so the bowl tap must change nothing:
        // the diamond stays selected and in the inventory, and numberOfStonesInBowl stays 0.
        tap(diamond);
        tap((StageSprite) field(room, "bowlFront"));
        assertSame(diamond, room.getSelectedItem());
        assertTrue(room.isInventoryItem(diamond));
        assertEquals(0, field(room, "numberOfStonesInBowl"));
    }

    @Test
    public void stage79PagesShakeAndKeypadCodeOpenTheDoors() {
        Stage79 room = playRoom(1);
        StageSprite fallenBook = (StageSprite) field(room, "fallenBook");
        IEntity book = (IEntity) field(room, "book");
        StageSprite lastPage = (StageSprite) field(book, "lastPage");
        UnseenButton left = (UnseenButton) field(book, "leftButton");
        UnseenButton right = (UnseenButton) field(book, "rightButton");

        // Tapping the fallen book first hides it without opening the book; the shake below brings
        // it back.
        tap(fallenBook);
        assertFalse(fallenBook.isVisible());
        assertFalse(book.isVisible());
        // A reading of 30 on y, then one of 9.8, plain gravity, makes up the shake this test
        // expects to show the fallen book again.
        accelerate(0, 30, 0);
        accelerate(0, 9.8f, 0);
        assertTrue(fallenBook.isVisible());
        tap(fallenBook);
        assertTrue(book.isVisible());

        // r turns right and l turns left, so five turns give a net move of one page to the right.
        String turns = "rrlrl";
        for (int i = 0; i < turns.length(); i++) {
            UnseenButton b = turns.charAt(i) == 'r' ? right : left;
            // The page buttons are placed relative to the book, so the book's position is added to
            // reach their centres on screen. The 0.3 s wait lets each turn finish.
            tap(book.getX() + b.getX() + b.getWidth() / 2, book.getY() + b.getY() + b.getHeight() / 2);
            idle(0.3f);
        }
        // The last page stays at alpha 0 after the turns and reaches 1 only after a second shake
        // and a second of time.
        assertEquals(0f, lastPage.getAlpha(), 0.001f);
        accelerate(0, 30, 0);
        accelerate(0, 9.8f, 0);
        idle(1f);
        assertEquals(1f, lastPage.getAlpha(), 0.001f);

        tap(20, 30); // a tap on nothing closes the book
        assertFalse(book.isVisible());
        // Keys 0, 5 and 7 alone leave the room incomplete; key 11 finishes the code, which the
        // next test spells as a f h l.
        typeCode(room, 0, 5, 7);
        assertFalse(room.isLevelComplete);
        typeCode(room, 11);
        assertTrue(room.isLevelComplete);
        assertTrue(leaveRoom(room) instanceof Stage86);
    }

    @Test
    public void stage79WrongLetterClearsTheTypedCode() {
        Stage79 room = playRoom(1);
        // The last four keys, a f h l, are the right code, yet the level stays incomplete. The
        // wrong a at the third key clears the input and does not count as a new first letter.
        typeCode(room, 0, 5, 0, 5, 7, 11); // a f a f h l
        assertFalse(room.isLevelComplete);
        typeCode(room, 0, 5, 7, 11); // a f h l
        assertTrue(room.isLevelComplete);
    }

    /**
     * Keys are looked up by index in the room's buttons list, so every index used here depends on
     * that list's order.
     */
    private void typeCode(Stage79 room, int... indices) {
        List<UnseenButton> keys = (List<UnseenButton>) field(room, "buttons");
        for (int i : indices) {
            tap(keys.get(i));
        }
    }

    @Test
    public void stage86DigitButtonsSetToCodeOpenTheDoors() {
        Stage86 room = playRoom(2);
        List<StageObject> buttons = (List<StageObject>) field(room, "buttons");
        // Each button starts on tile 6, and the loop takes each tap to step one tile and wrap
        // after 9 tiles. (code + 9 - 6) % 9 taps reach the digit: 0 takes 3 taps (6, 7, 8, 0), 4
        // takes 7 and 8 takes 2.
        int[] code = {0, 4, 2, 8};
        for (int i = 0; i < buttons.size(); i++) {
            assertEquals(6, buttons.get(i).getCurrentTileIndex());
            assertFalse(room.isLevelComplete);
            for (int n = (code[i] + 9 - 6) % 9; n > 0; n--) {
                tap(buttons.get(i));
            }
            assertEquals(code[i], buttons.get(i).getCurrentTileIndex());
        }
        assertTrue(room.isLevelComplete);
        assertTrue(leaveRoom(room) instanceof Stage87);
    }

    @Test
    public void stage87BallsOnSpotsRisingAndFallingOpenTheDoors() {
        Stage87 room = playRoom(3);
        List<StageCircle> balls = (List<StageCircle>) field(room, "balls");
        List<UnseenButton> places = (List<UnseenButton>) field(room, "places");
        // values 4,6,5,2,3: ball 0 -> spot 4, 1 -> 1, 2 -> 2, 3 -> 0, 4 -> 3 gives 2,6,5,3,4
        int[] spotOfBall = {4, 1, 2, 0, 3};
        for (int i = 0; i < balls.size(); i++) {
            assertFalse(room.isLevelComplete);
            UnseenButton spot = places.get(spotOfBall[i]);
            float sx = spot.getX() + spot.getWidth() / 2;
            float sy = spot.getY() + spot.getHeight() / 2;
            // Every drag starts at (240, 301), where the next ball is expected to wait, and ends
            // on the spot's centre; contains confirms that ball i landed there.
            drag(240, 301, sx, sy);
            assertTrue(balls.get(i).contains(sx, sy));
        }
        assertTrue(room.isLevelComplete);
        assertTrue(leaveRoom(room) instanceof Stage88);
    }
}
