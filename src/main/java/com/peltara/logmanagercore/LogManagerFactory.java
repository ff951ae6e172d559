/*
 * Each create call returns a new LogManagerImpl; none is cached.
 */
package com.peltara.logmanagercore;

import app.logging3.LogManagerImpl;

/**
 * Creates the log manager.
 */
public final class LogManagerFactory {

    public LogManager create() {
        return new LogManagerImpl();
    }
}
