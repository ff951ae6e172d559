/*
 * Sets a view's importance for content capture, passing the mode through unchanged.
 */
package autofill.contentcapture;

import android.view.View;

public final class ViewImportance {
    public static void setImportantForContentCapture(View view, int mode) {
        view.setImportantForContentCapture(mode);
    }
}
