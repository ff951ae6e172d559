/*
 * Opens system settings screens from the SetupCallbacks hooks: attachActivity requests all-files
 * access for the activity's package, detach opens VPN settings, and release opens this app's
 * details page.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.setup.SetupCallbacks;

public final class SettingsNavigator implements SetupCallbacks {
    public final Context context;

    public SettingsNavigator(Context context) {
        this.context = context;
    }

    @Override
    public final void attachActivity(Activity activity) {
        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse(String.format("package:%s", activity.getApplicationContext().getPackageName())));
        // Started for a result with request code 3000, so the outcome returns to the activity's
        // onActivityResult under that code.
        activity.startActivityForResult(intent, 3000);
    }

    @Override
    public final void detach() {
        Intent intent = new Intent("android.settings.VPN_SETTINGS");
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed because the stored Context may not be
        // an Activity; release sets it for the same reason.
        intent.setFlags(268435456);
        this.context.startActivity(intent);
    }

    @Override
    public final void release() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Context context = this.context;
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.setFlags(268435456);
        context.startActivity(intent);
    }
}
