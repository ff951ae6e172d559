/*
 * Maps the interfaces used by the features plugin to concrete objects. Most methods return their
 * argument unchanged, so the interface and the concrete class refer to one object.
 * providePreBakedCapabilities and provideFeaturesCommand build new objects, and
 * provideFeaturesSharedPreferences opens a named preference file. The matching factory classes
 * call these methods and reject null results.
 */
package com.peltara.plugin.account.internal;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.account.capability.prebaked.FeatureFlags;
import com.peltara.account.command.FeaturesCommand;
import com.peltara.account.provider.FeatureSyncer;
import com.peltara.b1.provider.PreferenceSync;
import com.peltara.b1.provider.Startable;
import com.peltara.initializer.AppListener;
import com.peltara.evsaza.Command;
import com.peltara.p1.a.b_2;
import com.peltara.p1.a.c_2;
import com.peltara.plugin.account.internal.entitlement.EntitlementFeatures;
import com.peltara.plugin.account.internal.features.FeatureCache;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FeaturesModule {
    private static final b_2 logger = c_2.a(FeaturesModule.class);
    /**
     * Provide features shared preference instance.
     *
     * @return the shared preferences
     */
    public SharedPreferences provideFeaturesSharedPreferences(Application application) {
        logger.b("Returning FEATURES_SHARED_PREFS");
        // Android returns the same SharedPreferences object for the same name within a process, so
        // every caller shares the private "features" file.
        return application.getSharedPreferences("features", Context.MODE_PRIVATE);
    }

    FeatureFlags providePreBakedCapabilities() {
        logger.b("providing PreBaked Capabilities");
        // The lambda builds a fresh HashSet on every call, so a caller that edits its set does not
        // change what later calls return.
        return () -> {
            final Set<String> capabilities = new HashSet<>(
                    Arrays.asList("enabled_features",
                    "push_service_features__update3"));
            return capabilities;
        };
    }

    FeaturesCommand provideFeaturesCommand(FeaturesUpdateCommand.FeaturesUpdateCommandBuilder builder) {
        // Each call wraps the builder in a new FeaturesCommand and a new Command.
        return new FeaturesCommand(new Command("features", "update_features"), builder);
    }

    public FeatureSyncer provideFeatureSyncer(FeatureCache syncer) {
        return syncer;
    }

    public Startable provideFetchManager(FeaturesFetchManager fetchManager) {
        return fetchManager;
    }

    public PreferenceSync provideUpdater(VelneNexUpdater updater) {
        return updater;
    }

    FeatureProvider provideAccountWorker(EntitlementFeatures accountWorker) {
        return accountWorker;
    }

    public AppListener provideFeatureProvider(AccountDowngradeTracker tracker) {
        return tracker;
    }


}
