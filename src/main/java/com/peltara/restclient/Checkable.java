/*
 * Declares a single yes-or-no validity check for implementing objects.
 */
package com.peltara.restclient;

public interface Checkable {
    public boolean isValid();
}
