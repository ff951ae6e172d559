/*
 * Holds the application context, PowerManager and SdkVersion checker given at construction as
 * final fields for other code to use. It performs no logic of its own.
 */
package app.device2;

import android.app.Application;
import android.content.Context;
import android.os.PowerManager;

/**
 * Utility class that provides context and android PowerManager instances.
 */
public final class PowerManagerHolder {
    public final Context context;
    public final PowerManager powerManager;
    public final SdkVersion versionChecker;
    public PowerManagerHolder(Application context, SdkVersion versionChecker, PowerManager powerManager) {
        this.context = context;
        this.powerManager = powerManager;
        this.versionChecker = versionChecker;
    }
}
