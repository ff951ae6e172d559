/*
 * Supplies the Activity held by EmailModule and rejects a null result, so provideActivity only
 * ever returns a non-null Activity.
 */
package com.peltara.plugin.ui.pelvilor.internal.account.email;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
    public static Activity provideActivity(EmailModule module) {
        Activity provided = module.provideActivity();
        // Dagger's checkNotNull throws NullPointerException with this message when the module
        // returns null, so the failure shows up at injection rather than later.
        Preconditions.checkNotNull(provided,
                "Cannot return null from a non-@Nullable @Provides method");
        return (Activity) provided;
    }
}
