/*
 * Declares a handler that receives an activity's request code, result code and result Intent.
 */
package app.util;

import android.content.Intent;

public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
