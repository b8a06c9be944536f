/*
 * Runs a memory room: a sequence of lights flashes, and the player must then tap the lights whose
 * letters spell code in order. startMotion flashes one light per call and schedules the next call
 * for when that flash and a short pause end, keeping isMotion true until the sequence is done.
 * onAreaTouched ignores light taps while isMotion is set or the level is complete. It appends each
 * correct letter to clickedData and calls openDoors once clickedData equals code. A wrong tap
 * clears clickedData and replays the sequence.
 */
package com.velnenix.escapeactionnew2.scenes.stages;

import com.velnenix.escapeactionnew2.objects.StageSprite;
import com.velnenix.escapeactionnew2.scenes.GameScene;
import com.velnenix.escapeactionnew2.scenes.TopRoom;
import com.velnenix.escapeactionnew2.vo.enums.SoundsEnum;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage88 extends TopRoom {

    private ArrayList<StageSprite> clips;
    private int currentTarget;
    private int[] targets;
    private boolean isMotion;

    public Stage88(GameScene gScene) {
        super(gScene);
    }

    @Override
    protected void initRoom() {
        stageName = "88";
        initSides(174, 127, 256, 512);
        currentTarget = 0;
        // Indexes into clips, in flash order: 0 is clip A, 6 is J, 3 is D, 4 is E, 7 is K and 2 is
        // C.
        targets = new int[]{0, 6, 3, 4, 7, 0, 2};
        isMotion = true;

        this.clickedData = "";
        // clickedData is checked against code one character at a time, so each objData letter
        // below must be a single character.
        this.code = "KBEDAKF";

        TextureRegion clipLight = getSkin("stage88/button_on.png", 128, 128);
        clips = new ArrayList<StageSprite>() {{
            add(new StageSprite(49, 84, 86, 86, clipLight, getDepth()).setObjData("A"));
            add(new StageSprite(49, 160, 86, 86, clipLight.deepCopy(), getDepth()).setObjData("B"));
            add(new StageSprite(49, 238, 86, 86, clipLight.deepCopy(), getDepth()).setObjData("C"));
            add(new StageSprite(49, 314, 86, 86, clipLight.deepCopy(), getDepth()).setObjData("D"));
            add(new StageSprite(345, 84, 86, 86, clipLight.deepCopy(), getDepth()).setObjData("E"));
            add(new StageSprite(345, 160, 86, 86, clipLight.deepCopy(), getDepth()).setObjData("F"));
            add(new StageSprite(345, 238, 86, 86, clipLight.deepCopy(), getDepth()).setObjData("J"));
            add(new StageSprite(345, 314, 86, 86, clipLight.deepCopy(), getDepth()).setObjData("K"));
        }};

        for (StageSprite sprite : clips) {
            // Standard alpha blending lets the alpha modifiers fade each light, and starting at
            // alpha 0 keeps every light dark until it flashes.
            sprite.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            sprite.setAlpha(0f);
            attachAndRegisterTouch(sprite);
        }

        startMotion();
        super.initRoom();
    }

    private void startMotion() {
        isMotion = true;
        // Each call fades clips.get(targets[currentTarget]) from alpha 1 to 0 over 0.5 s and then
        // waits 0.25 s. The delay's finish listener calls startMotion again, so the seven targets
        // take about 5.25 s in all.
        if (currentTarget < targets.length) {
            clips.get(targets[currentTarget]).registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.5f, 1, 0), new DelayModifier(0.25f, new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

                }

                @Override
                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                    startMotion();
                }
            })));
            // The index moves on right after scheduling, so the next call picks the next target.
            currentTarget++;
        } else {
            // Resetting to 0 lets a replay start from the first target, and clearing isMotion
            // opens the lights to taps.
            currentTarget = 0;
            isMotion = false;
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (mainScene.isDialogShowed()) {
                return false;
            } else if (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY)) {
                return true;
            } else if (pSceneTouchEvent.isActionDown() && !isLevelComplete && !isMotion) {
                for (StageSprite btn : clips) {
                    if (btn.equals(pTouchArea)) {
                        btn.registerEntityModifier(new AlphaModifier(0.25f, 1, 0));
                        // The expected letter is the code character at the current input length:
                        // with clickedData "KB", the next tap must carry "E".
                        if (Character.toString(code.charAt(clickedData.length())).equals(btn.getObjData())) {
                            clickedData += btn.getObjData();
                            if (code.equals(clickedData)) {
                                openDoors();
                            } else {
                                playClick();
                            }
                        } else {
                            // A wrong letter replays the whole sequence from the first target,
                            // which blocks taps again, and discards the letters entered so far.
                            startMotion();
                            SoundsEnum.playSound(SoundsEnum.CODE_INCORRECT);
                            clickedData = "";
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Every path that does not return earlier ends here, including swallowed exceptions, so
        // TopRoom's handler decides the returned value.
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        try {
            if (pSceneTouchEvent.isActionMove()) {
            }
            if (pSceneTouchEvent.isActionUp()) {
            }
        } catch (Exception e) {
        }

        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }
}
