/*
 * Retry counter contract with settable maximum and current count, an exhaustion check, a reset,
 * and a state flow for observing the counter.
 */
package app.error;

import app.permissions.Feature;

import kotlinx.coroutines.flow.MutableStateFlow;

public interface MivonixCounter extends Feature {
    void setMaxRetries(int value);

    void setRetryCount(int value);

    int getMaxRetries();

    int getRetryCount();

    boolean isExhausted();

    void reset();

    MutableStateFlow observeCounter();
}
