/*
 * Opens system settings screens from the Application context. Wi-Fi settings go through a
 * PendingIntent that is sent at once. App details and VPN settings are started directly with the
 * new-task flag, which a start from a non-Activity context requires.
 */
package settings.nav;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.peltara.shaded.slf4j.Logger;

import app.device2.SdkVersion;
import app.notification3.PendingIntentFactory;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class SystemSettingsNavigator {

    public static final Logger logger = LoggerFactory.getLogger(SystemSettingsNavigator.class.getName());

    public final Application application;
    public final SdkVersion configProvider;
    public final PendingIntentFactory notificationHelper;

    public SystemSettingsNavigator(Application application, SdkVersion configProvider, PendingIntentFactory notificationHelper) {
        this.application = application;
        this.configProvider = configProvider;
        this.notificationHelper = notificationHelper;
    }

    public final void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // The PendingIntent flags come from the factory's mutableFlags, seeded with
        // FLAG_ACTIVITY_NEW_TASK.
        int flags = notificationHelper.mutableFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle options = PendingIntentFactory.createActivityOptions().toBundle();

        // Every call uses request code 9000 with an equal intent, so all calls refer to the same
        // PendingIntent identity.
        PendingIntent wifiSettingsPi =
                PendingIntent.getActivity(application, 9000, intent, flags, options);
        try {
            wifiSettingsPi.send();
        } catch (PendingIntent.CanceledException e) {
            // A canceled PendingIntent is logged and swallowed, so no screen opens and the caller
            // sees no error.
            logger.error("System Settings PendingIntent canceled", e); //$NON-NLS-1$
        }
    }

    public final void openAppDetailsSettings(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A package named a.b becomes the data URI package:a.b, which selects that app's details
        // page.
        intent.setData(Uri.parse("package:".concat(packageName)));
        application.startActivity(intent);
    }

    public final void openVpnSettings() {
        Intent intent = new Intent("android.net.vpn.SETTINGS");
        // setFlags replaces any existing flags rather than adding to them; this new intent has
        // none to lose.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
