package com.velnenix.escapeactionnew2.objects;

import com.velnenix.escapeactionnew2.scenes.GameScene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A dialog shown over the room: a panel with buttons, above everything in the room layer.
 */
public abstract class AbstractController {

    protected final GameScene scene;
    protected final Entity view;
    private final ArrayList<Sprite> buttons = new ArrayList<Sprite>();

    public AbstractController(GameScene scene) {
        this.scene = scene;
        view = new Entity();
        view.setZIndex(200000);
        view.attachChild(new Sprite(40, 200, 400, 400, getRegion("DialogPanel")));
    }

    protected TextureRegion getRegion(String name) {
        return scene.getResourceManager().getTextureRegion(name);
    }

    /**
     * Adds a button to the view. A visible button takes every touch on it, so the scene stops
     * there; it runs the action on action down.
     */
    protected Sprite addButton(String regionName, float x, float y, float w, float h, final Runnable action) {
        Sprite button = new Sprite(x, y, w, h, getRegion(regionName)) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (!isVisible()) {
                    return false;
                }
                if (pTouchEvent.isActionDown()) {
                    action.run();
                }
                return true;
            }
        };
        view.attachChild(button);
        buttons.add(button);
        return button;
    }

    public void show() {
        scene.attachChild(view);
        scene.sortChildren();
        for (Sprite button : buttons) {
            scene.registerTouchArea(button);
        }
        scene.setDialogShowed(true);
    }

    public void hide() {
        scene.detachChild(view);
        for (Sprite button : buttons) {
            scene.unregisterTouchArea(button);
        }
        scene.setDialogShowed(false);
        scene.setCurrentController(null);
    }
}
