/*
 * Holds the shared security resource manager and a fresh UuidGenerator for each checker, and
 * offers a static helper that counts duplicated keys in a tally map and logs one error when any
 * are found.
 */
package app.resourcedata;

import app.device2.UuidGenerator;

import com.peltara.shaded.slf4j.Logger;

import java.util.HashMap;
import java.util.Map;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Reports faults such as duplicate <uri/hash> entries in the security database tables.
 */
public final class DatabaseSanityCheck {

    public static final Logger logger = LoggerFactory.getLogger(DatabaseSanityCheck.class.getName());
    private static final String LOG_TAG = "[SecurityDBSanity]";

    public final SecurityResourceManager dbHelper;
    public final UuidGenerator store;

    public DatabaseSanityCheck() {
        SecurityResourceManager securityResourceManager = SecurityResourceManager.getInstance();
        UuidGenerator uuidGenerator = new UuidGenerator();

        dbHelper = securityResourceManager;
        store = uuidGenerator;
    }

    /**
     * Counts keys whose tally is above one, so {a=2, b=1, c=3} logs 2 duplicates; an empty map or
     * all-single tallies log nothing.
     */
    public static void logDuplicates(String label, HashMap<String, Integer> elements) {
        int duplicateCount = 0;
        for (Map.Entry<String, Integer> element : elements.entrySet()) {
            if (element.getValue() > 1) {
                ++duplicateCount;
            }
        }

        // Logs only when at least one duplicate exists, reporting the count rather than the keys.
        if (duplicateCount > 0) {
            logger.error("{}: {} duplicate <uri/hash> entries in {}", LOG_TAG, duplicateCount, label);
        }
    }
}
