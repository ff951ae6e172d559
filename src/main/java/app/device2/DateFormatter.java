package app.device2;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Date helpers' shared logger, which the date parsers log through.
 */
public final class DateFormatter {
    public static final Logger LOG = LoggerFactory.getLogger(DateFormatter.class.getName());

    private DateFormatter() {
    }
}
