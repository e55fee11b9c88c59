package com.zaldanor.android.core.definition;

import java.io.Serializable;
import java.util.Map;

/**
 * Base of the API models: the JSON map a model is sent as, and deep copies through clone/cloneTo.
 * Written in Java so that callers can read the map both as getJsonMap() and as jsonMap.
 */
public abstract class APIModelBase<T> extends APIModelSupport implements Serializable, Cloneable {

    /** The model as a JSON-shaped map (optional fields that are null left out). */
    public abstract Map<String, ?> getJsonMap();

    /** Copies this model's fields into target; subclasses copy theirs after calling super. */
    protected void cloneTo(Object target) {
    }

    @Override
    public Object clone() {
        try {
            Object copy = super.clone();
            cloneTo(copy);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
