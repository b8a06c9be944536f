/*
 * Light-signal puzzle: a start hotspot plays a fixed sequence of ten flashes across three lamps,
 * and a code hotspot opens a full-screen panel of six buttons. playSequence chains itself through
 * entity modifier callbacks, handling one signal per call, and shares currentSignal as the state
 * that tracks progress and shows whether playback is idle. Each panel press appends the button's
 * index to an input string, and the doors open once the input contains the panel's code. Neither
 * hotspot responds while the sequence is running.
 */
package com.velnenix.escapeactionnew2.scenes.stages;

import com.velnenix.escapeactionnew2.objects.StageSprite;
import com.velnenix.escapeactionnew2.objects.UnseenButton;
import com.velnenix.escapeactionnew2.scenes.GameScene;
import com.velnenix.escapeactionnew2.scenes.TopRoom;
import com.velnenix.escapeactionnew2.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage2019 extends TopRoom {
    private UnseenButton startButton;
    private UnseenButton codeButton;

    private ArrayList<StageSprite> lights;
    private CodePanel codePanel;

    /**
     * Index of the next signal to play; 0 means idle, so both hotspots are locked while it is
     * nonzero.
     */
    private int currentSignal = 0;
    /**
     * Signal i lights lights[indexOfCurrentLight[i]] for lengthOfCurrentSignal[i] x dotTime
     * seconds. With dotTime 0.2, a length of 1 gives 0.2 s and a length of 3 gives 0.6 s.
     */
    private int []indexOfCurrentLight = {0,1,2,1,1,0,1,2,0,1};
    private int []lengthOfCurrentSignal = {1,3,3,1,1,3,1,3,3,3};
    /**
     * Also sets the length of the dark gap after every flash.
     */
    private float dotTime = 0.2f;


    public Stage2019(GameScene mainScene) {
        super(mainScene);
        this.mainScene.setVisible(true);
        this.mainScene.setIgnoreUpdate(false);
    }

    @Override
    protected void initRoom() {
        stageName = "2019";
        initSides(163,261,512,512, true);

        // The panel covers the room from the origin and starts hidden.
        codePanel = new CodePanel(0,0,getSkin("stage"+stageName+"/panel.jpg",512,1024),getDepth());
        attachAndRegisterTouch(codePanel);
        codePanel.setVisible(false);

        codeButton = new UnseenButton(255,48,70,70,getDepth());
        attachAndRegisterTouch(codeButton);

        startButton = new UnseenButton(153,48,70,70,getDepth());
        attachAndRegisterTouch(startButton);

        TextureRegion lightTexture = getSkin("stage"+stageName+"/light.png",128,128);
        lights = new ArrayList<StageSprite>();
        lights.add(new StageSprite(153,142,lightTexture,getDepth()));
        lights.add(new StageSprite(210,142,lightTexture.deepCopy(),getDepth()));
        lights.add(new StageSprite(266,142,lightTexture.deepCopy(),getDepth()));
        for(StageSprite light: lights){
            attachChild(light);
            // Lamps start hidden and are shown only while a flash is running.
            light.setVisible(false);
        }
        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try{if(!mainScene.isDialogShowed()){
        if(super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY)){
            return true;
        }else if(pSceneTouchEvent.isActionDown()){
            // While the panel is visible, the room hotspots are ignored.
            if(codePanel.isVisible()){
                for(UnseenButton button:codePanel.buttons){
                    if(button.equals(pTouchArea)){
                        SoundsEnum.CLICK.play();
                        // Appends the raw index, 0 to 5; for example, the first button in the
                        // bottom row appends "3".
                        codePanel.input+=codePanel.buttons.indexOf(button);
                        codePanel.checkCode();
                        return true;
                    }
                }
                // Tapping the panel outside its buttons closes it; the input is kept until the
                // code hotspot opens the panel again.
                if(codePanel.equals(pTouchArea)){
                    codePanel.setVisible(false);
                }
            }else {
                if (startButton.equals(pTouchArea) && currentSignal == 0) {
                    SoundsEnum.CLICK.play();
                    startSequence();
                    return true;
                } else if (codeButton.equals(pTouchArea) && currentSignal == 0) {
                    SoundsEnum.CLICK.play();
                    codePanel.setVisible(true);
                    // Clearing the input here means each opening of the panel starts a fresh
                    // entry.
                    codePanel.input = "";
                    return true;
                }
            }
        }}}catch (Exception e){}
        return false;
    }

    private class CodePanel extends StageSprite {
        private String input = "";
        /**
         * Matched with contains in checkCode, so extra presses before the code do not block it.
         */
        private String code = "3124404201";
        private ArrayList<UnseenButton> buttons = new ArrayList<UnseenButton>();
        private ArrayList<StageSprite> marks;

        public CodePanel( float pX, float pY, TextureRegion pTextureRegion,int zIndex) {
            super(pX, pY, pTextureRegion,zIndex);
            // The top row is at y 228 and the bottom row at y 298; the list runs left to right,
            // top row first, giving indices 0 to 2 and 3 to 5.
            buttons.add(new UnseenButton(133, 228, 60, 60, Stage2019.this.getDepth()));
            buttons.add(new UnseenButton(202, 228, 60, 60, Stage2019.this.getDepth()));
            buttons.add(new UnseenButton(270, 228, 60, 60, Stage2019.this.getDepth()));
            buttons.add(new UnseenButton(133, 298, 60, 60, Stage2019.this.getDepth()));
            buttons.add(new UnseenButton(202, 298, 60, 60, Stage2019.this.getDepth()));
            buttons.add(new UnseenButton(270, 298, 60, 60, Stage2019.this.getDepth()));

            for (UnseenButton button : buttons) {
                attachChild(button);
                // Each button must be a registered touch area, because presses are matched by
                // identity against pTouchArea.
                mainScene.registerTouchArea(button);
            }
            TextureRegion dashTexture = getSkin("stage"+stageName+"/dash.png", 64, 32);
            TextureRegion dotTexture = getSkin("stage"+stageName+"/dot.png", 32, 32);

            // Dash marks sit over the top-row buttons and dot marks over the bottom row.
            marks = new ArrayList<StageSprite>();
            marks.add(new StageSprite(142, 249,dashTexture,Stage2019.this.getDepth()));
            marks.add(new StageSprite(212, 249,dashTexture.deepCopy(),Stage2019.this.getDepth()));
            marks.add(new StageSprite(279, 249,dashTexture.deepCopy(),Stage2019.this.getDepth()));
            marks.add(new StageSprite(152, 318,dotTexture,Stage2019.this.getDepth()));
            marks.add(new StageSprite(222, 318,dotTexture.deepCopy(),Stage2019.this.getDepth()));
            marks.add(new StageSprite(289, 318,dotTexture.deepCopy(),Stage2019.this.getDepth()));

            for(StageSprite mark: marks){
                attachChild(mark);
            }

        }

        private void checkCode(){
            if(input.contains(code)){
                // Refers to the outer field, which holds this same panel.
                codePanel.setVisible(false);
                openDoors();
            }
        }
    }

    private void startSequence() {
        playSequence();
    }
    private void playSequence() {
        // Reaching the end resets the index to 0 and schedules nothing, which ends playback and
        // unlocks both hotspots.
        if(currentSignal>=indexOfCurrentLight.length)
            currentSignal =0;
        else{ float time = lengthOfCurrentSignal[currentSignal]*dotTime;
            // Declared final so that the listeners below can read it.
            final int index = indexOfCurrentLight[currentSignal];
            currentSignal++;
            // The sequence shows the lamp when it starts, hides it after time seconds, waits a
            // further dotTime gap, then calls playSequence for the next signal, so each flash
            // takes time plus 0.2 s in total.
            lights.get(index).registerEntityModifier(
                    new SequenceEntityModifier(
                            new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                    lights.get(index).setVisible(true);
                                }
                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    playSequence();
                                }
                            },
                            new DelayModifier(time, new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                }
                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    lights.get(index).setVisible(false);
                                }
                            }),
                            new DelayModifier(dotTime)));
        }
    }

    @Override
    public void passLevel() {
        super.passLevel();
    }
}
