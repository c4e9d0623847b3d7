// Plain stand-in for AndEngine: changes one value of an entity linearly over a duration, then ends.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier {
    private final float duration;
    private final float from;
    private final float to;
    private float secondsElapsed;
    private boolean started;
    private boolean finished;

    protected EntityModifier(float duration, float from, float to) {
        this.duration = duration;
        this.from = from;
        this.to = to;
    }

    protected abstract void setValue(IEntity entity, float value);

    /** The first update sets the start value, then each update moves on by its seconds. */
    public void onUpdate(float seconds, IEntity entity) {
        if (finished) {
            return;
        }
        if (!started) {
            started = true;
            setValue(entity, from);
        }
        secondsElapsed += seconds;
        if (duration <= 0 || secondsElapsed >= duration) {
            finished = true;
            setValue(entity, to);
        } else {
            setValue(entity, from + (to - from) * secondsElapsed / duration);
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
