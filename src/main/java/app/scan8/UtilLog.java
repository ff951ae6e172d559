package app.scan8;

import logging.Logger2;
import logging.LoggerFactory;

public final class UtilLog {

    /**
     * Static logger instance, created once and shared across callers.
     */
    public static final Logger2 log = LoggerFactory.getLogger(ScanDefaults.class);
}
