package com.dorbevex.android.internal.attribute;

/**
 * What an attribute change does; {@link #value} is its name in the API.
 */
public enum Action {
    NONE("none"),
    SET_ADD("add"),
    SET_REMOVE("remove"),
    SET_EMPTY("empty");

    public final String value;

    Action(String value) {
        this.value = value;
    }

    /**
     * Unknown or null values give NONE.
     */
    public static Action fromValue(String value) {
        for (Action action : values()) {
            if (action.value.equals(value)) {
                return action;
            }
        }
        return NONE;
    }
}
