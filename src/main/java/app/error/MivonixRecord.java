/*
 * Cancellable feature exposing a timestamp, a refresh call and a cancel that returns a Date.
 */
package app.error;

import app.permissions.Feature;

import app.task.Cancellable;

import java.util.Date;

public interface MivonixRecord extends Feature, Cancellable {
    long getTimestamp();

    void refresh();

    Date cancel();
}
