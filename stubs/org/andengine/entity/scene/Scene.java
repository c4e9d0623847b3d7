// Plain stand-in for AndEngine: the root entity the engine updates, with its touch areas and background.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final List<IEntity> touchAreas = new ArrayList<>();
    private SpriteBackground background;
    private IOnSceneTouchListener onSceneTouchListener;

    public void setBackground(SpriteBackground background) {
        this.background = background;
    }

    /** A plain list: an area registered twice is there twice. */
    public void registerTouchArea(IEntity touchArea) {
        touchAreas.add(touchArea);
    }

    public boolean unregisterTouchArea(IEntity touchArea) {
        return touchAreas.remove(touchArea);
    }

    public List<IEntity> getTouchAreas() {
        return Collections.unmodifiableList(touchAreas);
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener onSceneTouchListener) {
        this.onSceneTouchListener = onSceneTouchListener;
    }

    /**
     * Offers a touch in scene coordinates to the touch areas that contain it, the last registered
     * first, whatever their alpha and whether attached or not; the first that returns true takes
     * it. Otherwise the scene touch listener gets it.
     */
    public boolean onSceneTouchEvent(TouchEvent touchEvent) {
        List<IEntity> areas = new ArrayList<>(touchAreas);
        for (int i = areas.size() - 1; i >= 0; i--) {
            float[] local = toLocalCoordinates(areas.get(i), touchEvent.getX(), touchEvent.getY());
            if (local != null && areas.get(i).onAreaTouched(touchEvent, local[0], local[1])) {
                return true;
            }
        }
        return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, touchEvent);
    }

    /** The point in the area's own coordinates (origin at its lower-left corner), or null when outside its box. */
    private static float[] toLocalCoordinates(IEntity area, float sceneX, float sceneY) {
        float scaleX = 1;
        float scaleY = 1;
        for (IEntity entity = area; entity != null; entity = entity.getParent()) {
            scaleX *= entity.getScaleX();
            scaleY *= entity.getScaleY();
        }
        if (scaleX == 0 || scaleY == 0) {
            return null;
        }
        float[] center = area.getSceneCenterCoordinates();
        float localX = (sceneX - center[0]) / scaleX + area.getWidth() / 2;
        float localY = (sceneY - center[1]) / scaleY + area.getHeight() / 2;
        if (localX < 0 || localX > area.getWidth() || localY < 0 || localY > area.getHeight()) {
            return null;
        }
        return new float[] {localX, localY};
    }
}
