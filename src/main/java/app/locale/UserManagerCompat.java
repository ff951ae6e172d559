/*
 * Reports whether the calling user is unlocked, by asking the system UserManager service.
 */
package app.locale;

import android.content.Context;
import android.os.UserManager;

public final class UserManagerCompat {
    public static boolean isUserUnlocked(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
