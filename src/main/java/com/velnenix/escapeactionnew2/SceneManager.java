/*
 * Switches the engine's current scene between the main menu and the game screen. Every call builds
 * a fresh scene from the activity's engine and the shared root resource manager; the game screen
 * also gets the shared GameModel. Nothing from an earlier scene instance is reused.
 */
package com.velnenix.escapeactionnew2;

import com.velnenix.escapeactionnew2.resources.IAndengineResourceManager;
import com.velnenix.escapeactionnew2.scenes.GameScene;
import com.velnenix.escapeactionnew2.scenes.MainMenuScene;

/**
 * Switches the engine between the main menu and the game screen.
 */
public class SceneManager {

    private MainActivity activity;
    private IAndengineResourceManager root;
    private GameModel gameModel;

    public SceneManager(MainActivity activity, IAndengineResourceManager root, GameModel gameModel) {
        this.activity = activity;
        this.root = root;
        this.gameModel = gameModel;
    }

    public void setMainMenuScreen() {
        activity.getEngine().setScene(new MainMenuScene(root));
    }

    public void setGameScreen() {
        activity.getEngine().setScene(new GameScene(root, gameModel));
    }
}
