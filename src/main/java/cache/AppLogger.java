package cache;

import com.peltara.shaded.slf4j.Logger;

import java.util.HashMap;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Each instance fetches its own logger, named after this class, when it is constructed.
 */
public final class AppLogger {

    public static final HashMap cache = new HashMap();
    public final Logger logger;

    public AppLogger() {
        // reading the static field makes sure the logger factory class is initialised first
        int i = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(AppLogger.class.getName());
    }

}
