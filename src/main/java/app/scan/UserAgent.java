package app.scan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.UnsupportedEncodingException;

public class UserAgent {

    /**
     * Vytvoří informace o uživatelském agentovi.
     * @param context Kontext aplikace.
     * @return Informace o uživatelském agentovi.
     */
    public static String getUserAgent(final Context context) {
        final String edition = "Standard"; // Informace o editaci.
        final String sdkVersion = "1.6.310300"; // Informace o verzi SDK.
        final String productName = "Ultralight-SDK"; // Informace o názvu produktu.

        final String packageName = context.getPackageName(); // Informace o názvu balíčku.

        String applicationVersion;
        try {
            final PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // Spaces become underscores so the version stays a single token. Any lookup or
            // encoding failure gives "na".
            applicationVersion = new String(pInfo.versionName.getBytes("ISO-8859-1")).replace(" ", "_");
        } catch (PackageManager.NameNotFoundException|UnsupportedEncodingException e) {
            applicationVersion = "na";
        }

        final String osName = "Android";
        final String osVersion = Build.VERSION.RELEASE;

        // Format is "product/sdk (edition) package/version os/release", e.g. "…/1.6.310300
        // (Standard) com.example.app/2.1_beta Android/13".
        return String.format("%s/%s (%s) %s/%s %s/%s", productName, sdkVersion, edition, packageName, applicationVersion, osName, osVersion);
    }
}
