/*
 * Dagger factory that holds thirteen providers, one for each AdvancedTermsPresenter constructor
 * parameter, and builds a new presenter on every get(). Nothing is cached: each call asks every
 * provider again, so the presenter gets whatever instances those providers return at that moment.
 * The constructor and create only store the providers.
 */
package com.peltara.plugin.ui.pelvilor.internal.provisioning.advance.terms;

import com.peltara.platform.service.consent.ConsentRecorder;
import com.peltara.provisioning.PlanStateStore;
import com.peltara.provisioning.ProvisioningFlow;
import com.peltara.provisioning.ProvisioningPolicy;
import com.peltara.provisioning.ProvisioningStateObserver;
import com.peltara.platform.ui.flow.analytics.ProvisioningAnalytics;
import com.peltara.platform.ui.flow.dialog.DialogFactory;
import com.peltara.plugin.ui.pelvilor.internal.premium.upsell.ReceiptStore;
import com.peltara.plugin.ui.pelvilor.internal.provisioning.TermsUrlProvider;
import com.peltara.connectivity.MembershipGroup;

import dagger.internal.Factory;

import javax.inject.Provider;

import n.i_2;

public final class AdvancedTermsPresenterFactory implements Factory<AdvancedTermsPresenter> {
    /**
     * The presenter uses offerService both for its session fetches and for the upgrade request.
     */
    private final Provider<ProvisioningFlow> offerService;
    private final Provider<PlanStateStore> eligibilityChecker;
    private final Provider<ProvisioningAnalytics> analytics;
    private final Provider<DialogFactory> dialogFactory;
    /**
     * ioScheduler and mainScheduler share the type i_2, so swapping them in a call still compiles
     * but changes which one each chain in the presenter receives.
     */
    private final Provider<i_2> ioScheduler;
    private final Provider<i_2> mainScheduler;
  private final Provider<ConsentRecorder> consentRecorder;
  private final Provider<ProvisioningStateObserver> planUpdater;
  private final Provider<ProvisioningPolicy> lineEligibility;
  /**
   * accountStatus and billingState are both Provider<MembershipGroup>, and the presenter uses them
   * differently, so their order matters just as much.
   */
  private final Provider<MembershipGroup> accountStatus;
  private final Provider<ReceiptStore> upsellFlow;
  private final Provider<MembershipGroup> billingState;
  private final Provider<TermsUrlProvider> termsUrlProvider;


    /**
     * The parameter order here matches create and the presenter constructor; keep all three
     * aligned when adding a dependency.
     */
    public AdvancedTermsPresenterFactory(
            Provider<ProvisioningFlow> offerService,
            Provider<PlanStateStore> eligibilityChecker,
            Provider<ProvisioningAnalytics> analytics,
            Provider<DialogFactory> dialogFactory,
            Provider<i_2> ioScheduler,
            Provider<i_2> mainScheduler,
            Provider<ConsentRecorder> consentRecorder,
            Provider<ProvisioningStateObserver> planUpdater,
            Provider<ProvisioningPolicy> lineEligibility,
            Provider<MembershipGroup> accountStatus,
            Provider<ReceiptStore> upsellFlow,
            Provider<MembershipGroup> billingState,
            Provider<TermsUrlProvider> termsUrlProvider) {
        this.offerService = offerService;
        this.eligibilityChecker = eligibilityChecker;
        this.analytics = analytics;
        this.dialogFactory = dialogFactory;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.consentRecorder = consentRecorder;
        this.planUpdater = planUpdater;
        this.lineEligibility = lineEligibility;
        this.accountStatus = accountStatus;
        this.upsellFlow = upsellFlow;
        this.billingState = billingState;
        this.termsUrlProvider = termsUrlProvider;
    }

    /**
     * A static entry point that only forwards to the constructor, with the same parameter order.
     */
    public static AdvancedTermsPresenterFactory create(
            Provider<ProvisioningFlow> offerService,
            Provider<PlanStateStore> eligibilityChecker,
            Provider<ProvisioningAnalytics> analytics,
            Provider<DialogFactory> dialogFactory,
            Provider<i_2> ioScheduler,
            Provider<i_2> mainScheduler,
            Provider<ConsentRecorder> consentRecorder,
            Provider<ProvisioningStateObserver> planUpdater,
            Provider<ProvisioningPolicy> lineEligibility,
            Provider<MembershipGroup> accountStatus,
            Provider<ReceiptStore> upsellFlow,
            Provider<MembershipGroup> billingState,
            Provider<TermsUrlProvider> termsUrlProvider
    ) {
        return new AdvancedTermsPresenterFactory(offerService, eligibilityChecker, analytics, dialogFactory, ioScheduler, mainScheduler, consentRecorder, planUpdater, lineEligibility, accountStatus, upsellFlow, billingState, termsUrlProvider);
    }

    @Override
    public AdvancedTermsPresenter get() {
        // Arguments are passed by position in the presenter constructor's order. Java evaluates
        // them left to right, so the providers are read from first to last and any provider with
        // side effects runs in that order.
        return new AdvancedTermsPresenter(
                offerService.get(),
                eligibilityChecker.get(),
                analytics.get(),
                dialogFactory.get(),
                ioScheduler.get(),
                mainScheduler.get(),
                consentRecorder.get(),
                planUpdater.get(),
                lineEligibility.get(),
                accountStatus.get(),
                upsellFlow.get(),
                billingState.get(),
                termsUrlProvider.get()
        );
    }
}
