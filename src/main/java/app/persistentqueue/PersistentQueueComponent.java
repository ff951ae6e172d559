/*
 * Supplies a QueueCondition and an AppLogger on top of ApplicationProvider.
 */
package app.persistentqueue;

import app.config2.ApplicationProvider;

import cache.AppLogger;

public interface PersistentQueueComponent extends ApplicationProvider {
    QueueCondition getRestClientConfig();

    AppLogger getSchedulerComponent();
}
