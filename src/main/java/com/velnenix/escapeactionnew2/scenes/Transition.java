/*
 * Fades a full-camera curtain sprite over the scene and back. show() makes the entity visible and
 * animates alpha from 0 to 1. hide() animates from 1 to 0 and hides the entity before passing the
 * finish on. Callers get control back through their listener when each half-second fade ends.
 */
package com.velnenix.escapeactionnew2.scenes;

import com.velnenix.escapeactionnew2.MainActivity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * A full-screen curtain that covers the room while levels change. Hidden at first.
 */
public class Transition extends Entity {

    private static final float FADE_TIME = 0.5f;

    private Sprite curtain;

    public Transition(GameScene scene) {
        curtain = new Sprite(0, 0, MainActivity.CAMERA_WIDTH, MainActivity.CAMERA_HEIGHT,
                scene.getResourceManager().getTextureRegion("TransitionCurtain"));
        // Alpha blending is what lets the changing alpha appear as a fade rather than an opaque
        // sprite.
        curtain.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        attachChild(curtain);
        setVisible(false);
    }

    /**
     * Fades the curtain in, then calls the listener.
     */
    public void show(IEntityModifierListener listener) {
        setVisible(true);
        // Zeroed first so every show starts from fully transparent, wherever the curtain was left.
        curtain.setAlpha(0);
        curtain.registerEntityModifier(new AlphaModifier(FADE_TIME, 0, 1, listener));
    }

    /**
     * Fades the curtain out, hides it, then calls the listener.
     */
    public void hide(final IEntityModifierListener listener) {
        // The fade starts at 1 without resetting alpha. The listener is dereferenced in both
        // callbacks, so it must not be null.
        curtain.registerEntityModifier(new AlphaModifier(FADE_TIME, 1, 0,
                new IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        listener.onModifierStarted(pModifier, pItem);
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        // Hiding before forwarding means the listener already sees the transition
                        // invisible.
                        setVisible(false);
                        listener.onModifierFinished(pModifier, pItem);
                    }
                }));
    }
}
