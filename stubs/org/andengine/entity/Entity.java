// Plain stand-in for AndEngine: a node of the scene tree that is updated every frame and draws nothing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

/**
 * (x, y) is the entity's centre, y grows upward, and a child's position is relative to its
 * parent's lower-left corner. Scale applies around the centre; rotation is only kept as a value.
 */
public class Entity implements IEntity {
    private float x;
    private float y;
    private float width;
    private float height;
    private float scaleX = 1;
    private float scaleY = 1;
    private float rotation;
    private float red = 1;
    private float green = 1;
    private float blue = 1;
    private float alpha = 1;
    private IEntity parent;
    private final List<IEntity> children = new ArrayList<>();
    private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
    private final List<EntityModifier> modifiers = new ArrayList<>();

    public Entity() {
        this(0, 0, 0, 0);
    }

    public Entity(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public IEntity getParent() {
        return parent;
    }

    @Override
    public void setParent(IEntity parent) {
        this.parent = parent;
    }

    @Override
    public boolean hasParent() {
        return parent != null;
    }

    @Override
    public void attachChild(IEntity child) {
        if (child.hasParent()) {
            throw new IllegalStateException("The entity to attach already has a parent");
        }
        children.add(child);
        child.setParent(this);
    }

    @Override
    public boolean detachChild(IEntity child) {
        if (child == null || !children.remove(child)) {
            return false;
        }
        child.setParent(null);
        return true;
    }

    @Override
    public boolean detachSelf() {
        return parent != null && parent.detachChild(this);
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public IEntity getChildByIndex(int index) {
        return children.get(index);
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public void setX(float x) {
        this.x = x;
    }

    @Override
    public void setY(float y) {
        this.y = y;
    }

    @Override
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    protected void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public float getScaleX() {
        return scaleX;
    }

    @Override
    public float getScaleY() {
        return scaleY;
    }

    @Override
    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }




    /** A packed android colour (android.graphics.Color), alpha included. */
    @Override
    public void setColor(int androidColor) {
        setColor(android.graphics.Color.red(androidColor) / 255f, android.graphics.Color.green(androidColor) / 255f,
                android.graphics.Color.blue(androidColor) / 255f, android.graphics.Color.alpha(androidColor) / 255f);
    }

    @Override
    public void setColor(Color color) {
        setColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
    }

    /** Keeps the alpha. */
    @Override
    public void setColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public void setColor(float red, float green, float blue, float alpha) {
        setColor(red, green, blue);
        this.alpha = alpha;
    }

    @Override
    public void registerUpdateHandler(IUpdateHandler updateHandler) {
        updateHandlers.add(updateHandler);
    }

    @Override
    public boolean unregisterUpdateHandler(IUpdateHandler updateHandler) {
        return updateHandlers.remove(updateHandler);
    }

    @Override
    public void registerEntityModifier(EntityModifier modifier) {
        modifiers.add(modifier);
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        onManagedUpdate(secondsElapsed);
    }

    /**
     * One frame: this entity's update handlers, then its modifiers, then every attached child.
     * Each list is walked over a copy, skipping what was removed meanwhile.
     */
    protected void onManagedUpdate(float secondsElapsed) {
        for (IUpdateHandler handler : new ArrayList<>(updateHandlers)) {
            if (updateHandlers.contains(handler)) {
                handler.onUpdate(secondsElapsed);
            }
        }
        for (EntityModifier modifier : new ArrayList<>(modifiers)) {
            modifier.onUpdate(secondsElapsed, this);
            if (modifier.isFinished()) {
                modifiers.remove(modifier);
            }
        }
        for (IEntity child : new ArrayList<>(children)) {
            if (child.getParent() == this) {
                child.onUpdate(secondsElapsed);
            }
        }
    }

    /** The centre in the coordinates of the topmost parent (the scene), through every parent's position and scale. */
    @Override
    public float[] getSceneCenterCoordinates() {
        // This leaves out the rotation of this entity and of every parent. AndEngine's own
        // transformation also rotates the point, so a rotated entity or parent gets a different
        // centre there.
        float sceneX = width / 2;
        float sceneY = height / 2;
        for (IEntity entity = this; entity != null; entity = entity.getParent()) {
            sceneX = entity.getX() + entity.getScaleX() * (sceneX - entity.getWidth() / 2);
            sceneY = entity.getY() + entity.getScaleY() * (sceneY - entity.getHeight() / 2);
        }
        return new float[] {sceneX, sceneY};
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
        return false;
    }
}
