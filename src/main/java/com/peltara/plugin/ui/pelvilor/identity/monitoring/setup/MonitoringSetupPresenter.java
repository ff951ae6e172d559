/*
 * Decides which page the setup screen shows from the consent state. subscribe() listens to
 * ConsentPreferences, and each value routes either the accepted page or the consent page through
 * the PageRouter and records it in currentPage; errors are only logged. attachPage and detachPage
 * forward show and hide to that current page when it is an IdentityProtectionPage, so they do
 * nothing before the first value arrives. unsubscribe works on the same CompositeSubscription that
 * subscribe adds to.
 */
package com.peltara.plugin.ui.pelvilor.identity.monitoring.setup;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.plugin.ui.pelvilor.identity.monitoring.setup.consent.ConsentPreferences;
import com.peltara.identityprotection.IdentityProtectionPage;
import com.peltara.ui.alerts.Refreshable;

import n.x.CompositeSubscription;
import n.x.Subscriptions;

public class MonitoringSetupPresenter {

    final private Logger logger = LoggerFactory.getLogger(MonitoringSetupPresenter.class);

    /**
     * Null until the first consent value arrives; attachPage and detachPage read it.
     */
    Refreshable currentPage;

    private final CompositeSubscription subscriptions = Subscriptions.from();

    private final Refreshable consentPage;

    private final Refreshable acceptedPage;

    /**
     * Passed into the consent stream chain in subscribe.
     */
    private final n.i_2 checkSource;

    private final PageRouter router;

    private final ConsentPreferences consentProvider;

    MonitoringSetupPresenter(Refreshable consentPage,
                             Refreshable acceptedPage,
                             n.i_2 checkSource,
                             PageRouter router,
                             ConsentPreferences consentProvider) {
        this.consentPage = consentPage;
        this.acceptedPage = acceptedPage;
        this.checkSource = checkSource;
        this.router = router;
        this.consentProvider = consentProvider;
    }

    void detachPage() {
        // instanceof is false for null, so a call made before any page is routed does nothing.
        if (this.currentPage instanceof IdentityProtectionPage) {
            ((IdentityProtectionPage) this.currentPage).hide();
        }
    }

    void subscribe() {
        // Shows the accepted or the consent page for each emitted consent state
        this.subscriptions.a(consentProvider.consentObservable()
            .h()
            .a(checkSource)
            .b(
                this::showPage,
                this::onCheckError
            ));
    }

    void unsubscribe() {
        this.subscriptions.c();
    }

    void attachPage() {
        if (this.currentPage instanceof IdentityProtectionPage) {
            ((IdentityProtectionPage) this.currentPage).show();
        }
    }

    private void showPage(boolean isConsentAccepted) {
        logger.c("showPage consentAccepted={}", isConsentAccepted);
        // Example: true routes acceptedPage and false routes consentPage; a later value replaces
        // currentPage, so attach and detach follow the newest choice.
        this.currentPage = isConsentAccepted ? this.acceptedPage : this.consentPage;
        this.router.showPage(this.currentPage);
    }

    private void onCheckError(Throwable error) {
        // No page is routed on error, so currentPage keeps its previous value.
        logger.a("Check setup error", error);
    }
}
