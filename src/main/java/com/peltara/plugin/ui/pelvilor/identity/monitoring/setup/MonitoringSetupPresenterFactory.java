/*
 * Creates a MonitoringSetupPresenter for Dagger by reading each of its five dependencies from its
 * own provider and passing them in constructor order. Both page providers have the type
 * Refreshable, so only argument position decides which one becomes consentPage and which becomes
 * acceptedPage. get() asks every provider again and builds a new presenter on each call.
 */
package com.peltara.plugin.ui.pelvilor.identity.monitoring.setup;

import com.peltara.plugin.ui.pelvilor.identity.monitoring.setup.consent.ConsentPreferences;
import com.peltara.ui.alerts.Refreshable;

import javax.inject.Provider;

public final class MonitoringSetupPresenterFactory implements dagger.internal.Factory<MonitoringSetupPresenter> {

    private final Provider<Refreshable> consentPage;

    private final Provider<Refreshable> acceptedPage;

    private final Provider<n.i_2> checkSource;

    private final Provider<PageRouter> router;

    private final Provider<ConsentPreferences> consentProvider;

    public MonitoringSetupPresenterFactory(Provider<Refreshable> consentPage, Provider<Refreshable> acceptedPage, Provider<n.i_2> checkSource, Provider<PageRouter> router, Provider<ConsentPreferences> consentProvider) {
        this.consentPage = consentPage;
        this.acceptedPage = acceptedPage;
        this.checkSource = checkSource;
        this.router = router;
        this.consentProvider = consentProvider;
    }

    public static MonitoringSetupPresenterFactory create(Provider<Refreshable> consentPage, Provider<Refreshable> acceptedPage, Provider<n.i_2> checkSource, Provider<PageRouter> router, Provider<ConsentPreferences> consentProvider) {
        return new MonitoringSetupPresenterFactory(consentPage, acceptedPage, checkSource, router, consentProvider);
    }

    @Override
    public MonitoringSetupPresenter get() {
        // Argument order matters: swapping the two Refreshable providers would still compile but
        // would show the consent page when consent is accepted.
        return new MonitoringSetupPresenter(consentPage.get(), acceptedPage.get(), checkSource.get(), router.get(), consentProvider.get());
    }

}
