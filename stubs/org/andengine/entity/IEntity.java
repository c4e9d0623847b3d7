// Plain stand-in for AndEngine: what every entity of a scene offers (see Entity for the rules).
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public interface IEntity {
    IEntity getParent();

    void setParent(IEntity parent);

    boolean hasParent();

    void attachChild(IEntity child);

    boolean detachChild(IEntity child);

    boolean detachSelf();

    int getChildCount();

    IEntity getChildByIndex(int index);

    float getX();

    float getY();

    void setX(float x);

    void setY(float y);

    void setPosition(float x, float y);

    float getWidth();

    float getHeight();

    float getScaleX();

    float getScaleY();

    void setScale(float scale);

    float getRotation();

    void setRotation(float rotation);

    float getAlpha();

    void setAlpha(float alpha);

    void setColor(int androidColor);

    void setColor(Color color);

    void setColor(float red, float green, float blue);

    void setColor(float red, float green, float blue, float alpha);

    void registerUpdateHandler(IUpdateHandler updateHandler);

    boolean unregisterUpdateHandler(IUpdateHandler updateHandler);

    void registerEntityModifier(EntityModifier modifier);

    void onUpdate(float secondsElapsed);

    float[] getSceneCenterCoordinates();

    boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY);
}
