// Plain stand-in for AndEngine: moves an entity's x linearly from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveXModifier extends EntityModifier {
    public MoveXModifier(float duration, float fromX, float toX) {
        super(duration, fromX, toX);
    }

    @Override
    protected void setValue(IEntity entity, float value) {
        entity.setX(value);
    }
}
