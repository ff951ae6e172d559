package app.device2;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.text.ParseException;
import java.text.ParsePosition;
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

    /**
     * Reads a date written in ISO 8601 form, extended ("2026-12-18T01:30:00Z", with or without
     * milliseconds or an offset, or a plain "2026-12-18") or basic, as toTimestamp writes it.
     */
    public static Date parse(String text) throws ParseException {
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyyMMdd'T'HHmmssZ", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        LOG.debug("Unparsable date {}", text);
        throw new ParseException("Unparsable date: " + text, 0);
    }
}
