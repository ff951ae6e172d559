/*
 * Implements LoggingMarker and holds a logger for this class obtained through AppUtils.getLogger.
 * The constructor first reads LoggerFactory.INIT, then calls Signals.create five times without
 * keeping the results.
 */
package app.logging;

import app.animation.AppUtils;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.signal.Signals;

import com.peltara.shaded.slf4j.Logger;

public final class LoggingComponent implements LoggingMarker {

    public final Logger logger;

    public LoggingComponent() {
        // touches LoggerFactory before the logger is created
        int initState = LoggerFactory.INIT;
        this.logger = AppUtils.getLogger(LoggingComponent.class, "getLogger(...)");
        Signals.create();
        Signals.create();
        Signals.create();
        Signals.create();
        Signals.create();
    }
}
