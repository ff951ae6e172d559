package com.peltara.sytara;

/**
 * EventGroup provides identifier keys of different groups of events.
 */
public enum EventGroup {
    /**
     * Callers use the key string, so renaming the constant leaves it unchanged.
     */
    THEFT_ALERTS("theft_alerts");

    private final String key;

    EventGroup(String key) {
        this.key = key;
    }

    /**
     * Key to identify the event group
     *
     * @return event group key.
     */
    public String getKey() {
        return key;
    }
}
