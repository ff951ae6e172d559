/*
 * Builds activity PendingIntents: createActivity tags the caller's intent as a notification click
 * and attaches options from createActivityOptions, while mutableFlags separately adjusts the flags
 * callers pass in.
 */
package app.notification3;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.device2.SdkVersion;

/**
 * Factory to make pending intents.
 */
public final class PendingIntentFactory {

    public final Context context;
    public final SdkVersion compat;

    public PendingIntentFactory(Context context) {
        this.context = context;
        this.compat = new SdkVersion();
    }

    /**
     * Picks the background-start setter by SDK level: 35 and above use the creator setter, 34 uses
     * the older one, and below 34 the basic options are returned untouched.
     */
    public static ActivityOptions createActivityOptions() {
        int sdk = Build.VERSION.SDK_INT;
        ActivityOptions options = ActivityOptions.makeBasic();
        if(sdk >= 35)
            options.setPendingIntentCreatorBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
        else if(sdk == 34)
            options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
        return options;
    }

    public final PendingIntent createActivity(final int requestCode, int flags, final Intent intent) {
        // Writes into the caller's Intent object itself, so the extra stays on it after this
        // returns.
        intent.putExtra(".extra_notification_click", true);

        final Bundle options = createActivityOptions().toBundle();

        return PendingIntent.getActivity(context, requestCode, intent, flags, options);
    }

    @SuppressLint("InlinedApi")
    public final int mutableFlags(final int flags) {
        if (compat.isSdkAtLeast(23)) {
            // On SDK 23 and above FLAG_IMMUTABLE is ORed in; below that the flags pass through
            // unchanged, so 0 stays 0.
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }

        return flags;
    }
}
