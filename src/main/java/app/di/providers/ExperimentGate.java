/*
 * Decides a feature flag from over-the-air matcher rules. On every call, isEnabled fetches the
 * current OtaStorage from the config provider, finds a matcher by id and compares the app's build
 * number with that matcher's minimum.
 */
package app.di.providers;

import app.config2.BuildInfo2;
import feature.flags.FeatureFlag;
import matching.MatcherSet;
import app.ota.OtaStorage;

public final class ExperimentGate implements FeatureFlag {
    public final qo0.a_2 configProvider;
    public final BuildInfo2 settings;

    public ExperimentGate(qo0.a_2 configProvider, BuildInfo2 buildInfo2) {
        this.configProvider = configProvider;
        this.settings = buildInfo2;
    }

    @Override
    public final boolean isEnabled() {
        OtaStorage otaStorage = (OtaStorage) this.configProvider.get();
        // Only the first matcher with id 1 decides.
        for (MatcherSet.Matcher matcher : otaStorage.getMatchers()) {
            if (matcher.id == 1L) {
                int buildNumber = this.settings.buildNumber;
                // Both conditions must hold and the bound is inclusive: with minBuildNumber 100,
                // build 100 gives true and build 99 gives false.
                return matcher.enabled && buildNumber >= matcher.minBuildNumber;
            }
        }
        // Reached when no matcher has id 1, which includes an empty matcher list.
        return false;
    }
}
