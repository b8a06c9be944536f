/*
 * Plays levels 4 to 7 through the GameTestCase helpers, with room-specific input helpers above the
 * tests. Stage88 clips are found by the letter in their object data. Stage168 lamps are taken,
 * selected and seated, then switched by drags. Stage169 runes are drawn as multi-point strokes
 * between four button centres. The first test of each room leaves through the door and checks the
 * next room's class, which fixes the order Stage88, Stage89, Stage168, Stage169, Stage224.
 */
package com.velnenix.escapeactionnew2.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.velnenix.escapeactionnew2.objects.StageObject;
import com.velnenix.escapeactionnew2.objects.StageSprite;
import com.velnenix.escapeactionnew2.objects.UnseenButton;
import com.velnenix.escapeactionnew2.scenes.stages.Stage168;
import com.velnenix.escapeactionnew2.scenes.stages.Stage169;
import com.velnenix.escapeactionnew2.scenes.stages.Stage224;
import com.velnenix.escapeactionnew2.scenes.stages.Stage88;
import com.velnenix.escapeactionnew2.scenes.stages.Stage89;

import java.util.List;

import org.junit.Test;

/** Levels 4 to 7: the flashed code, the upside-down door, the lamps and the runes. */
@SuppressWarnings("unchecked")
public class MiddleRoomsTest extends GameTestCase {

    /** Taps the Stage88 clip that carries the letter. */
    private void press(Stage88 room, char letter) {
        // Clips are looked up by object data rather than by index, so the list order does not
        // matter; a letter with no clip fails the test.
        for (StageSprite clip : (List<StageSprite>) field(room, "clips")) {
            if (clip.getObjData().equals(String.valueOf(letter))) {
                tap(clip);
                return;
            }
        }
        throw new AssertionError("no clip " + letter);
    }

    private void pressAll(Stage88 room, String letters) {
        for (char c : letters.toCharArray()) {
            press(room, c);
        }
    }

    @Test
    public void stage88FlashedCodeOpensDoorsAndLeadsToStage89() {
        Stage88 room = playRoom(4);
        // 5.5 s lets the flashed sequence play out before any press.
        idle(5.5f);
        pressAll(room, "KBEDAKF");
        assertTrue(room.isLevelComplete);
        assertTrue(leaveRoom(room) instanceof Stage89);
    }

    @Test
    public void stage88WrongPressReplaysSequenceAndDropsProgress() {
        Stage88 room = playRoom(4);
        idle(5.5f);
        pressAll(room, "KB");
        // clickedData holds the letters pressed so far, and the wrong A after K B empties it.
        assertEquals("KB", room.clickedData);
        press(room, 'A');
        assertEquals("", room.clickedData);
        // One second into the replay, a press of the right first letter K is still ignored, so
        // input waits 4.5 s more for the replay to end.
        idle(1f);
        press(room, 'K');
        assertEquals("", room.clickedData);
        idle(4.5f);
        pressAll(room, "KBEDAKF");
        assertTrue(room.isLevelComplete);
    }

    @Test
    public void stage89DoorOpensOnlyUpsideDownAndLeadsToStage168() {
        Stage89 room = playRoom(5);
        // With 9.8 on y the phone is upright and the door stays shut; -9.8 turns it upside down
        // and the same tap opens it.
        accelerate(0, 9.8f, 0);
        tap(room.door);
        assertFalse(room.isLevelComplete);
        accelerate(0, -9.8f, 0);
        tap(room.door);
        assertTrue(room.isLevelComplete);
        assertTrue(leaveRoom(room) instanceof Stage168);
    }

    /** Takes a lamp with the takeLamp button, selects it in the inventory and seats it. */
    private void seatLamp(Stage168 room, int socket) {
        // The lamp at index 0 of lampsInv is the one selected after takeLamp; its centre is tapped
        // before the socket.
        StageSprite lamp = ((List<StageSprite>) field(room, "lampsInv")).get(0);
        tap((UnseenButton) field(room, "takeLamp"));
        tap(lamp.getCenterX(), lamp.getCenterY());
        tap(((List<StageObject>) field(room, "lamps")).get(socket));
    }

    /** Grabs the switch and drags it down by the distance. */
    private void pullSwitch(float distance) {
        // The drag starts at (446, 100), where the switch is expected, and 0.35 s lets the switch
        // settle.
        drag(446, 100, 446, 100 + distance);
        idle(0.35f);
    }

    private float light(Stage168 room, int i) {
        return ((List<StageSprite>) field(room, "light")).get(i).getAlpha();
    }

    @Test
    public void stage168LightsInCommentOrderOpenDoorsAndLeadToStage169() {
        Stage168 room = playRoom(6);
        // Socket 2 alone reads 0.9 after a 40-pixel pull and 0.65 after a 100-pixel pull. After
        // lamp 1, another long pull and lamp 0, the sockets read 0.9, 0.65 and 0.3. The delta of 0
        // requires these exact float values.
        seatLamp(room, 2);
        pullSwitch(40);
        assertEquals(0.9f, light(room, 2), 0);
        pullSwitch(100);
        assertEquals(0.65f, light(room, 2), 0);
        seatLamp(room, 1);
        pullSwitch(100);
        assertFalse(room.isLevelComplete);
        seatLamp(room, 0);
        assertEquals(0.9f, light(room, 0), 0);
        assertEquals(0.65f, light(room, 1), 0);
        assertEquals(0.3f, light(room, 2), 0);
        assertTrue(room.isLevelComplete);
        assertTrue(leaveRoom(room) instanceof Stage169);
    }

    /** One stroke through the points: down at the first, moves in steps, up at the last. */
    private void stroke(float... p) {
        // Points come as x, y pairs, and each leg between two pairs gets ten moves. The 0.5 s
        // after lifting lets the room react.
        touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        for (int k = 2; k < p.length; k += 2) {
            for (int i = 1; i <= 10; i++) {
                touch(MotionEvent.ACTION_MOVE, p[k - 2] + (p[k] - p[k - 2]) * i / 10,
                        p[k - 1] + (p[k + 1] - p[k - 1]) * i / 10);
            }
        }
        touch(MotionEvent.ACTION_UP, p[p.length - 2], p[p.length - 1]);
        idle(0.5f);
    }

    @Test
    public void stage169LocksAndRunesOpenDoorsAndLeadToStage224() {
        Stage169 room = playRoom(7);
        List<StageSprite> locks = (List<StageSprite>) field(room, "locks");
        StageSprite first = locks.get(0);
        // A drag from (309, 238) toward 460 moves the first lock only to x 284 and leaves it
        // visible; each drag leftward to 150 below hides its lock.
        drag(309, 238, 460, 238);
        assertEquals(284, first.getX(), 0);
        assertTrue(first.isVisible());
        for (StageSprite lock : locks) {
            drag(lock.getCenterX(), lock.getCenterY(), 150, lock.getCenterY());
            assertFalse(lock.isVisible());
        }
        idle(0.5f);
        // Button centres: A (178,393), B (178,210), C (308,210), D (308,393).
        stroke(178, 393, 178, 210, 308, 210);
        assertFalse(room.isLevelComplete);
        // B A D C A, then C B D A C, two closed strokes, complete the level.
        stroke(178, 210, 178, 393, 308, 393, 308, 210, 178, 393);
        stroke(308, 210, 178, 210, 308, 393, 178, 393, 308, 210);
        assertTrue(room.isLevelComplete);
        assertTrue(leaveRoom(room) instanceof Stage224);
    }
}
