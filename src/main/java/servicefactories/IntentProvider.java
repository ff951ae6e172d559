/*
 * Supplies both a PendingIntent and a plain Intent.
 */
package servicefactories;

import android.app.PendingIntent;
import android.content.Intent;

public interface IntentProvider {
    PendingIntent getPendingIntent();

    Intent intent();
}
