package app.monitor;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class FileMonitorLog {

    /**
     * Created once when the class loads and shared by every caller.
     */
    public static final Logger log = LoggerFactory.getLogger(FileMonitorLog.class);
}
