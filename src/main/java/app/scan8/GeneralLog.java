package app.scan8;

import logging.Logger2;
import logging.LoggerFactory;

public final class GeneralLog {

    /**
     * Created once when the class loads and shared by every caller.
     */
    public static final Logger2 log = LoggerFactory.getLogger(GeneralLog.class);
}
