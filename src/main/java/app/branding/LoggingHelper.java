package app.branding;

import app.animation.AppUtils;

import com.peltara.shaded.slf4j.Logger;

import logging.LoggerFactory;

public final class LoggingHelper {
    public final Logger logger;

    public LoggingHelper() {
        int logLevel = LoggerFactory.LOG_LEVEL;
        // Each instance fetches its own logger when it is constructed.
        this.logger = AppUtils.getLogger(LoggingHelper.class, "getLogger(...)");
    }
}
