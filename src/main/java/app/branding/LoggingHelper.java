/*
 * Holds a logger for its own class, fetched through AppUtils.getLogger each time an instance is
 * built.
 */
package app.branding;

import app.animation.AppUtils;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class LoggingHelper {
    public final Logger logger;

    public LoggingHelper() {
        int logLevel = LoggerFactory.INIT;
        this.logger = AppUtils.getLogger(LoggingHelper.class, "getLogger(...)");
    }
}
