/*
 * Callback handed an Activity through attach, with no return value.
 */
package actions;

import android.app.Activity;

public interface ActivityCallback {
    void attach(Activity activity);
}
