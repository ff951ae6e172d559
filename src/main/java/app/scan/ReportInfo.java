/*
 * Builds small JSON objects for reports. They describe the host app (package, version name,
 * label), the OS release, and this SDK's fixed name and version. Each call returns a new object.
 * JSON errors are ignored, and a failed package lookup leaves "na" values.
 */
package app.scan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportInfo {

    public static JSONObject getAppInfo(Context context) {
        JSONObject json = new JSONObject();
        String packageName = context.getPackageName();
        String version = "na";
        String name = "na";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // The version name is encoded as ISO-8859-1 and decoded with the platform default
            // charset. An ASCII name such as "1.2.3" comes through unchanged.
            version = new String(packageInfo.versionName.getBytes("ISO-8859-1"));
            PackageItemInfo packageItemInfo = packageInfo.applicationInfo;
            // Without application info the name stays "na", while the version may already be set.
            if (packageItemInfo != null) {
                name = packageItemInfo.loadLabel(packageManager).toString();
            }
        } catch (PackageManager.NameNotFoundException | UnsupportedEncodingException e) {
        }
        try {
            json.put("package", packageName);
            json.put("version", version);
            json.put("name", name);
        } catch (JSONException e) {
            e.getMessage();
        }
        return json;
    }

    public static JSONObject getOsInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", "Android");
            json.put("version", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.getMessage();
        }
        return json;
    }

    public static JSONObject getSdkInfo() {
        JSONObject json = new JSONObject();
        try {
            // Both values are constants, not read from the package.
            json.put("name", "Ultralight-SDK");
            json.put("version", "1.6.310300");
        } catch (JSONException e) {
            e.getMessage();
        }
        return json;
    }
}
