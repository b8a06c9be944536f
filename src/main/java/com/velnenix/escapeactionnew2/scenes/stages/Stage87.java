/*
 * Runs a drag puzzle in which five balls joined by red lines must be dropped on five UnseenButton
 * spots in a valid order. The balls start stacked on one point, and four fixed balls serve only as
 * the far ends of some lines. A down touch on a ball selects it. Move events drag every selected
 * ball and redraw each line from ballsForLines. An up event deselects all balls, snaps balls onto
 * the spots they cover and runs checkDoorOpen, which reads the value of the ball on each spot and
 * calls passLevel when those values go up, down, down, up across spots 0 to 4.
 */
package com.velnenix.escapeactionnew2.scenes.stages;

import com.velnenix.escapeactionnew2.objects.StageCircle;
import com.velnenix.escapeactionnew2.objects.UnseenButton;
import com.velnenix.escapeactionnew2.scenes.GameScene;
import com.velnenix.escapeactionnew2.scenes.TopRoom;
import com.velnenix.escapeactionnew2.utils.StagePosition;
import com.velnenix.escapeactionnew2.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage87 extends TopRoom {

    private ArrayList<StageCircle> balls;
    private ArrayList<StageCircle> staticBalls;
    private ArrayList<Line> lines;
    private StageCircle[][] ballsForLines;
    private ArrayList<UnseenButton> places;

    public Stage87(GameScene gScene) {
        super(gScene);
    }

    @Override
    protected void initRoom() {
        stageName = "87";
        initSides(138, 146, 256, 512);

        final TextureRegion ballTex = getSkin("stage" + stageName + "/ball.png", 128, 128);

        balls = new ArrayList<StageCircle>();
        // All five balls start at (205, 266), one on top of another, so the player has to drag
        // them apart.
        balls.add(new StageCircle(205, 266, 70, 70, ballTex, getDepth()));
        balls.add(new StageCircle(205, 266, 70, 70, ballTex.deepCopy(), getDepth()));
        balls.add(new StageCircle(205, 266, 70, 70, ballTex.deepCopy(), getDepth()));
        balls.add(new StageCircle(205, 266, 70, 70, ballTex.deepCopy(), getDepth()));
        balls.add(new StageCircle(205, 266, 70, 70, ballTex.deepCopy(), getDepth()));

        // Each value equals the number of ballsForLines rows that include that ball: ball 0
        // appears in four rows, ball 1 in six, ball 2 in five, ball 3 in two and ball 4 in three.
        balls.get(0).setValue(4);
        balls.get(1).setValue(6);
        balls.get(2).setValue(5);
        balls.get(3).setValue(2);
        balls.get(4).setValue(3);

        staticBalls = new ArrayList<StageCircle>();
        // These balls are never registered for touch or moved, so the lines that end on them keep
        // that end fixed.
        staticBalls.add(new StageCircle(-154, 169, 70, 70, ballTex.deepCopy(), getDepth()));
        staticBalls.add(new StageCircle(594, 169, 70, 70, ballTex.deepCopy(), getDepth()));
        staticBalls.add(new StageCircle(-154, 431, 70, 70, ballTex.deepCopy(), getDepth()));
        staticBalls.add(new StageCircle(594, 431, 70, 70, ballTex.deepCopy(), getDepth()));

        // Each row holds one line's two end balls, and row i is drawn by lines.get(i), so both
        // lists must keep the same order and length.
        ballsForLines = new StageCircle[][]{
                {balls.get(0), balls.get(1)},
                {balls.get(0), balls.get(2)},
                {balls.get(0), balls.get(3)},
                {balls.get(0), balls.get(4)},
                {balls.get(1), balls.get(2)},
                {balls.get(1), balls.get(3)},
                {balls.get(1), balls.get(4)},
                {balls.get(1), staticBalls.get(1)},
                {balls.get(1), staticBalls.get(3)},
                {balls.get(2), balls.get(4)},
                {balls.get(2), staticBalls.get(0)},
                {balls.get(2), staticBalls.get(2)},
        };

        lines = new ArrayList<Line>();
        for (int i = 0; i < ballsForLines.length; i++) {
            lines.add(new Line(
                    ballsForLines[i][0].getCenterX(),
                    ballsForLines[i][0].getCenterY(),
                    ballsForLines[i][1].getCenterX(),
                    ballsForLines[i][1].getCenterY(),
                    StagePosition.applyH(5)
            ));
        }

        for (Line l : lines) {
            attachChild(l);
            l.setColor(1, 0, 0);
        }

        for (StageCircle sc : balls) {
            attachAndRegisterTouch(sc);
        }

        places = new ArrayList<UnseenButton>();
        // The index noted on each spot is the slot it fills in numberOfConnects in checkDoorOpen.
        places.add(new UnseenButton(55, 462, 50, 50, getDepth()));         // 0
        places.add(new UnseenButton(355, 203, 50, 50, getDepth()));        // 1
        places.add(new UnseenButton(72, 203, 50, 50, getDepth()));         // 2
        places.add(new UnseenButton(381, 405, 50, 50, getDepth()));        // 3
        places.add(new UnseenButton(214, 72, 50, 50, getDepth()));         // 4

        super.initRoom();

    }

    public void onEnterFrame() {

    }

    /**
     * Moves both ends of every line to the current centres of its end balls. It runs after each
     * drag step and after snapping.
     */
    private void updateLines() {
        for (int i = 0; i < ballsForLines.length; i++) {
            lines.get(i).setPosition(
                    ballsForLines[i][0].getCenterX(),
                    ballsForLines[i][0].getCenterY(),
                    ballsForLines[i][1].getCenterX(),
                    ballsForLines[i][1].getCenterY());
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                 Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
                                 float pTouchAreaLocalY) {
        try {
            if (!mainScene.isDialogShowed()) {
                if (super.onAreaTouched(pSceneTouchEvent, pTouchArea,
                        pTouchAreaLocalX, pTouchAreaLocalY)) {
                    return true;
                } else if (pSceneTouchEvent.isActionDown()) {
                    // A down touch only selects the ball and hands it the event; the drag itself
                    // happens in onSceneTouchEvent.
                    for (StageCircle sc : balls) {
                        if (sc.equals(pTouchArea)) {
                            SoundsEnum.CLICK.play();
                            sc.setSelected(true);
                            sc.setShift(pSceneTouchEvent);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene,
                                     TouchEvent pSceneTouchEvent) {
        try {
            // During a move, every selected ball follows the touch point, and the lines are
            // rebuilt once for each selected ball.
            if (pSceneTouchEvent.isActionMove()) {
                for (StageCircle sc : balls) {
                    if (sc.isSelected()) {
                        sc.drag(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                        updateLines();
                    }
                }
            }
            // On release all balls are deselected first, so no ball follows later moves, and then
            // the balls are snapped and the spots checked.
            if (pSceneTouchEvent.isActionUp()) {

                for (StageCircle sc : balls) {
                    sc.setSelected(false);
                }
                stickToPlaces();
                checkDoorOpen();
            }
        } catch (Exception e) {

        }
        // The event is passed on to TopRoom whatever happened above, including after a swallowed
        // exception.
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

    private void stickToPlaces() {
        for (UnseenButton place : places) {
            for (StageCircle ball : balls) {
                // x and y are the top-left corner that centres this ball on the spot. With the
                // sizes given at construction, spot 0 at (55, 462), 50 wide and high, has its
                // centre at (80, 487), and a 70-wide ball goes to (45, 452).
                float x = place.getX() + place.getWidth() / 2 - ball.getWidth() / 2;
                float y = place.getY() + place.getHeight() / 2 - ball.getHeight() / 2;
                if (ball.contains(place.getX() + place.getWidth() / 2, place.getY() + place.getHeight() / 2)) {
                    // The sound plays only when a ball actually moves. The first ball covering
                    // the spot takes it, even when it is already centred.
                    if (ball.getX() != x || ball.getY() != y) {
                        SoundsEnum.SUCCESS.play();
                        ball.setPosition(x, y);
                    }
                    break;
                }
            }
        }
        // Lines are redrawn once at the end so that they follow any balls that snapped.
        updateLines();
    }

    /**
     * Returns as soon as any spot has no ball over its centre, so the level can pass only when all
     * five spots are covered. A ball that covers two spot centres counts for both.
     */
    private void checkDoorOpen() {
        int[] numberOfConnects = new int[5];
        for (UnseenButton place : places) {
            boolean isHaveBall = false;
            for (StageCircle ball : balls) {
                if (ball.contains(place.getX() + place.getWidth() / 2, place.getY() + place.getHeight() / 2)) {
                    numberOfConnects[places.indexOf(place)] = ball.getValue();
                    isHaveBall = true;
                    break;
                }
            }
            if (!isHaveBall) {
                return;
            }
        }
        // The values must rise, fall, fall and rise across spots 0 to 4. For example, 2, 6, 5, 3,
        // 4 passes because 2 < 6, 6 > 5, 5 > 3 and 3 < 4.
        if (numberOfConnects[0] < numberOfConnects[1] &&
                numberOfConnects[1] > numberOfConnects[2] &&
                numberOfConnects[2] > numberOfConnects[3] &&
                numberOfConnects[3] < numberOfConnects[4]) {
            passLevel();
        }
    }

    @Override
    public void passLevel() {
        super.passLevel();
        for (Line l : lines) {
            // Each line fades from fully opaque to transparent over one second, while the balls
            // are hidden at once.
            l.registerEntityModifier(new AlphaModifier(1f, 1f, 0f));
        }
        for (StageCircle b : balls) {
            b.hide();
        }
    }
}
