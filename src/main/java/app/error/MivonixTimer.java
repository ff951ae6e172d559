/*
 * Feature contract exposing one mutable state flow for observing a timer.
 */
package app.error;

import app.permissions.Feature;

import kotlinx.coroutines.flow.MutableStateFlow;

public interface MivonixTimer extends Feature {
    MutableStateFlow observeTimer();
}
