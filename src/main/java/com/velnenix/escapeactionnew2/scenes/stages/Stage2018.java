/*
 * Keypad puzzle: tapping a hidden hotspot reveals a pad sprite with nine invisible buttons in a
 * three-by-three grid, and each tap on a button appends its digit to an input string. As soon as
 * the accumulated input contains the target code anywhere, the pad hides and the level passes.
 * Tapping outside the pad while it is shown hides it again.
 */
package com.velnenix.escapeactionnew2.scenes.stages;

import com.velnenix.escapeactionnew2.objects.StageSprite;
import com.velnenix.escapeactionnew2.objects.UnseenButton;
import com.velnenix.escapeactionnew2.scenes.GameScene;
import com.velnenix.escapeactionnew2.scenes.TopRoom;
import com.velnenix.escapeactionnew2.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage2018 extends TopRoom {
    private CellPad tab;
    private UnseenButton showTab;
    /**
     * Never cleared, so digits build up across pad openings and only the most recent presses need
     * to form the code.
     */
    private String input = "";
    /**
     * Matched with contains, so an input of "1286798" also passes.
     */
    private String code = "86798";


    public Stage2018(GameScene mainScene) {
        super(mainScene);
        this.mainScene.setVisible(true);
        this.mainScene.setIgnoreUpdate(false);
    }

    @Override
    protected void initRoom() {
        stageName = "2018";
        initSides(152,98,512,512, true);

        tab = new CellPad(219, 87, 261, 359, getSkin("stage" + stageName + "/tab.png", 512, 512), getDepth());
        tab.setVisible(false);
        // The pad's buttons are registered with the room even while the pad is hidden; taps count
        // only when the pad is visible.
        tab.registerTouch(this);
        attachChild(tab);

        showTab = new UnseenButton(334,114,75,88,getDepth());
        attachAndRegisterTouch(showTab);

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
            }
            else if(pSceneTouchEvent.isActionDown()){
                if(showTab.equals(pTouchArea)){
                    SoundsEnum.CLICK.play();
                    tab.setVisible(true);
                    return true;
                }else if(tab.isVisible()){
                    // Buttons are found by hit-testing the scene coordinates, not by comparing
                    // against the touched area.
                    if(tab.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY())) {
                        for(UnseenButton button : tab.getButtons()){
                            if(button.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY())) {
                                SoundsEnum.CLICK.play();
                                // The list index plus one gives digits 1 to 9 in row order; for
                                // example, the third button, at index 2, appends "3".
                                input += tab.getButtons().indexOf(button)+1;
                                if (input.contains(code)) {
                                    SoundsEnum.SUCCESS.play();
                                    tab.setVisible(false);
                                    passLevel();
                                }
                                break;
                            }
                        }
                        // A touch inside the pad counts as handled even when it misses every
                        // button.
                        return true;
                    }else {
                        tab.setVisible(false);
                        return true;
                    }
                }
            }
        }}catch (Exception e){}
        return false;
    }


    @Override
    public void passLevel() {
        super.passLevel();
    }

    /**
     * Button coordinates are relative to the pad, because each button is a child of the pad
     * sprite.
     */
    public class CellPad extends StageSprite{
        private ArrayList<UnseenButton> buttons = new ArrayList<UnseenButton>();

        public ArrayList<UnseenButton> getButtons() {
            return buttons;
        }

        public CellPad(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, int zIndex) {
            super(pX, pY, pWidth, pHeight, pTextureRegion, zIndex);
            // Rows start at y 49, 139 and 227 and columns at x 30, 98 and 165; the list runs row
            // by row.
            buttons.add(new UnseenButton(30,49,60,82, Stage2018.this.getDepth()));
            buttons.add(new UnseenButton(98,49,60,82, Stage2018.this.getDepth()));
            buttons.add(new UnseenButton(165,49,60,82, Stage2018.this.getDepth()));
            buttons.add(new UnseenButton(30,139,60,82, Stage2018.this.getDepth()));
            buttons.add(new UnseenButton(98,139,60,82, Stage2018.this.getDepth()));
            buttons.add(new UnseenButton(165,139,60,82, Stage2018.this.getDepth()));
            buttons.add(new UnseenButton(30,227,60,82, Stage2018.this.getDepth()));
            buttons.add(new UnseenButton(98,227,60,82, Stage2018.this.getDepth()));
            buttons.add(new UnseenButton(165,227,60,82, Stage2018.this.getDepth()));
            for(UnseenButton button : buttons){
                attachChild(button);
            }
        }

        /**
         * Must be called so that taps on the buttons reach the room's onAreaTouched.
         */
        public void registerTouch(TopRoom topRoom){
            for(UnseenButton button : buttons){
                topRoom.registerTouchArea(button);
            }
        }
    }
}
