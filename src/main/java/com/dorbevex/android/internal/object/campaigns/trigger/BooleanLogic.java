package com.dorbevex.android.internal.object.campaigns.trigger;

/**
 * How the conditions of a trigger configuration combine.
 */
public enum BooleanLogic {
    AND, OR;

    /**
     * "and" or "or", ignoring case; anything else gives null, and the callers then use OR.
     */
    static BooleanLogic parse(String value) {
        for (BooleanLogic logic : values()) {
            if (logic.name().equalsIgnoreCase(value)) {
                return logic;
            }
        }
        return null;
    }

    /**
     * The value that folding starts from: true for AND, false for OR.
     */
    public boolean getNeutral() {
        return this == AND;
    }

    public boolean process(boolean left, boolean right) {
        return this == AND ? left && right : left || right;
    }
}
