/*
 * Supplies an Android Intent on demand through a single createIntent call.
 */
package app.navigation5;

import android.content.Intent;

public interface IntentProvider {
    Intent createIntent();
}
