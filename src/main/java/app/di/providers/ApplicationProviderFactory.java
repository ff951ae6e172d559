/*
 * Supplies one of five application-wide objects, chosen by the integer variant fixed at
 * construction: a read-only set of fixed strings, an ActivityResultHandler, a LogManager, or a
 * feature group built from the module with the flag off or on. Each get() call builds a fresh
 * object, so callers that need one shared instance have to rely on scoping outside this class. Any
 * variant above 3, or below 0, falls to the default branch.
 */
package app.di.providers;

import app.analytics.AnalyticsEvent;
import app.animation.Messages;
import com.peltara.logmanagercore.LogManager;
import com.peltara.logmanagercore.LogManagerFactory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ApplicationProviderFactory implements dagger.internal.Factory {
    // Selects which binding this provider supplies.
    public final int variant;
    /**
     * Only variant 3 and the default branch pass the module on, to Messages.createFeatureGroup.
     */
    public final AppModule module;

    public ApplicationProviderFactory(AppModule appModule, int i) {
        this.variant = i;
        this.module = appModule;
    }

    @Override
    public Object get() {
        switch (this.variant) {
            case 0:
                HashSet hashSet = new HashSet();
                // This entry appends the name of the SUCCEED event verb to a fixed prefix, so its
                // text depends on AnalyticsEvent at run time. Because this is a set, an entry
                // equal to another one collapses into it.
                hashSet.add("Process : Safe Browsing PCP Serving Tier Connection_" + AnalyticsEvent.EventVerb.SUCCEED.getName());
                hashSet.add("Allow");
                hashSet.add("Anonymous Registration");
                hashSet.add("KEY_MASTER_401_RESPONSE");
                hashSet.add("OK");
                hashSet.add("Deny");
                hashSet.add("Re-try for signing key after 120 sec timeout");
                hashSet.add("Re-request for evsaza pushtoken details after 60 sec timeout");
                hashSet.add("Error : Push Token Signing Key Expired");
                hashSet.add("Error : Safe Browsing PCP Serving Tier Connection Fail");
                hashSet.add("Process : Safe Browsing PCP Serving Tier Connection Succeed");
                hashSet.add("Process : Snap Initiation Anonymous Registration Started");
                hashSet.add("Dismissed");
                hashSet.add("Transition: Plus Subscription Downgrade");
                // The unmodifiable view makes add and remove fail, so consumers of this binding
                // can't change its contents.
                Set<String> unmodifiableSet = Collections.unmodifiableSet(hashSet);
                ba.c_2.e(unmodifiableSet);
                return unmodifiableSet;
            case 1:
                return new ActivityResultHandler();
            case 2:
                // Each call makes a new factory and a new LogManager; nothing here caches the
                // result.
                LogManager create = new LogManagerFactory().create();
                ba.c_2.e(create);
                return create;
            case 3:
                // Variant 3 passes false and the default passes true; the rest of the construction
                // is left to Messages.
                return Messages.createFeatureGroup(this.module, false);
            default:
                return Messages.createFeatureGroup(this.module, true);
        }
    }
}
