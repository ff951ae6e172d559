/*
 * Runs the premium upgrade behind the advanced terms screen. attachView stores the view and starts
 * one chain: it reads accountStatus.observeEnabled(), and for a false value it fetches a session,
 * checks eligibility, fetches the premium terms, records consent, builds an UpgradeRequest and,
 * when needsUpgrade holds, asks offerService for the upgrade. The boolean outcome goes to
 * onUpgradeResult and any failure goes to handleError, which picks a dialog by exception type and
 * ProvisioningException reason. Every callback uses the view field, so attachView has to run
 * before anything else.
 */
package com.peltara.plugin.ui.pelvilor.internal.provisioning.advance.terms;

import b.g.q.d_2;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.b1.provider.AccountMapper;
import com.peltara.auth.exception.AuthTokenException;
import com.peltara.platform.service.consent.ConsentRecorder;
import com.peltara.provisioning.PlanStateStore;
import com.peltara.provisioning.PlanTier;
import com.peltara.provisioning.ProvisioningException;
import com.peltara.provisioning.ProvisioningFlow;
import com.peltara.provisioning.ProvisioningPolicy;
import com.peltara.provisioning.ProvisioningScope;
import com.peltara.provisioning.ProvisioningStateObserver;
import com.peltara.platform.service.provisioning.model.PlanDetails;
import com.peltara.platform.service.provisioning.model.TermsAndConditions;
import com.peltara.platform.service.provisioning.model.UpgradeRequest;
import com.peltara.platform.ui.flow.analytics.ProvisioningAnalytics;
import com.peltara.platform.ui.flow.dialog.DialogFactory;
import com.peltara.platform.ui.flow.terms.AdvancedTermsView;
import com.peltara.platform.ui.flow.terms.Presenter;
import com.peltara.plugin.pelvilor.internal.provisioning.session.ServiceAccountSession;
import com.peltara.plugin.ui.pelvilor.internal.premium.upsell.ReceiptStore;
import com.peltara.plugin.ui.pelvilor.internal.provisioning.TermsUrlProvider;
import com.peltara.connectivity.MembershipGroup;

import n.i_2;
import n.m_2;
import n.x.e_2;

public class AdvancedTermsPresenter implements Presenter {
    private final Logger logger = LoggerFactory.getLogger(AdvancedTermsPresenter.class);
    /**
     * Every chain this presenter starts, both from attachView and from the LINE_NOT_ELIGIBLE
     * branch, is passed to subscriptions.a.
     */
    private final n.x.b_2 subscriptions = e_2.a(new m_2[0]);

    private final ProvisioningAnalytics analytics;
    private final ProvisioningFlow offerService;
    private final PlanStateStore eligibilityChecker;
    private final DialogFactory dialogFactory;

    private final i_2 ioScheduler;
    private final i_2 mainScheduler;

    private final ConsentRecorder consentRecorder;
    private final ProvisioningStateObserver planUpdater;
    private final ProvisioningPolicy lineEligibility;
    /**
     * accountStatus picks the value fed into attachView's chain. buildUpgradeRequest reads it
     * again to decide whether a receipt is attached.
     */
    private final MembershipGroup accountStatus;
    private final ReceiptStore upsellFlow;
    /**
     * billingState is read only by hasPremiumAccess.
     */
    private final MembershipGroup billingState;
    private final TermsUrlProvider termsUrlProvider;

    private AdvancedTermsView view;

    public AdvancedTermsPresenter(
            ProvisioningFlow offerService,
            PlanStateStore eligibilityChecker,
            ProvisioningAnalytics analytics,
            DialogFactory dialogFactory,
            i_2 ioScheduler,
            i_2 mainScheduler,
            ConsentRecorder consentRecorder, ProvisioningStateObserver planUpdater,
            ProvisioningPolicy lineEligibility,
            MembershipGroup accountStatus,
            ReceiptStore upsellFlow,
            MembershipGroup billingState,
            TermsUrlProvider termsUrlProvider) {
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
     * onCancel and onContinue are the two callbacks given to the ineligible dialog; each records
     * which button was chosen under the Ineligible User label.
     */
    private void onCancel() {
        analytics.trackAction("Cancel", "Ineligible User");
    }

    private void onContinue() {
        view.openUrl("https://get.vendor.example/devicesecurity");
        analytics.trackAction("Continue to Vendor", "Ineligible User");
    }

    @Override
    public void attachView(AdvancedTermsView view) {
        AdvancedTermsPresenter self = this;
        // The view is set before the chain starts, because the loading steps and every result
        // handler call this.view. A session is replaced by a new AuthTokenException only when the
        // line is ineligible and hasPremiumAccess is false. For example, an ineligible line with
        // billingState enabled still goes on to the terms step.
        this.view = view;
        // Already enabled: report success; otherwise check eligibility, record consent and request the premium plan
        subscriptions.a(accountStatus.observeEnabled()
                .c(1)
                .h(upgradeNeeded -> upgradeNeeded ?
                        n.j_2.a(Boolean.TRUE) :
                        offerService.fetchSession().a(session ->
                                !lineEligibility.getEligibility(session).isEligible() && !hasPremiumAccess(session)
                                        ? n.j_2.a(new AuthTokenException())
                                        : n.j_2.a(session))
                                .a(session ->
                                        termsUrlProvider.fetchTermsAndConditions(getPlanName(session, PlanTier.PREMIUM))
                                                .c(terms -> {
                                                    // The terms from fetchTermsAndConditions are copied
                                                    // into a new builder so planName can be set again,
                                                    // using the same getPlanName call that chose the
                                                    // terms.
                                                    TermsAndConditions.Builder builder = TermsAndConditions.builderFrom(terms);
                                                    builder.planName(getPlanName(session, PlanTier.PREMIUM));
                                                    // The session travels with the terms in the pair
                                                    // built by d_2.a. Later steps read the session from
                                                    // field a and the second item from b_4.
                                                    return d_2.a(session, builder.build());
                                                })
                                )
                                .a(termsAcceptance -> self.recordPremiumConsent(termsAcceptance))
                                .c(termsAcceptance -> self.buildUpgradeRequest(termsAcceptance))
                                .a(upgradeRequest -> checkPremiumStatus(upgradeRequest))
                                .b(mainScheduler)
                                .a(ioScheduler)
                                .a(() -> this.view.showLoading())
                                .b(() -> this.view.hideLoading())
                ).b(upgraded -> self.onUpgradeResult(upgraded),
                        error -> self.handleError(error)));
    }

    /**
     * Field a of the pair is the session and b_4 is the UpgradeRequest. When needsUpgrade is
     * false, the result is Boolean.TRUE and offerService is not called.
     */
    private n.j_2<Boolean> checkPremiumStatus(d_2<ServiceAccountSession, UpgradeRequest> request) {
        return needsUpgrade(request.a, PlanTier.PREMIUM) ?
                offerService.requestUpgrade(request.b_4, ProvisioningScope.PLAN_AND_TERMS_AND_CONDITIONS).b().v() :
                n.j_2.a(Boolean.TRUE);
    }

    /**
     * True when the store already records a PREMIUM plan for the session or billingState reports
     * enabled. attachView uses this to let ineligible lines through, and needsUpgrade uses it as
     * one of its conditions.
     */
    private boolean hasPremiumAccess(ServiceAccountSession session) {
        return eligibilityChecker.hasPlan(session, PlanTier.PREMIUM) || billingState.isEnabled();
    }

    /**
     * Both branches attach the accepted terms and a plan named by PlanTier.PREMIUM.toString().
     * Only when accountStatus is not enabled does the plan also carry upsellFlow.getReceipt().
     * accountStatus is read at this point, not taken from the value that started the chain.
     */
    private d_2<ServiceAccountSession, UpgradeRequest> buildUpgradeRequest(d_2<ServiceAccountSession, TermsAndConditions> termsAcceptance) {
        final UpgradeRequest upgrade;

        if (accountStatus.isEnabled()) {
            UpgradeRequest.Builder builder = UpgradeRequest.builder();
            builder.termsAndConditions(termsAcceptance.b_4);

            PlanDetails.Builder planBuilder = PlanDetails.builder();
            planBuilder.name(PlanTier.PREMIUM.toString());

            builder.plan(planBuilder.build());
            upgrade = builder.build();
        } else {
            UpgradeRequest.Builder builder = UpgradeRequest.builder();
            builder.termsAndConditions(termsAcceptance.b_4);

            PlanDetails.Builder planBuilder = PlanDetails.builder();
            planBuilder.name(PlanTier.PREMIUM.toString());
            planBuilder.receipt(upsellFlow.getReceipt());

            builder.plan(planBuilder.build());
            upgrade = builder.build();
        }
        return d_2.a(termsAcceptance.a, upgrade);
    }

    /**
     * True when the store lacks the tier's plan for the session, when that plan is not enabled, or
     * when hasPremiumAccess returns true.
     */
    private boolean needsUpgrade(ServiceAccountSession session, PlanTier tier) {
        return !eligibilityChecker.hasPlan(session, tier) || !eligibilityChecker.isPlanEnabled(session, tier)
                || hasPremiumAccess(session);
    }

    /**
     * The stack trace and the log line come first for every error. Each case then tracks an Update
     * Service Account Error event whose label names the exception kind and ends with its message;
     * a null message prints as null.
     */
    private void handleError(Throwable e) {
        e.printStackTrace();
        logger.error("{} {} - handleError msg= {}", "SnSp", AdvancedTermsPresenter.class.getSimpleName(), e.getMessage());

        // A ProvisioningException gets a reason-specific dialog from handleProvisioningError. An
        // AuthTokenException, which attachView puts in place of an ineligible session, gets the
        // unauthorized dialog. Anything else gets the generic error dialog.
        if (e instanceof ProvisioningException) {
            handleProvisioningError((ProvisioningException) e);
            analytics.trackEvent("Update Service Account Error", "Error", "ServiceProvisioningRequestException: " + e.getMessage());
        } else if (e instanceof AuthTokenException) {
            view.showDialog(dialogFactory.unauthorizedDialog(() -> analytics.trackAction("OK", "Unable to authenticate account")));
            analytics.trackEvent("Update Service Account Error", "Error", "UnauthorizedActionException: " + e.getMessage());
        } else {
            view.showDialog(dialogFactory.errorDialog(null));
            analytics.trackEvent("Update Service Account Error", "Error", "GeneralException: " + e.getMessage());
        }
    }

    private String getPlanName(ServiceAccountSession session, PlanTier tier) {
        return eligibilityChecker.getPlanName(session, tier);
    }

    /**
     * Records PREMIUM consent for the terms in b_4 and passes the same pair on through n.j_2.a.
     * This step comes before buildUpgradeRequest in attachView's chain.
     */
    private n.j_2<d_2<ServiceAccountSession, TermsAndConditions>> recordPremiumConsent(d_2<ServiceAccountSession, TermsAndConditions> termsAcceptance) {
        consentRecorder.recordConsent(PlanTier.PREMIUM, termsAcceptance.b_4);
        return n.j_2.a(termsAcceptance);
    }

    /**
     * The event label is the result as text, true or false. Only true updates the observer to the
     * PRO tier and tells the view; false logs a line and shows the generic error dialog.
     */
    private void onUpgradeResult(boolean upgraded) {
        analytics.trackEvent("Update Service Account Accepted", "Update Service Account Accepted", String.valueOf(upgraded));

        if (upgraded) {
            planUpdater.onState(AccountMapper.Tier.PRO);
            view.onUpgraded();
        } else {
            logger.info("SnSp upgrade request is not accepted");
            view.showDialog(dialogFactory.errorDialog(null));
        }
    }

    /**
     * NO_NETWORK and the default case show a dialog right away, while LINE_NOT_ELIGIBLE needs one
     * more session fetch first.
     */
    private void handleProvisioningError(ProvisioningException provErr) {
        switch (provErr.getReason()) {
            case NO_NETWORK:
                view.showNoNetworkDialog(dialogFactory.noNetworkDialog(n.p.m_2.a(), null));
                return;
            case LINE_NOT_ELIGIBLE:
                analytics.trackScreen("Ineligible User");
                // The session is fetched again so getIneligibilityReason can be read for the
                // dialog, whose continue and cancel actions are onContinue and onCancel. If that
                // fetch fails, only a log line is written and no dialog appears.
                subscriptions.a(offerService.fetchSession()
                        .b(mainScheduler)
                        .a(ioScheduler)
                        .a(() -> view.showLoading())
                        .b(() -> view.hideLoading())
                        .a(session -> view.showIneligibleDialog(dialogFactory.ineligibleDialog(() -> onContinue(), () -> onCancel(), lineEligibility.getIneligibilityReason(session))),
                                error -> logger.info("SnSpError getting line not eligible rsn code")));
                return;
            default:
                view.showDialog(dialogFactory.errorDialog(null));
                return;
        }
    }
}
