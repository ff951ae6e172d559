package app.identity2;

import com.peltara.shaded.slf4j.Logger;

import logging.Loggers;
import subjects.ValueSubject;

/**
 * Each instance looks up a logger named after this class.
 */
public final class LoggerHolder {
    public final Logger logger;

    public LoggerHolder() {
        // Runs before the logger lookup below.
        ValueSubject.ensureInitialized();
        int version = Loggers.version;
        Logger logger = Loggers.getLogger(LoggerHolder.class.getName());
        this.logger = logger;
    }
}
