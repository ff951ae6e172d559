/*
 * Causes that start a check, each with a fixed int code from 1 to 3 returned by getValue.
 */
package net.selleria;

public enum ProbeTrigger {
    NETWORK_CHANGED(1),
    NETWORK_PROPERTY_CHANGED(2),
    PERIODIC_CHECK(3);

    private final int mValue;

    ProbeTrigger(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return this.mValue;
    }
}
