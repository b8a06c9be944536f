/*
 * Shows a preview sprite while the menu's resources load, then fades it out and switches to the
 * main menu. The constructor schedules a 0.25 s wait followed by a 1.1 s delay whose start calls
 * the sprite's show and whose end calls loadMenuTextures, so loading begins 1.35 s after the
 * sequence starts. MenuLoadingTask declares the general, shop, locals and menu resources on the
 * parent manager and loads them in the background. When it completes, the sprite fades out over
 * one second, then the scene changes and this scene's own resources are unloaded.
 */
package com.velnenix.escapeactionnew2.scenes;

import android.os.AsyncTask;

import com.velnenix.escapeactionnew2.objects.StageSprite;
import com.velnenix.escapeactionnew2.resources.IAndengineResourceManager;
import com.velnenix.escapeactionnew2.resources.IResourceManager;
import com.velnenix.escapeactionnew2.resources.Resource;
import com.velnenix.escapeactionnew2.resources.scene_resources.GeneralResources;
import com.velnenix.escapeactionnew2.resources.scene_resources.LocalsResources;
import com.velnenix.escapeactionnew2.resources.scene_resources.MenuSceneResources;
import com.velnenix.escapeactionnew2.resources.scene_resources.PreloadSceneResources;
import com.velnenix.escapeactionnew2.resources.scene_resources.ShopResources;
import com.velnenix.escapeactionnew2.utils.EntityModifierListenerAdapter;
import com.velnenix.escapeactionnew2.vo.Constants;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;

public class PreviewScene extends CoreScene {

    StageSprite previewSprite;

    public PreviewScene(IAndengineResourceManager resourceManager) {
        super(resourceManager);
        new PreloadSceneResources(this.resourceManager).declareResources();
        // The sprite is 480 by 800 at the origin; with alpha starting at 0 it stays invisible
        // until something raises it, and the alpha blend function makes these alpha values take
        // effect.
        previewSprite = new StageSprite(0, 0, 480, 800,
                this.resourceManager.getTextureRegion("GGPreview"), getZIndex());
        previewSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        previewSprite.setAlpha(0);
        previewSprite.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(0.25f),
                new DelayModifier(1.1f, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                        previewSprite.show();
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                        loadMenuTextures();
                    }
                })
        )
        );
        attachChild(previewSprite);
    }

    private void loadMenuTextures() {
        // the loading task is started from the UI thread
        Constants.defaultContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MenuLoadingTask().execute();
            }
        });

    }

    private class MenuLoadingTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            publishProgress();
            // Resources are declared on the parent manager to keep them apart from this scene's
            // child manager, which onPostExecute unloads.
            IResourceManager parentResourceManager = resourceManager.getParentResourceManager();
            // GeneralResources
            new GeneralResources(parentResourceManager).declareResources();

            // ShopResources
            new ShopResources(parentResourceManager).declareResources();

            // LocalsResources
            new LocalsResources(parentResourceManager).declareResources();

            final MenuSceneResources menuSceneResources = new MenuSceneResources(parentResourceManager);
            menuSceneResources.declareResources();

            // Walks every resource the parent manager holds, not just the ones declared here, and
            // loads only those not yet loaded.
            for (int i = 0; i < parentResourceManager.getResourcesCount(); i++) {
                Resource res = parentResourceManager.getResourceFromIndex(i);
                if (!res.isLoaded()) {
                    res.load();
                }
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // Fades alpha from 1 to 0 over one second; the scene changes only after the fade
                // ends, and then the preload resources on the child manager are released.
                previewSprite.registerEntityModifier(new AlphaModifier(1, 1, 0, new EntityModifierListenerAdapter() {
                    @Override
                    public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pItem) {
                        Constants.sceneManager.setMainMenuScreen();
                        resourceManager.unloadAll();
                    }
                }));
            } catch (IllegalArgumentException e) {
                //ignore
            }

        }
    }
}
