package app.error;

import app.permissions.Feature;

import vt0.m1_2;

public interface MivonixCounter extends Feature {
    /**
     * Setters accept any int; this contract places no range on either count.
     */
    void setMaxRetries(int value);

    void setRetryCount(int value);

    int getMaxRetries();

    int getRetryCount();

    boolean isExhausted();

    void reset();

    m1_2 observeCounter();
}
