/*
 * Builds a JSON description of a resource URI. resource_uri is always set. resource_name is added
 * only for a package URI, using the installed application's label, or for a file URI, using the
 * last path segment. Any other URI yields just resource_uri.
 */
package app.telemetry2;

import android.content.pm.PackageManager;
import android.os.Build;

import app.resources.AppUtils;
import app.security.event.ThreatFormatter;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceNameResolver {
    public final PackageManager packageManager;
    public final ThreatFormatter uriHelper;

    public ResourceNameResolver(PackageManager packageManager, ThreatFormatter uriHelper) {
        this.packageManager = packageManager;
        this.uriHelper = uriHelper;
    }

    /**
     * If the package is not installed, getApplicationInfo throws NameNotFoundException, which
     * reaches the caller, and no JSON is returned.
     */
    public final JSONObject toResourceJson(String resourceName) throws JSONException, PackageManager.NameNotFoundException {
        JSONObject json = new JSONObject();
        json.put("resource_uri", resourceName);
        if (AppUtils.isPackageUri(resourceName)) {
            String packageName = AppUtils.stripScheme(resourceName);
            // SDK 33 and later take a separate branch of the overloaded getApplicationInfo call;
            // older releases pass int flags of 0.
            int i = Build.VERSION.SDK_INT;
            PackageManager packageManager = this.packageManager;
            json.put("resource_name",
                    packageManager.getApplicationLabel(i >= 33
                            ? packageManager.getApplicationInfo(packageName, androidx.compose.ui.text.android.r_2.a())
                            : packageManager.getApplicationInfo(packageName, 0)).toString());
        } else if (AppUtils.isFileUri(resourceName)) {
            // File.getName keeps only the last path segment, so a stripped path of
            // /sdcard/Download/x.apk gives x.apk.
            String filename = new File(AppUtils.stripScheme(resourceName)).getName();
            json.put("resource_name", filename);
        }
        return json;
    }
}
