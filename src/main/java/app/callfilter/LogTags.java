/*
 * Provides one log tag: the simple class name of CompanionClient.
 */
package app.callfilter;

import client.CompanionClient;

public final class LogTags {
    public static final String TAG = CompanionClient.class.getSimpleName();
}
