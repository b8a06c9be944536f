/*
 * Base scene that gives each subclass its own resource manager layered over a shared one, holds an
 * optional achievements popup, and draws its children in list order.
 */
package com.velnenix.escapeactionnew2.scenes;

import com.velnenix.escapeactionnew2.resources.AndengineResourceManagerChild;
import com.velnenix.escapeactionnew2.resources.IAndengineResourceManager;
import com.velnenix.escapeactionnew2.scenes.achievements.AchievementsPopup;

import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

public class CoreScene extends Scene {

    /**
     * Child manager wrapping the manager passed to the constructor; subclasses declare their scene
     * resources on it, and the shared parent stays reachable through it.
     */
    protected AndengineResourceManagerChild resourceManager;
    protected AchievementsPopup achievementsPopup;

    public void setAchievementsPopup(AchievementsPopup pAchievementsPopup) {
        achievementsPopup = pAchievementsPopup;
    }

    public CoreScene(IAndengineResourceManager resourceManager) {
        this.resourceManager = new AndengineResourceManagerChild(resourceManager);
    }

    public AndengineResourceManagerChild getResourceManager() {
        return resourceManager;
    }

    public AchievementsPopup getAchievementsPopUp() {
        return achievementsPopup;
    }

    @Override
    public void onManagedDrawChildren(GL10 pGL, Camera pCamera) {
        try {
            Iterator<IEntity> iter = mChildren.iterator();
            while (iter.hasNext()) {
                iter.next().onDraw(pGL, pCamera);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Does nothing by default; GameScene overrides it to forward the touch to its current stage.
     */
    public void onRestartTouch() {
        return;
    }
}
