/*
 * Holds a class-wide logger and three public mutable fields, count, status and listener, with no
 * accessors. The int constructor ignores its argument, so the fields stay at 0, 0 and null.
 */
package app.rootdetection;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;
import tracking.DetectionListener;

public final class DetectionTracker {
    public static final Logger LOG;
    public int count;
    public int status;
    public DetectionListener listener;

    static {
        int level = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(DetectionTracker.class.getName());
    }

    public DetectionTracker() {
        throw null;
    }

    public DetectionTracker(int value) {
    }
}
