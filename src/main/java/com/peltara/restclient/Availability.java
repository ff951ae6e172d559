package com.peltara.restclient;

/**
 * The Interface Availability.
 */
public interface Availability {
    /**
     * checks is the availability is true.
     *
     * @return true, if is available.
     */
    boolean isAvailable();
}
