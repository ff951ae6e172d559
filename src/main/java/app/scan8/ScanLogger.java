package app.scan8;

import logging.Logger2;
import logging.LoggerFactory;

public final class ScanLogger {

    /**
     * Created once when the class loads and shared by all callers.
     */
    public static final Logger2 log = LoggerFactory.getLogger(ScanLogger.class);
}
