/*
 * Declares a no-argument, no-result action for callers to invoke through run.
 */
package com.peltara.restclient;

public interface Callback {
    public void run();
}
