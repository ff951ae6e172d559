package app.device2;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers' shared logger, which the date parsers log through, and the timestamp form that
 * telemetry events carry.
 */
public final class DateFormatter {
    public static final Logger LOG = LoggerFactory.getLogger(DateFormatter.class.getName());

    private DateFormatter() {
    }

    /**
     * The date as an event timestamp, e.g. "20261218T013000+0000" (basic ISO 8601 in the default
     * zone, ASCII digits).
     */
    public static String toTimestamp(Date date) {
        return new SimpleDateFormat("yyyyMMdd'T'HHmmssZ", Locale.US).format(date);
    }
}
