/*
 * Declares one callback for receiving an Android Intent to process.
 */
package com.peltara.plugin.notifications.internal;

import android.content.Intent;

public interface IntentHandler {

    void handleIntent(final Intent intent);
}
