/*
 * On construction, calls ValueSubject.ensureInitialized and then creates a logger named after this
 * class.
 */
package app.identity2;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;
import app.reactive.ValueSubject;

public final class LoggerHolder {
    public final Logger logger;

    public LoggerHolder() {
        ValueSubject.ensureInitialized();
        int version = LoggerFactory.INIT;
        Logger logger = LoggerFactory.getLogger(LoggerHolder.class.getName());
        this.logger = logger;
    }
}
