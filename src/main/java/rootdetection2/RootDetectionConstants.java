/*
 * Holds a shared logger and the placeholder process id string that RootDetectionMonitor uses while
 * no matching process has been found.
 */
package rootdetection2;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class RootDetectionConstants {
    public static final String DEFAULT_PID;
    public static final Logger LOGGER;

    static {
        Logger logger;
        logger = LoggerFactory.getLogger(RootDetectionConstants.class.getName());
        LOGGER = logger;
        DEFAULT_PID = "-1";
    }
}
