/*
 * Small wrappers over typed Android platform calls: empty ApplicationInfoFlags, typed Parcelable
 * reads from an Intent or Bundle under fixed keys, and setting an autofill menu presentation.
 */
package androidx.compose.ui.text.android;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.autofill.Presentations;
import android.widget.RemoteViews;

import app.monitoring.items.UserInfoType;

public final class PackageCompat {
    public static PackageManager.ApplicationInfoFlags getApplicationInfoFlags() {
        // A flag value of 0 requests no optional application info.
        return PackageManager.ApplicationInfoFlags.of(0L);
    }

    public static Object getSpamMessageExtra(Intent intent) {
        return intent.getParcelableExtra("spam_message_notification", Intent.class);
    }

    public static Object getLayoutManagerState(Bundle bundle) {
        return bundle.getParcelable("LAYOUT_MANAGER_SAVED_INSTANCE_STATE_KEY", Parcelable.class);
    }

    /**
     * Sets the RemoteViews used when the autofill suggestion appears in a menu.
     */
    public static void setMenuPresentation(Presentations.Builder builder, RemoteViews remoteViews) {
        builder.setMenuPresentation(remoteViews);
    }

    public static Object getInfoType(Bundle bundle) {
        return bundle.getParcelable("INFO_TYPE", UserInfoType.class);
    }
}
