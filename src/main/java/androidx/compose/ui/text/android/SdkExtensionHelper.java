/*
 * Returns the version that SdkExtensions reports for the fixed extension identifier passed to it.
 */
package androidx.compose.ui.text.android;

import android.os.ext.SdkExtensions;

public final class SdkExtensionHelper {
    public static int getExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
