package app.safebrowsing5;

import account2.AccountSettings.DeviceState;
import app.config2.ApplicationProvider;
import app.safebrowsing3.PcpClient;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import safebrowsing.aggregation.TordaNoReasonAggregator;

/**
 * Exposes the safe-browsing dependencies to code that holds this component: the PCP client,
 * manager, holder and URL providers, network state tracker, device state, URL event filter and
 * tracker, mode controller, usage initializer, listener and paused-reason aggregator.
 */
public interface SafeBrowsingComponent extends ApplicationProvider {
    PcpClient getFeatureFlags();

    SafeBrowsingManager getEventLogger();

    HolderProvider getUrlStore();

    NetworkStateTracker getSettingsStore();

    StringSupplier getUrlClient();

    Refreshable getPreferences();

    DeviceState getDeviceState();

    UrlEventFilter getIdentityProvider();

    FeatureGate getSettingsManager();

    SafeBrowsingUsageInitializer getUsageInitializer();

    PcpModeController getPcpModeController();

    UrlEventTracker getUrlCache();

    CategorizedUrlListener getAnalyticsTracker();

    TordaNoReasonAggregator getPausedReasonAggregator();
}
