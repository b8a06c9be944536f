// Stand-in for AndEngine (GLES1), written for this project: the scene-tree node (draws nothing).
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
    private static final Comparator<IEntity> Z_ORDER = new Comparator<IEntity>() {
        @Override
        public int compare(IEntity a, IEntity b) { return Integer.compare(a.getZIndex(), b.getZIndex()); }
    };

    protected ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

    private float mX, mY, mRotation;
    private float mScaleX = 1, mScaleY = 1;
    private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
    private boolean mVisible = true;
    private boolean mIgnoreUpdate;
    private int mZIndex;
    private Object mUserData;
    private IEntity mParent;

    /** Calls no overridable method (GameScene is not ready during it). */
    public Entity() {
    }

    public Entity(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public void setPosition(float x, float y) { mX = x; mY = y; }
    public float getRotation() { return mRotation; }
    public void setRotation(float rotation) { mRotation = rotation; }
    public void setScale(float scale) { mScaleX = mScaleY = scale; }
    public void setScale(float scaleX, float scaleY) { mScaleX = scaleX; mScaleY = scaleY; }
    public float getAlpha() { return mAlpha; }
    public void setAlpha(float alpha) { mAlpha = alpha; }
    public void setColor(float red, float green, float blue) { mRed = red; mGreen = green; mBlue = blue; }
    public boolean isVisible() { return mVisible; }
    public void setVisible(boolean visible) { mVisible = visible; }
    public boolean isIgnoreUpdate() { return mIgnoreUpdate; }
    public void setIgnoreUpdate(boolean ignoreUpdate) { mIgnoreUpdate = ignoreUpdate; }
    public int getZIndex() { return mZIndex; }
    public void setZIndex(int zIndex) { mZIndex = zIndex; }
    public Object getUserData() { return mUserData; }
    public void setUserData(Object userData) { mUserData = userData; }
    public IEntity getParent() { return mParent; }
    public void setParent(IEntity parent) { mParent = parent; }

    // The attach methods do not call each other: GameScene redirects them to its room layer.
    public void attachChild(IEntity entity) { attach(entity, mChildren.size()); }

    public boolean attachChild(IEntity entity, int index) {
        attach(entity, index);
        return true;
    }

    /** A child that already has a parent is moved here. */
    private void attach(IEntity entity, int index) {
        if (entity.getParent() != null) {
            entity.detachSelf();
        }
        mChildren.add(index, entity);
        entity.setParent(this);
    }

    public boolean detachChild(IEntity entity) {
        if (!mChildren.remove(entity)) {
            return false;
        }
        entity.setParent(null);
        return true;
    }

    public IEntity detachChild(IEntityMatcher matcher) {
        for (IEntity child : mChildren) {
            if (matcher.matches(child)) {
                mChildren.remove(child);
                child.setParent(null);
                return child;
            }
        }
        return null;
    }

    public void detachChildren() {
        for (IEntity child : mChildren) {
            child.setParent(null);
        }
        mChildren.clear();
    }

    public boolean detachSelf() { return mParent != null && mParent.detachChild(this); }

    /** Stable: children with equal zIndex keep their order. */
    public void sortChildren() { Collections.sort(mChildren, Z_ORDER); }

    public void registerUpdateHandler(IUpdateHandler handler) { mUpdateHandlers.add(handler); }
    public void clearUpdateHandlers() { mUpdateHandlers.clear(); }
    public void registerEntityModifier(IEntityModifier modifier) { mEntityModifiers.add(modifier); }
    public void clearEntityModifiers() { mEntityModifiers.clear(); }

    /** Handlers, modifiers, children, each from a snapshot: what is removed meanwhile is skipped. */
    public void onUpdate(float seconds) {
        if (mIgnoreUpdate) {
            return;
        }
        for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
            if (mUpdateHandlers.contains(handler)) {
                handler.onUpdate(seconds);
            }
        }
        for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
            if (mEntityModifiers.contains(modifier)) {
                modifier.onUpdate(seconds, this);
                if (modifier.isFinished()) {
                    mEntityModifiers.remove(modifier);
                }
            }
        }
        for (IEntity child : new ArrayList<IEntity>(mChildren)) {
            if (child.getParent() == this) {
                child.onUpdate(seconds);
            }
        }
    }

    /** Draws nothing itself; while visible, lets the children draw. */
    public void onDraw(GL10 gl, Camera camera) {
        // Unlike AndEngine, which applies the entity's position, rotation and scale to the GL
        // matrix and draws the entity itself before its children, this stub touches no GL state
        // and only passes gl and camera on to the children.
        if (mVisible) {
            onManagedDrawChildren(gl, camera);
        }
    }

    protected void onManagedDrawChildren(GL10 gl, Camera camera) {
        for (IEntity child : new ArrayList<IEntity>(mChildren)) {
            child.onDraw(gl, camera);
        }
    }

    /** The point this entity rotates and scales about: its origin (a Shape's centre). */
    protected float getRotationCenterX() { return 0; }
    protected float getRotationCenterY() { return 0; }

    /** Undoes every ancestor's, then this entity's, position, rotation and scale. */
    public float[] convertSceneToLocalCoordinates(float x, float y) {
        float[] p = mParent == null ? new float[] {x, y} : mParent.convertSceneToLocalCoordinates(x, y);
        float cx = getRotationCenterX(), cy = getRotationCenterY();
        float dx = p[0] - mX - cx, dy = p[1] - mY - cy;
        double a = Math.toRadians(mRotation);
        float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
        return new float[] {(dx * cos + dy * sin) / mScaleX + cx, (dy * cos - dx * sin) / mScaleY + cy};
    }
}
