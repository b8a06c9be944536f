/*
 * Builds the menu scene from two sprites on a 480 x 800 layout: a full-screen background and a
 * Play button whose own touch handler switches the scene manager to the game screen.
 */
package com.velnenix.escapeactionnew2.scenes;

import com.velnenix.escapeactionnew2.resources.IAndengineResourceManager;
import com.velnenix.escapeactionnew2.vo.Constants;
import com.velnenix.escapeactionnew2.vo.enums.SoundsEnum;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The main menu: a background and a Play button that starts the game. Its textures were declared
 * in the root manager by PreviewScene.
 */
public class MainMenuScene extends CoreScene {

    public MainMenuScene(IAndengineResourceManager resourceManager) {
        super(resourceManager);
        Sprite background = new Sprite(0, 0, 480, 800,
                getResourceManager().getTextureRegion("MenuBackground"));
        attachChild(background);

        // Overriding onAreaTouched on the sprite lets the button handle its own taps. Only action
        // down counts, so the release of the same touch returns false and triggers nothing.
        Sprite playButton = new Sprite(140, 500, 200, 80,
                getResourceManager().getTextureRegion("PlayButton")) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                    float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    SoundsEnum.CLICK.play();
                    Constants.sceneManager.setGameScreen();
                    return true;
                }
                return false;
            }
        };
        attachChild(playButton);
        // Without this registration the scene never routes touches to the button.
        registerTouchArea(playButton);
    }
}
