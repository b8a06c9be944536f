package com.velnenix.escapeactionnew2.vo;

import com.velnenix.escapeactionnew2.MainActivity;
import com.velnenix.escapeactionnew2.SceneManager;
import com.velnenix.escapeactionnew2.scenes.GameScenes;

import java.util.HashMap;

/**
 * Game-wide state shared by the scenes and rooms.
 */
public class Constants {

    public static MainActivity defaultContext;
    public static SceneManager sceneManager;
    public static GamePack currentGamePack;

    /** Index of the current stage in currentGamePack. */
    public static int CURRENT_LEVEL;

    public static boolean isLevelComplete;
    public static boolean isNeedRefresh;
    public static boolean isDismissPrelude;
    public static boolean isTutorialLevel;

    /** Keyed by level number (CURRENT_LEVEL + 1); false means the tutorial is still to be done. */
    public static HashMap<Integer, Boolean> completedTutorials = new HashMap<Integer, Boolean>();

    public static GameScenes currentStage;

    public static boolean IS_SHAKE;
    public static boolean IS_UPSIDE_DOWN;

    public static int CurrentLevel() {
        return CURRENT_LEVEL;
    }

    public static boolean isUpsideDown() {
        return IS_UPSIDE_DOWN;
    }
}
