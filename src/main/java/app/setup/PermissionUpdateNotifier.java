/*
 * Post-upgrade permission check run as a Callback: execute looks at the account setting, this
 * app's target SDK, the device SDK and granted permissions, and may post one of two notifications
 * through showPermissionNotification, one for missing background location and one for missing
 * all-files access. SharedPreferences holds boolean keys that persist across runs, written either
 * to mark a check as settled or to record that a notification was posted. The location check runs
 * first and ends by falling through to the file-access check; only the file-access phase returns
 * early.
 */
package app.setup;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import com.att.mobilesecurity.R;
import com.peltara.shaded.slf4j.Logger;

import app.animation.IdentityTextTransformation;

import app.config2.BuildInfo2;

import account2.AccountSettingsProvider;

import app.device2.PackageHelper;
import app.device2.PermissionChecker;

import encryption.EncryptionParams;

import app.init2.Callback;

import com.peltara.shaded.slf4j.LoggerFactory;

import app.notification3.PendingIntentFactory;

import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationController;
import notify.NotificationDescription;
import app.notify.model.NotificationDescriptionValue;
import app.notify.model.NotificationModel;

public final class PermissionUpdateNotifier implements Callback {
    public final AccountSettingsProvider settings;
    public final PackageHelper packageInfoSource;
    public final BuildInfo2 packageConfig;
    public final PermissionChecker permissionChecker;
    public final Application application;
    public final NotificationChannel2 notificationChannel;
    public final NotificationController notificationManager;
    public final EncryptionParams analytics;
    public final NotificationContext notificationContext;
    public final Logger logger = LoggerFactory.getLogger(PermissionUpdateNotifier.class.getName());
    public final SharedPreferences preferences;

    public PermissionUpdateNotifier(AccountSettingsProvider accountSettingsProvider, PackageHelper packageHelper, BuildInfo2 buildInfo2, PermissionChecker permissionChecker2, Application application2, NotificationChannel2 notificationChannel2, NotificationController notificationController, SharedPreferences sharedPreferences, EncryptionParams encryptionParams, NotificationContext notificationContext2) {
        this.settings = accountSettingsProvider;
        this.packageInfoSource = packageHelper;
        this.packageConfig = buildInfo2;
        this.permissionChecker = permissionChecker2;
        this.application = application2;
        this.notificationChannel = notificationChannel2;
        this.notificationManager = notificationController;
        this.preferences = sharedPreferences;
        this.analytics = encryptionParams;
        this.notificationContext = notificationContext2;
    }

    /**
     * Builds the notification model and a tap PendingIntent, then hands both to the
     * NotificationController; true selects the all-files-access texts and channel id with no large
     * icon, false selects the location texts, their own channel id and a large icon decoded from
     * resources.
     */
    public final void showPermissionNotification(boolean z) {
        String str;
        String str2;
        String str3;
        Application application2 = this.application;
        if (z) {
            str = application2.getString(R.string.upgrade_all_file_access_notification_title);
        } else {
            str = application2.getString(R.string.app_permission_needed_notification_title);
        }
        if (z) {
            str2 = application2.getString(R.string.upgarde_all_file_access_notification_description);
        } else {
            str2 = application2.getString(R.string.app_permission_needed_notification_text);
        }
        NotificationDescriptionValue.Builder defaultBuilder = NotificationDescription.defaultBuilder();
        if (z) {
            str3 = "UpdateManageAllFilePermissionsIfNeededAfterUpgrade.PERMISSIONS_UPDATE_NEEDED";
        } else {
            str3 = "UpdatePermissionsIfNeededAfterUpgrade.PERMISSIONS_UPDATE_NEEDED";
        }
        defaultBuilder.setChannelId(str3);
        defaultBuilder.largeIcon = z ? null : BitmapFactory.decodeResource(application2.getResources(), R.drawable.notification_permission_update);
        defaultBuilder.title = str;
        defaultBuilder.text = str2;
        defaultBuilder.setChannel(this.notificationChannel);
        NotificationModel build = defaultBuilder.build();
        NotificationContext notificationContext2 = this.notificationContext;
        // The tap intent comes from RouteIntents.myDeviceIntent, its flags from mutableFlags
        // applied to the fixed value, and its options from createActivityOptions; it is created
        // against the application with request code 0.
        Intent myDeviceIntent = notificationContext2.intentFactory.myDeviceIntent();
        int flags = notificationContext2.activityOptions.mutableFlags(268435456);
        Bundle bundle = PendingIntentFactory.createActivityOptions().toBundle();
        PendingIntent activity = PendingIntent.getActivity(notificationContext2.application, 0, myDeviceIntent, flags, bundle);
        NotificationController notificationController = this.notificationManager;
        notificationController.show(build, activity, null);
    }

    @Override
    public final void execute() {
        AccountSettingsProvider accountSettingsProvider = this.settings;
        // Read once here for the location phase; the file-access phase reads the setting again at
        // its own start.
        boolean isEnabled = accountSettingsProvider.getSettings().isEnabled();
        Logger logger2 = this.logger;
        PermissionChecker permissionChecker2 = this.permissionChecker;
        BuildInfo2 buildInfo2 = this.packageConfig;
        PackageHelper packageHelper = this.packageInfoSource;
        EncryptionParams encryptionParams = this.analytics;
        SharedPreferences sharedPreferences = this.preferences;
        locationCheck:
        {
            // With the setting off, the location check is marked settled without looking at
            // permissions, so later runs that find the key set skip the block below.
            if (!isEnabled) {
                // Calling getClass on encryptionParams has no effect other than throwing if it is
                // null.
                encryptionParams.getClass();
                sharedPreferences.edit().putBoolean("UpdatePermissionsNeededDialogShown", true).apply();
            } else if (!sharedPreferences.getBoolean("UpdatePermissionsNeededDialogShown", false)) {
                try {
                    // Apps targeting below API 29 skip the location check; breaking the label
                    // jumps to the file-access phase instead of leaving execute, and a failed
                    // package lookup is logged and handled the same way.
                    if (packageHelper.getTargetSdkVersion(buildInfo2.applicationId) < 29) {
                        break locationCheck;
                    }
                    encryptionParams.getClass();
                } catch (PackageManager.NameNotFoundException e) {
                    logger2.error("PackageManager.NameNotFoundException = " + e);
                    break locationCheck;
                }
                // Notifies only when fine or coarse location is granted but background location is
                // not; for example, target SDK 30 with fine granted and background denied posts
                // the location notification.
                if ((permissionChecker2.checkPermission("android.permission.ACCESS_FINE_LOCATION")
                        || permissionChecker2.checkPermission("android.permission.ACCESS_COARSE_LOCATION"))
                        && !permissionChecker2.checkPermission("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                    // Records that the location notification was posted, before showing it.
                    sharedPreferences.edit().putBoolean("UpdatePermissionNeededNotificationShown", true).apply();
                    showPermissionNotification(false);
                }
            }
        }
        // With the setting off on API 30 or newer, the file-access check is marked settled and
        // execute ends; on older devices control falls through to the checks below.
        if (!accountSettingsProvider.getSettings().isEnabled()) {
            encryptionParams.getClass();
            if (Build.VERSION.SDK_INT >= 30) {
                IdentityTextTransformation.putBooleanPreference(sharedPreferences, "UpdateManageAllFilePermissionsNeededDialogShown", true);
                return;
            }
        }
        // Runs only while UpdateManageAllFilePermissionsNeededDialogShown is unset; apps targeting
        // below API 30, or whose package lookup fails, return here.
        if (!sharedPreferences.getBoolean("UpdateManageAllFilePermissionsNeededDialogShown", false)) {
            int sdkInt;
            try {
                if (packageHelper.getTargetSdkVersion(buildInfo2.applicationId) < 30) {
                    return;
                }
                encryptionParams.getClass();
                sdkInt = Build.VERSION.SDK_INT;
            } catch (PackageManager.NameNotFoundException e2) {
                logger2.error("PackageManager.NameNotFoundException = " + e2);
                return;
            }
            // Requires device API 30 or newer, read storage granted and manage-external-storage
            // not granted. Trace: setting off on API 29 with target 30 sets the first key, finds
            // this key unset, but sdkInt 29 fails the first test, so nothing is shown.
            if (sdkInt >= 30 && permissionChecker2.checkPermission("android.permission.READ_EXTERNAL_STORAGE")
                    && !permissionChecker2.checkPermission("android.permission.MANAGE_EXTERNAL_STORAGE")) {
                sharedPreferences.edit().putBoolean("UpdateManageAllFilePermissionNeededNotificationShown", true).apply();
                showPermissionNotification(true);
            }
        }
    }
}
