// Stand-in for AndEngine (GLES1), written for this project: root entity with touch dispatch.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private IOnAreaTouchListener mOnAreaTouchListener;
    private IOnSceneTouchListener mOnSceneTouchListener;

    public void registerTouchArea(ITouchArea area) { mTouchAreas.add(area); }
    public boolean unregisterTouchArea(ITouchArea area) { return mTouchAreas.remove(area); }
    public void clearTouchAreas() { mTouchAreas.clear(); }
    public void setOnAreaTouchListener(IOnAreaTouchListener listener) { mOnAreaTouchListener = listener; }
    public void setOnSceneTouchListener(IOnSceneTouchListener listener) { mOnSceneTouchListener = listener; }

    /**
     * Each registered area holding the point (visible or not), in registration order, gets the
     * event, then the area listener does; the first true ends it. Otherwise the scene listener gets it.
     */
    public boolean onSceneTouchEvent(TouchEvent event) {
        float x = event.getX();
        float y = event.getY();
        for (ITouchArea area : new ArrayList<ITouchArea>(mTouchAreas)) {
            if (!mTouchAreas.contains(area) || !area.contains(x, y)) {
                continue;
            }
            float[] local = area instanceof IEntity
                    ? ((IEntity) area).convertSceneToLocalCoordinates(x, y) : new float[] {x, y};
            if (area.onAreaTouched(event, local[0], local[1])) {
                return true;
            }
            if (mOnAreaTouchListener != null
                    && mOnAreaTouchListener.onAreaTouched(event, area, local[0], local[1])) {
                return true;
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, event);
    }

    public interface ITouchArea {
        boolean contains(float x, float y);

        boolean onAreaTouched(TouchEvent event, float localX, float localY);
    }

    public interface IOnAreaTouchListener {
        boolean onAreaTouched(TouchEvent event, ITouchArea area, float localX,
                float localY);
    }

    public interface IOnSceneTouchListener {
        boolean onSceneTouchEvent(Scene scene, TouchEvent event);
    }
}
