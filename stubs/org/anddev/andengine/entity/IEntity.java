// Stand-in for AndEngine (GLES1), written for this project: a scene-tree node.
package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public interface IEntity {
    float getX();
    float getY();
    void setPosition(float x, float y);
    float getRotation();
    void setRotation(float rotation);
    void setScale(float scale);
    void setScale(float scaleX, float scaleY);
    float getAlpha();
    void setAlpha(float alpha);
    void setColor(float red, float green, float blue);
    boolean isVisible();
    void setVisible(boolean visible);
    boolean isIgnoreUpdate();
    void setIgnoreUpdate(boolean ignoreUpdate);
    int getZIndex();
    void setZIndex(int zIndex);
    Object getUserData();
    void setUserData(Object userData);
    IEntity getParent();
    void setParent(IEntity parent);

    void attachChild(IEntity entity);
    boolean attachChild(IEntity entity, int index);
    boolean detachChild(IEntity entity);
    IEntity detachChild(IEntityMatcher matcher);
    void detachChildren();
    boolean detachSelf();
    void sortChildren();

    void registerUpdateHandler(IUpdateHandler handler);
    void clearUpdateHandlers();
    void registerEntityModifier(IEntityModifier modifier);
    void clearEntityModifiers();

    void onUpdate(float seconds);
    void onDraw(GL10 gl, Camera camera);
    float[] convertSceneToLocalCoordinates(float x, float y);

    interface IEntityMatcher {
        boolean matches(IEntity entity);
    }
}
