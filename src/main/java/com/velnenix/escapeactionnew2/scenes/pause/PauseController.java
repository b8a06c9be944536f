/*
 * Pause dialog with three buttons. showPauseView sets the scene's pause flag and stops its updates
 * before showing. The overridden hide clears both, and every button calls hide first, so leaving
 * by any button resumes the scene before a restart or menu switch runs.
 */
package com.velnenix.escapeactionnew2.scenes.pause;

import com.velnenix.escapeactionnew2.GameModel;
import com.velnenix.escapeactionnew2.objects.AbstractController;
import com.velnenix.escapeactionnew2.scenes.GameScene;
import com.velnenix.escapeactionnew2.vo.Constants;

/**
 * Pause dialog: Resume, Restart and Menu. The scene stops updating while it shows.
 */
public class PauseController extends AbstractController {

    public PauseController(GameModel gameModel, GameScene scene) {
        super(scene);
        addButton("ResumeButton", 140, 260, 200, 70, new Runnable() {
            @Override
            public void run() {
                hide();
            }
        });
        addButton("RestartButton", 140, 365, 200, 70, new Runnable() {
            @Override
            public void run() {
                hide();
                // Runs after hide(), so the scene is already unpaused when the restart is
                // requested.
                PauseController.this.scene.onRestartTouch();
            }
        });
        addButton("MenuButton", 140, 470, 200, 70, new Runnable() {
            @Override
            public void run() {
                hide();
                Constants.sceneManager.setMainMenuScreen();
            }
        });
    }

    public void showPauseView() {
        scene.setPause(true);
        scene.setIgnoreUpdate(true);
        show();
    }

    @Override
    public void hide() {
        super.hide();
        scene.setPause(false);
        scene.setIgnoreUpdate(false);
    }
}
