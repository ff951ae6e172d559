package app.error;

import app.permissions.Feature;

import vt0.m1_2;

public interface MivonixTimer extends Feature {
    /**
     * Only member: timer state is observed, never set through this interface.
     */
    m1_2 observeTimer();
}
