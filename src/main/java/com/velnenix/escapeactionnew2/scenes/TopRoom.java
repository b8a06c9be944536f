package com.velnenix.escapeactionnew2.scenes;

import com.velnenix.escapeactionnew2.objects.StageSprite;
import com.velnenix.escapeactionnew2.objects.UnseenButton;
import com.velnenix.escapeactionnew2.resources.AndengineResourceManagerChild;
import com.velnenix.escapeactionnew2.resources.TextureResource;
import com.velnenix.escapeactionnew2.vo.Constants;
import com.velnenix.escapeactionnew2.vo.enums.SoundsEnum;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Base of every room. Rooms build their objects in initRoom() and call super.initRoom() last.
 * The room handles the scene's touches; taps on inventory items, the hint icon and the open
 * door are handled here, the rest by the room.
 */
public abstract class TopRoom implements GameScenes, Scene.IOnAreaTouchListener,
        Scene.IOnSceneTouchListener {

    /** zIndex of the room objects, above the door sides (1). */
    private static final int DEPTH = 2;
    private static final int SIDES_DEPTH = 1;
    private static final float DOORS_OPEN_TIME = 1f;

    protected GameScene mainScene;
    protected String stageName;
    protected UnseenButton door;
    protected boolean isLevelComplete = false;
    protected String clickedData = "";
    protected String code = "";
    protected ArrayList<UnseenButton> buttons;

    private AndengineResourceManagerChild resourceManager;
    private StageSprite leftSide;
    private StageSprite rightSide;
    private boolean fadeSides;
    private boolean loaded = false;

    public TopRoom(GameScene mainScene) {
        this.mainScene = mainScene;
        resourceManager = new AndengineResourceManagerChild(mainScene.getResourceManager());
        mainScene.setOnAreaTouchListener(this);
        mainScene.setOnSceneTouchListener(this);
        initRoom();
    }

    /**
     * Rooms override this to build themselves and call it last.
     */
    protected void initRoom() {
        mainScene.refineInventory();
        mainScene.setInterface();
        mainScene.sortChildren();
        loaded = true;
    }

    protected void initSides(float x, float y, int w, int h) {
        initSides(x, y, w, h, false);
    }

    /**
     * The two door sides from stage&lt;N&gt;/door.png in a w x h texture: the left at (x, y), the
     * right beside it. The door button covers both.
     */
    protected void initSides(float x, float y, int w, int h, boolean fade) {
        fadeSides = fade;
        TextureRegion region = getSkin("stage" + stageName + "/door.png", w, h);
        leftSide = new StageSprite(x, y, region, SIDES_DEPTH);
        rightSide = new StageSprite(x + region.getWidth(), y, region, SIDES_DEPTH);
        if (fade) {
            leftSide.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            rightSide.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        }
        attachChild(leftSide);
        attachChild(rightSide);
        door = new UnseenButton(x, y, 2 * region.getWidth(), region.getHeight(), getDepth());
        attachAndRegisterTouch(door);
    }

    /**
     * Opens the doors once: the sides slide apart, or fade out for rooms that asked for it.
     */
    public void openDoors() {
        if (isLevelComplete) {
            return;
        }
        isLevelComplete = true;
        playSuccessSound();
        if (fadeSides) {
            leftSide.registerEntityModifier(new AlphaModifier(DOORS_OPEN_TIME, 1, 0));
            rightSide.registerEntityModifier(new AlphaModifier(DOORS_OPEN_TIME, 1, 0));
        } else {
            leftSide.registerEntityModifier(new MoveXModifier(DOORS_OPEN_TIME, leftSide.getX(),
                    leftSide.getX() - leftSide.getWidth()));
            rightSide.registerEntityModifier(new MoveXModifier(DOORS_OPEN_TIME, rightSide.getX(),
                    rightSide.getX() + rightSide.getWidth()));
        }
    }

    /**
     * Solves the room (a used hint). Rooms override it to clear their puzzle too.
     */
    public void passLevel() {
        openDoors();
    }

    /**
     * A texture of the room sized to the smallest power of two that holds the image.
     */
    public TextureRegion getSkin(String path) {
        if (resourceManager.getResource(path) == null) {
            resourceManager.addResource(new TextureResource(path, path));
        }
        return resourceManager.getTextureRegion(path);
    }

    public TextureRegion getSkin(String path, int w, int h) {
        if (resourceManager.getResource(path) == null) {
            resourceManager.addResource(new TextureResource(path, path, w, h));
        }
        return resourceManager.getTextureRegion(path);
    }

    public TiledTextureRegion getTiledSkin(String path, int w, int h, int cols, int rows) {
        if (resourceManager.getResource(path) == null) {
            resourceManager.addResource(new TextureResource(path, path, w, h, cols, rows));
        }
        return (TiledTextureRegion) resourceManager.getTextureRegion(path);
    }

    @Override
    public void unloadTextures() {
        resourceManager.unloadAll();
    }

    public int getDepth() {
        return DEPTH;
    }

    public void attachChild(IEntity entity) {
        mainScene.attachChild(entity);
    }

    public void registerTouchArea(Scene.ITouchArea area) {
        mainScene.registerTouchArea(area);
    }

    public void attachAndRegisterTouch(Shape shape) {
        attachChild(shape);
        registerTouchArea(shape);
    }

    public void addItem(StageSprite item) {
        SoundsEnum.ITEM_TO_INVENTORY.play();
        mainScene.getInventory().addItem(item);
    }

    public StageSprite getSelectedItem() {
        return mainScene.getInventory().getSelectedItem();
    }

    public boolean isSelectedItem(StageSprite item) {
        return mainScene.getInventory().isSelectedItem(item);
    }

    public void hideSelectedItem() {
        mainScene.getInventory().hideSelectedItem();
    }

    public void removeSelectedItem() {
        mainScene.getInventory().removeSelectedItem();
    }

    public boolean isInventoryItem(StageSprite item) {
        return mainScene.getInventory().isInventoryItem(item);
    }

    public void playClick() {
        SoundsEnum.CLICK.play();
    }

    public void playSuccessSound() {
        SoundsEnum.SUCCESS.play();
    }

    /**
     * Handles, on action down, taps on inventory items, the hint icon and the open door. Returns
     * false for anything else, so the room handles it.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea,
            float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (!pSceneTouchEvent.isActionDown()) {
            return false;
        }
        if (pTouchArea instanceof StageSprite && isInventoryItem((StageSprite) pTouchArea)) {
            mainScene.getInventory().selectItem((StageSprite) pTouchArea);
            return true;
        }
        if (pTouchArea == mainScene.getHintIcon().getHintIcon()) {
            if (!isLevelComplete) {
                int hints = mainScene.getGameModel().getHintsCount();
                if (hints > 0) {
                    mainScene.getGameModel().setHintsCount(hints - 1);
                    passLevel();
                    mainScene.hideHintButton();
                } else {
                    mainScene.showMainShopViewAtPanel(0);
                }
            }
            return true;
        }
        if (pTouchArea == door && isLevelComplete) {
            Constants.isLevelComplete = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        return false;
    }

    @Override
    public void onEnterFrame() {
    }

    public void onRestartTouch() {
        Constants.isNeedRefresh = true;
    }

    /**
     * The back key: closes the shown dialog, else pauses.
     */
    @Override
    public void onKeyPressed() {
        if (mainScene.getCurrentController() != null) {
            mainScene.getCurrentController().hide();
        } else {
            mainScene.showPause();
        }
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }
}
