// Plain stand-in for AndEngine: moves an entity's y linearly from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends EntityModifier {
    public MoveYModifier(float duration, float fromY, float toY) {
        super(duration, fromY, toY);
    }

    @Override
    protected void setValue(IEntity entity, float value) {
        entity.setY(value);
    }
}
