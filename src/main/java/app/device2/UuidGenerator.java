/*
 * Produces a random UUID as a 36-character hyphenated string on each call.
 */
package app.device2;

import java.util.UUID;

public final class UuidGenerator {
    public UuidGenerator() {
    }

    public static String generate() {
        String uuid = UUID.randomUUID().toString();
        return uuid;
    }
}
