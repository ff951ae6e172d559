package app.device;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class DeviceRulesLog {

    /**
     * Created once when the class loads and shared by every caller.
     */
    public static final Logger log = LoggerFactory.getLogger(DeviceRulesLog.class);
}
