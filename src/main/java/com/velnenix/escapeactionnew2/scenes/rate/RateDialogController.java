/*
 * Two-button rating dialog. Showing it stamps the game model with the current time. Rate tries to
 * open the store page for this app's package, and Later only closes; both paths end in hide().
 */
package com.velnenix.escapeactionnew2.scenes.rate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.velnenix.escapeactionnew2.objects.AbstractController;
import com.velnenix.escapeactionnew2.scenes.GameScene;
import com.velnenix.escapeactionnew2.vo.Constants;

/**
 * Asks the player to rate the game: Rate opens the store page, Later closes.
 */
public class RateDialogController extends AbstractController {

    public RateDialogController(GameScene scene) {
        super(scene);
        addButton("RateButton", 140, 310, 200, 70, new Runnable() {
            @Override
            public void run() {
                try {
                    // If no installed activity handles the store URI, ActivityNotFoundException is
                    // caught and the dialog still closes.
                    Constants.defaultContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + Constants.defaultContext.getPackageName())));
                } catch (ActivityNotFoundException e) {
                }
                hide();
            }
        });
        addButton("LaterButton", 140, 420, 200, 70, new Runnable() {
            @Override
            public void run() {
                hide();
            }
        });
    }

    @Override
    public void show() {
        // Stored in milliseconds before the dialog appears, so the time is recorded even if no
        // button is tapped.
        scene.getGameModel().setInviteDialogShowTime(System.currentTimeMillis());
        super.show();
    }
}
