package encoding;

import com.google.common.base.Optional;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Forms of values that go into request headers.
 */
public final class HeaderValues {
    private HeaderValues() {
    }

    /**
     * Percent-encodes a value as UTF-8, so characters a header cannot carry travel safely.
     */
    public static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /**
     * An operator code "MCCMNC" (5 or 6 digits) as the carrier id "MCC-MNC"; anything else has
     * none.
     */
    public static Optional<String> toCarrierId(String operator) {
        if (operator == null || !operator.matches("[0-9]{5,6}")) {
            return Optional.absent();
        }
        return Optional.of(operator.substring(0, 3) + "-" + operator.substring(3));
    }
}
