/*
 * Runs the level loop for the game. The constructor builds a room layer with a transition layer
 * above it, then createLevel clears touch areas and handlers, re-registers a global update handler
 * and builds the current level's stage class by reflection. Entities and update handlers that
 * stages add go to the room layer, so hiding or freezing that layer pauses the whole room while
 * the transition keeps running. For later levels the transition is shown, the old stage's textures
 * are unloaded, and loadStage then continueStageCreation run on the update thread.
 */
package com.velnenix.escapeactionnew2.scenes;

import android.os.AsyncTask;

import com.velnenix.escapeactionnew2.GameModel;
import com.velnenix.escapeactionnew2.objects.AbstractController;
import com.velnenix.escapeactionnew2.objects.DialogScene;
import com.velnenix.escapeactionnew2.objects.Inventory;
import com.velnenix.escapeactionnew2.resources.IAndengineResourceManager;
import com.velnenix.escapeactionnew2.resources.scene_resources.GameSceneResources;
import com.velnenix.escapeactionnew2.resources.scene_resources.HelpResources;
import com.velnenix.escapeactionnew2.scenes.achievements.AchievementsPopup;
import com.velnenix.escapeactionnew2.scenes.pause.PauseController;
import com.velnenix.escapeactionnew2.scenes.rate.RateDialogController;
import com.velnenix.escapeactionnew2.scenes.shop.HintIconView;
import com.velnenix.escapeactionnew2.scenes.shop.MainShopController;
import com.velnenix.escapeactionnew2.utils.EntityModifierListenerAdapter;
import com.velnenix.escapeactionnew2.utils.Saver;
import com.velnenix.escapeactionnew2.utils.TapDetector;
import com.velnenix.escapeactionnew2.vo.Constants;
import com.velnenix.escapeactionnew2.vo.enums.SoundsEnum;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.util.modifier.IModifier;

public class GameScene extends DialogScene
        implements ScrollDetector.IScrollDetectorListener, TapDetector.ITapDetectorListener {

    private static final String TAG = GameScene.class.getSimpleName();

    private GameModel gameModel;
    private ScrollDetector scrollDetector;
    private TapDetector tapDetector;

    private Inventory inventory;

    private Transition transition;
    private ArrayList<Class> halloweenScenes;
    /**
     * Stage classes indexed by level; each needs a public constructor taking a GameScene, because
     * loadStage looks it up by reflection.
     */
    private ArrayList<Class> scenes;
    /**
     * Null until the first loadStage; createLevel uses that null to pick the inline first-level
     * path.
     */
    private GameScenes currentStage;

    /**
     * Parent of every entity and handler that the attach, detach and registerUpdateHandler
     * overrides receive; it is cleared on each stage load.
     */
    private Entity roomLayer;
    private Entity transitionLayer;

    public GameScenes getCurrentStage() {
        return currentStage;
    }

    private HintIconView hintIcon;

    private MainShopController mainShopController;
    private PauseController pauseController;
    protected RateDialogController rateDialogController;


    /**
     * Set by the show methods to the controller whose overlay was opened most recently.
     */
    private AbstractController currentController = null;

    private boolean isPause = false;

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean isPause) {
        this.isPause = isPause;
    }

    /**
     * Declares game and help resources on this scene's child manager first, and reads the stage
     * list before createLevel, which indexes into it.
     */
    public GameScene(IAndengineResourceManager resourceManager, GameModel gameModel) {
        super(resourceManager);
        new GameSceneResources(this.resourceManager).declareResources();
        new HelpResources(this.resourceManager).declareResources();

        this.gameModel = gameModel;

        scrollDetector = new ScrollDetector(this);
        tapDetector = new TapDetector(this);

        scenes = Constants.currentGamePack.getStages();

        inventory = new Inventory(this);
        transition = new Transition(this);

        roomLayer = new Entity();
        roomLayer.setZIndex(0);
        transitionLayer = new Entity();
        transitionLayer.setZIndex(1);

        // Sorts only the room layer, which is still empty here; the transition layer ends up above
        // the room because it is attached after it, which matches its higher z-index.
        sortChildren();

        transitionLayer.attachChild(transition);
        // super.attachChild is needed because this class's attachChild forwards to the room layer;
        // these two layers are the scene's own direct children.
        super.attachChild(roomLayer);
        super.attachChild(transitionLayer);
        createLevel();


    }

    public void setCurrentController(AbstractController pCurrentController) {
        currentController = pCurrentController;
    }

    public AbstractController getCurrentController() {
        return currentController;
    }


    /**
     * Uses super.registerUpdateHandler so the handler sits on the scene rather than the room layer
     * and keeps running while the room ignores updates.
     */
    private void registerGlobalUpdateHandler() {
        super.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                try {
                    // Advances only while a next stage exists: with 5 stages, indices 0 to 3
                    // advance, and at index 4 the flag stays set.
                    if (Constants.isLevelComplete && Constants.CurrentLevel() < scenes.size() - 1) {
                        Constants.isLevelComplete = false;
                        Constants.CURRENT_LEVEL++;
                        createLevel();
                    }
                    // A refresh rebuilds the current level without changing the index.
                    if (Constants.isNeedRefresh) {
                        createLevel();
                        Constants.isNeedRefresh = false;
                    }
                    // The stage ticks only once it is loaded and while the room layer accepts
                    // updates, so nothing runs during loading or before the hide transition ends.
                    if (currentStage != null && currentStage.isLoaded())
                        if (!roomLayer.isIgnoreUpdate())
                            currentStage.onEnterFrame();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public Inventory getInventory() {
        return inventory;
    }

    public GameModel getGameModel() {
        return gameModel;
    }

    private void createLevel() {

        // Clearing the handlers drops the previous global handler, and re-registering right after
        // keeps one; without the clear, each level change would add another.
        clearTouchAreas();
        clearUpdateHandlers();
        registerGlobalUpdateHandler();

        /**sound **/
        SoundsEnum.stopAndUnloadSounds();
        SoundsEnum.unloadBaseSounds();
        Constants.isDismissPrelude = false;

        Saver.saveLastLevelPlayed();

        // For the first stage, load inline. Otherwise show the transition on the update thread,
        // then unload the old stage's textures and load the next one through the loading task.
        if (currentStage == null) {
            loadStage();
            continueStageCreation();
        } else {
            Constants.defaultContext.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    transition.show(new EntityModifierListenerAdapter() {
                        @Override
                        public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pItem) {
                            currentStage.unloadTextures();
                            new RoomLoadingTask().execute();
                        }
                    });
                }
            });
        }
    }

    /**
     * load level (time-consuming operation)
     */
    private void loadStage() {
        // children of the room layer are not updated
        // while the stage is being loaded
        roomLayer.setIgnoreUpdate(true);
        roomLayer.setVisible(false);

        // Removes the previous stage's entities, including the hint icon, because attachChild
        // sends everything to this layer.
        roomLayer.detachChildren();
        System.gc();

        // Sets the tutorial flag before the stage constructor runs, so the new stage sees the
        // value for its own level.
        tutorialCheck();

        Constructor scene;
        try {
            // The index comes from Constants.CurrentLevel(); if the lookup or construction throws,
            // the trace is printed and currentStage keeps its previous value.
            scene = scenes.get(Constants.CurrentLevel()).getConstructor(GameScene.class);
            currentStage = (GameScenes) scene.newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void continueStageCreation() {

        // The room is shown at once, but its updates resume only when no transition is up or after
        // the hide animation completes.
        roomLayer.setVisible(true);

        if (transition.isVisible()) {
            transition.hide(new EntityModifierListenerAdapter() {
                @Override
                public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pItem) {
                    roomLayer.setIgnoreUpdate(false);
                }
            });
        } else
            roomLayer.setIgnoreUpdate(false);

        // Published so code that reaches the stage through Constants sees the new one.
        Constants.currentStage = currentStage;
        long rateShowFreq = System.currentTimeMillis() - gameModel.getInviteDialogShowTime();
    }

    public HintIconView getHintIcon() {
        return hintIcon;
    }

    public void setHintIcon(HintIconView hintIcon) {
        this.hintIcon = hintIcon;
    }

    public void refineInventory() {
        inventory.refineInventory();
    }


    @Override
    public void onScroll(ScrollDetector pScrollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {
    }

    @Override
    public void onTap(TapDetector pTapDetector, TouchEvent pTouchEvent) {
    }

    /**
     * loadStage and continueStageCreation change the room layer and the scene, so both are handed
     * to the update thread, in that order.
     */
    class RoomLoadingTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Does no loading itself: it only queues loadStage on the update thread and returns, so
         * onPostExecute can queue continueStageCreation behind it.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            Constants.defaultContext.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    loadStage();
                }
            });
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Constants.defaultContext.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    continueStageCreation();
                }
            });
        }
    }

    /**
     * Checks if tutorial's level need to be started.
     */
    private void tutorialCheck() {
        // Keyed by the next level number, so at CURRENT_LEVEL 0 the entry for 1 is read; only an
        // entry that exists and is false marks a tutorial level, while a missing or true entry
        // clears the flag.
        Boolean isTutorial = Constants.completedTutorials.get(Constants.CURRENT_LEVEL + 1);
        if (isTutorial != null && !isTutorial) {
            Constants.isTutorialLevel = true;
        } else {
            Constants.isTutorialLevel = false;
        }
    }

    /**
     * Sets common interface objects
     */
    public void setInterface() {
        // hint icon
        hintIcon = new HintIconView(this, 399, 0, 81, 81);
        // Placed at x 399, y 0 and sized 81 by 81; attachChild puts it in the room layer, so it is
        // detached with the rest of the room on the next loadStage.
        attachChild(hintIcon);
        registerTouchArea(hintIcon.getHintIcon());
        hintIcon.illuminate();

        pauseController = new PauseController(gameModel, this);
        mainShopController = new MainShopController(gameModel, this);
        achievementsPopup = new AchievementsPopup(this, 100000, getResourceManager());
        rateDialogController = new RateDialogController(this);
    }

    public void showPause() {
        pauseController.showPauseView();
        // Recorded after the view opens, so currentController names the pause overlay.
        currentController = pauseController;
    }

    public MainShopController getMainShopController() {
        return mainShopController;
    }

    public void showMainShopView() {
        mainShopController.showShopView();
        currentController = mainShopController;
    }

    public void showMainShopViewAtPanel(int panel) {
        mainShopController.showShopViewAtPanel(panel);
        currentController = mainShopController;
    }

    /**
     * Sending every attach to the room layer is what lets loadStage hide, freeze and clear a whole
     * room in one step.
     */
    @Override
    public void attachChild(final IEntity pEntity) {
        this.roomLayer.attachChild(pEntity);
    }

    @Override
    public boolean detachChild(final IEntity pEntity) {
        return this.roomLayer.detachChild(pEntity);
    }

    @Override
    public IEntity detachChild(final IEntityMatcher pEntityMatcher) {
        return super.detachChild(pEntityMatcher);
    }

    @Override
    public boolean attachChild(final IEntity pEntity, final int pIndex) {
        return this.roomLayer.attachChild(pEntity, pIndex);
    }

    @Override
    public void sortChildren() {
        this.roomLayer.sortChildren();
    }

    /**
     * Handlers that stages register run only while the room layer accepts updates, so loading and
     * transitions pause them.
     */
    @Override
    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        this.roomLayer.registerUpdateHandler(pUpdateHandler);
    }

    /**
     * Undoes the hint setup from setInterface by removing the icon from the room layer and
     * dropping its touch area.
     */
    public void hideHintButton() {
        detachChild(hintIcon);
        unregisterTouchArea(hintIcon.getHintIcon());
        hintIcon.getHintIcon().setValue(1);
    }

    public void showRateDialog() {
        this.setCurrentController(rateDialogController);
        rateDialogController.show();
    }

    public ScrollDetector getScrollDetector() {
        return scrollDetector;
    }

    public TapDetector getTapDetector() {
        return tapDetector;
    }

    /**
     * Requires the current stage to be a TopRoom; any other stage type fails the cast.
     */
    @Override
    public void onRestartTouch() {
        ((TopRoom) currentStage).onRestartTouch();
    }
}
