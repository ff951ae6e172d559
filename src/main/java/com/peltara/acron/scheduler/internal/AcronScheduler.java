/*
 * Keeps one lazily created scheduler object that reads its options from the service locator when
 * built and hands out collaborators made from them. getInstance creates the object on its first
 * call under the class lock. createExecutor needs non-null options, and getTaskStore builds a
 * database-backed store once and caches it. If building that store throws SQLException, the error
 * is logged and a fresh no-op store is returned without caching it, so the next call tries the
 * database again. Every instance method synchronizes on the object, so store creation and executor
 * creation never overlap.
 */
package com.peltara.acron.scheduler.internal;

import android.content.Context;

import scheduler.api.AcronDependencies;
import scheduler.api.AcronInitializer;

import com.peltara.shaded.slf4j.Logger;

import app.di.components.ServiceLocator;

import java.sql.SQLException;

import com.peltara.shaded.slf4j.LoggerFactory;
import scheduling.Dumpable;

/**
 * Acron singleton
 */
public final class AcronScheduler implements Dumpable {

    /**
     * Shared object that getInstance fills on first use; the field is public and can also be
     * assigned directly.
     */
    public static AcronScheduler                 instance;
    public final Logger                          logger;
    public boolean                               initialized;
    public boolean                               stopped;
    /**
     * Options are read once, in the constructor. Null means no options were supplied:
     * createExecutor then throws and getContext returns null.
     */
    public final AcronInitializer.AcronOptions   config;
    /**
     * Cached database store; it stays null after a failed creation, so a later call retries.
     */
    public DatabaseTaskStore                     taskStore;

    public AcronScheduler() {
        this.logger = LoggerFactory.getLogger(AcronScheduler.class.getName());
        this.initialized = false;
        this.stopped = false;
        this.config = ServiceLocator.get(AcronDependencies.class).getOptions();
    }

    public static synchronized AcronScheduler getInstance() {
        if (instance == null) {
            instance = new AcronScheduler();
        }
        return instance;
    }

    /**
     * Each call builds a new executor bound to this scheduler, the configured context and a new
     * enqueuer; nothing is cached.
     */
    public final synchronized TaskExecutor createExecutor() {
        if (config == null) {
            throw new IllegalStateException("Acron.init must be called first!");
        }

        return new TaskExecutor(this,
                                config.context,
                                new SchedulerBrokerEnqueuer());
    }

    @Override
    public final synchronized void dump() {
        // Without options, dump does nothing instead of letting createExecutor throw.
        if (this.config != null) {
            final TaskExecutor executor = createExecutor();
            executor.dump();
        }
    }

    public final synchronized TaskStore getTaskStore() {
        if (taskStore == null) {
            try {
                taskStore = new DatabaseTaskStore(this);
            } catch (SQLException exception) {
                logger.error("Failed to create task store "
                                          + exception.getSQLState()
                                          + " code "
                                          + exception.getErrorCode(),
                             exception.getCause());

                // Not stored in taskStore, so a passing SQL failure does not fix the no-op store
                // in place for good.
                return new NoOpTaskStore();
            }
        }
        return taskStore;
    }

    public final synchronized Context getContext() {
        return config == null ? null : config.context;
    }
}
