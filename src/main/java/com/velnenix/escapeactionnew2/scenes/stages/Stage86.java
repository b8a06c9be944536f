/*
 * Runs a room in which four tile buttons must be stepped to a set of tile indexes to pass the
 * level, beside four wheels that turn when tapped. initRoom builds the wheels, the buttons and the
 * dot sprites, attaches the dot at each list index to the button at the same index, and then hands
 * over to TopRoom.initRoom. A button tap advances its tile and runs checkCode, which calls
 * passLevel once every button's tile index matches code. passLevel then hides the buttons and
 * dots. A wheel tap plays a click and adds the wheel's stored step to its rotation, and the wheels
 * play no part in the check.
 */
package com.velnenix.escapeactionnew2.scenes.stages;

import com.velnenix.escapeactionnew2.objects.StageObject;
import com.velnenix.escapeactionnew2.objects.StageSprite;
import com.velnenix.escapeactionnew2.scenes.GameScene;
import com.velnenix.escapeactionnew2.scenes.TopRoom;
import com.velnenix.escapeactionnew2.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage86 extends TopRoom {

    private ArrayList<StageSprite> wheels;
    private ArrayList<StageObject> buttons;
    private ArrayList<StageSprite> dots;

    /**
     * Target tile index for each button by list position: button 0 must show tile 0, button 1 tile
     * 4, button 2 tile 2 and button 3 tile 8. checkCode indexes this array by button position, so
     * it needs an entry for every button.
     */
    private int[] code = new int[]{0, 4, 2, 8};

    public Stage86(GameScene gScene) {
        super(gScene);
    }

    @Override
    protected void initRoom() {
        stageName = "86";
        initSides(151, 144, 256, 512);

        final TextureRegion diskSkin = getSkin("stage86/disk.png", 128, 128);

        wheels = new ArrayList<StageSprite>();
        wheels.add(new StageSprite(35, 111, 86, 86, diskSkin, getDepth()));
        // The first wheel takes diskSkin and the others take deep copies, so each sprite has its
        // own region; the buttons and dots follow the same pattern.
        wheels.add(new StageSprite(348, 111, 86, 86, diskSkin.deepCopy(), getDepth()));
        wheels.add(new StageSprite(35, 269, 86, 86, diskSkin.deepCopy(), getDepth()));
        wheels.add(new StageSprite(348, 269, 86, 86, diskSkin.deepCopy(), getDepth()));

        // The value is each wheel's rotation step in degrees. A step of 40 takes nine taps for a
        // full turn, because (320 + 40) % 360 = 0. A step of 72 takes five taps and 120 takes
        // three, while 360 leaves the rotation unchanged.
        wheels.get(0).setValue(40);
        wheels.get(1).setValue(360);
        wheels.get(2).setValue(72);
        wheels.get(3).setValue(120);

        for (StageSprite sp : wheels) {
            attachAndRegisterTouch(sp);
        }

        // A 3 by 3 tiled region holds nine tiles, indexes 0 to 8, which covers every value in
        // code.
        TiledTextureRegion digitsTex = getTiledSkin("stage86/digits.png", 256, 256, 3, 3);

        buttons = new ArrayList<StageObject>();
        buttons.add(new StageObject(207, 163, 63, 62, digitsTex, 6, getDepth()));
        buttons.add(new StageObject(207, 229, 63, 62, digitsTex.deepCopy(), 6, getDepth()));
        buttons.add(new StageObject(207, 295, 63, 62, digitsTex.deepCopy(), 6, getDepth()));
        buttons.add(new StageObject(207, 361, 63, 62, digitsTex.deepCopy(), 6, getDepth()));

        for (StageObject so : buttons) {
            attachAndRegisterTouch(so);
        }

        final TextureRegion dotTex = getSkin("stage86/dot.png", 16, 32);
        dots = new ArrayList<StageSprite>();
        // Dot positions are relative to the button each dot is attached to below, not to the room.
        dots.add(new StageSprite(40, 6, 15, 16, dotTex, getDepth()));
        dots.add(new StageSprite(7, 39, 15, 16, dotTex.deepCopy(), getDepth()));
        dots.add(new StageSprite(40, 39, 15, 16, dotTex.deepCopy(), getDepth()));
        dots.add(new StageSprite(7, 6, 15, 16, dotTex.deepCopy(), getDepth()));

        // Buttons and dots are paired by index, so dots must hold at least as many entries as
        // buttons.
        for (int i = 0; i < buttons.size(); i++) {
            final StageObject button = buttons.get(i);
            final StageSprite dot = dots.get(i);
            button.attachChild(dot);
        }

        super.initRoom();
    }

    public void onEnterFrame() {

    }

    /**
     * Passes the level only when every button's current tile equals the code entry at its index;
     * the first mismatch ends the scan.
     */
    private void checkCode() {
        boolean isGameOver = true;
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).getCurrentTileIndex() != code[i]) {
                isGameOver = false;
                break;
            }
        }
        if (isGameOver) {
            passLevel();
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                 Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
                                 float pTouchAreaLocalY) {
        try {
            // Touches are ignored while a dialog is shown. TopRoom handles each touch first, and
            // only a down event it does not consume reaches the buttons and wheels.
            if (!mainScene.isDialogShowed()) {
                if (super.onAreaTouched(pSceneTouchEvent, pTouchArea,
                        pTouchAreaLocalX, pTouchAreaLocalY)) {
                    return true;
                } else if (pSceneTouchEvent.isActionDown()) {
                    for (StageObject bt:buttons) {
                        // A button tap returns true at once, so the wheel loop is not reached.
                        if (bt.equals(pTouchArea)) {
                            SoundsEnum.CLICK.play();
                            bt.nextTile();
                            checkCode();
                            return true;
                        }
                    }
                    for (StageSprite wheel:wheels) {
                        if (wheel.equals(pTouchArea)) {
                            SoundsEnum.CLICK.play();
                            wheel.setRotation((wheel.getRotation() + wheel.getValue()) % 360);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        // Reached after a wheel tap, a touch on nothing here, an open dialog or a swallowed
        // exception; each of these reports the touch as not handled.
        return false;
    }

    @Override
    public void passLevel() {
        super.passLevel();

        for (StageObject so : buttons) {
            so.hide();
        }
        for (StageSprite sp : dots) {
            sp.hide();
        }
    }
}
