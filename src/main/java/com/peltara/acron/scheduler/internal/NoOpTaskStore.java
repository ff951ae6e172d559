/*
 * Implements the task store with no storage behind it: writes are dropped, lookups find nothing,
 * and getAllStatuses returns a new empty map on each call. The scheduler hands this out when the
 * database store cannot be created, so callers go on working with an empty task set.
 */
package com.peltara.acron.scheduler.internal;

import com.peltara.shaded.slf4j.Logger;

import java.util.HashMap;

import com.peltara.shaded.slf4j.LoggerFactory;
import app.task2.Task2;

/**
 * A no-op implementation of {@link TaskStore}.
 */
public final class NoOpTaskStore implements TaskStore {

    public final Logger logger;

    public NoOpTaskStore() {
        this.logger = LoggerFactory.getLogger(NoOpTaskStore.class.getName());
    }

    @Override
    public final HashMap getAllStatuses() {
        // A fresh map on each call, so a caller that adds to it does not affect later calls.
        return new HashMap();
    }

    @Override
    public final void deleteTask(final long taskId) {
        // NOOP
    }

    @Override
    public final void clearAll() {
        // NOOP
    }

    @Override
    public final void close() {
        // NOOP
    }

    @Override
    public final void removeTask(final String taskTag) {
        // NOOP
    }

    @Override
    public final boolean containsTask(final Task2 task) {
        return false;
    }

    @Override
    public final void markTaskRunning(final String jobId) {
        // NOOP
    }

    @Override
    public final TaskStatus findTask(final String jobId) {
        // Every lookup misses, so callers must handle a null status.
        return null;
    }

    @Override
    public final void dump() {
        // NOOP
    }
}
