/*
 * Keeps one LegacyThreatDao built from the application held by the service locator, with a static
 * field for sharing the holder, and closes the DAO's writable database when the holder is
 * collected.
 */
package com.peltara.appssecurity.security;

import app.config2.ApplicationProvider;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Holds the legacy threat database and closes it when collected.
 */
public final class ThreatDatabase {

    public static ThreatDatabase instance;

    public static final Logger LOG = LoggerFactory.getLogger(ThreatDatabase.class.getName());

    public final LegacyThreatDao database =
            new LegacyThreatDao(ServiceLocator.get(ApplicationProvider.class).application());

    @Deprecated
    public ThreatDatabase() {
    }

    @Override
    public final void finalize() {
        // Runs only on garbage collection, so the database stays open for as long as this holder
        // is reachable.
        database.helper.getWritableDatabase().close();
    }
}
