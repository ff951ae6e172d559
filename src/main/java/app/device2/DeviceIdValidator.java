package app.device2;

import com.peltara.shaded.slf4j.Logger;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Utility class that provides device ID validation services.
 */

public final class DeviceIdValidator {
    public static final Logger logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(DeviceIdValidator.class.getName());

    public DeviceIdValidator() {
    }

    public static String getValidImei(String deviceId) {
        String id = null;
        if (StringUtils.isBlank(deviceId))
            return null;
        // ensures TelephonyInfo is initialized
        String[] mccCodes = TelephonyInfo.mccCodes;
        // Non-digits are stripped first, so spaces or dashes in the input do not matter.
        deviceId = deviceId.replaceAll("[^0-9]", "");
        // ids that are not IMEI-sized are accepted unless they are all zeros
        if (deviceId.length() != 15) {
            // Only a 15-digit value gets the checksum. Other lengths pass unless they are all
            // zeros; this includes empty after stripping.
            if (isAllZeros(deviceId)) {
                return null;
            }
            return deviceId;
        }

        //validates the IMEI checksum (Luhn)
        int sum = 0;
        boolean alternate = false;
        for (int i = deviceId.length() - 1; i >= 0; i--) {
            int n;
            try {
                n = Integer.parseInt(deviceId.substring(i, i + 1));
            } catch (NumberFormatException e) {
                logger.warn("deviceId digit parsing failed with: " + e.getMessage(), e);
                return id;
            }

            // Every second digit from the right is doubled, and a result over 9 becomes its digit
            // sum: 7 -> 14 -> 5.
            if (alternate) {
                n *= 2;
                if (n > 9) {
                    n = (n % 10) + 1;
                }
            }

            sum += n;
            alternate = !alternate;
        }

        // if Luhn check successful;
        if (sum > 0 && (sum % 10 == 0)) {
            // sum > 0 rejects fifteen zeros, which would otherwise pass the mod-10 test.
            id = deviceId;
        }
        return id;
    }

    /**
     * Checks if all numbers in the string are "0".
     */
    public static boolean isAllZeros(String s) {
        // Spaces are removed, then the regex demands exactly that many zeros. An empty string
        // counts as all zeros.
        s = s.replace(" ", "");
        return Pattern.compile("(0){" + s.length() + "}$")
                .matcher(s).matches();
    }

}
