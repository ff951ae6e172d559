/*
 * Tracks and changes the on/off state of one premium feature, gated by two feature groups. The
 * current state lives in a BehaviorSubject that starts at NOT_EXISTS. observeStatus streams that
 * subject, and statusSubject answers once from the backend's email-to-SMS value. setFeatureEnabled
 * sends an update and publishes PENDING, then the outcome through AlvoVikStateAction.
 * statusSubject reads the subject only to answer PENDING early and never writes to it.
 */
package app.alvovik

import app.billing2.PlanValue
import app.billing2.ServiceAccountValue
import app.billing2.TermsValue
import app.eligibility.ServiceEligibility
import features.FeatureGroup
import com.peltara.shaded.slf4j.Logger
import premium.provisioning.ConsentType
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStatusStore
import rx.Observable
import rx.Scheduler
import rx.Single

class AlvoVikManager(
    private val serviceProvisioningManager: PremiumActivationService,
    private val serviceEligibilityUtil: PremiumStatusStore,
    private val attSimQualifierGroup: FeatureGroup,
    private val alvoVikFeatureEnableGroup: FeatureGroup,
    private val mainThreadScheduler: Scheduler,
    private val computationScheduler: Scheduler,
    private val logger: Logger,
) : StatusSource {

    val stateSubject: rx.subjects.BehaviorSubject<FeatureStatus> =
        rx.subjects.BehaviorSubject.create(FeatureStatus.NOT_EXISTS)

    override fun observeStatus(): Observable<FeatureStatus> {
        return stateSubject.asObservable()
    }

    override fun statusSubject(): Single<FeatureStatus> {

        // If either group is off, the answer is FEATURE_DISABLED even while an update is pending,
        // and no backend call is made.
        if (!attSimQualifierGroup.isEnabled() || !alvoVikFeatureEnableGroup.isEnabled())
            return Single.just(FeatureStatus.FEATURE_DISABLED)

        // Answered from local state, so a read during setFeatureEnabled does not reach the
        // backend.
        if (stateSubject.value ==  FeatureStatus.PENDING)
            return Single.just(FeatureStatus.PENDING)

        // toSingle fails if the eligibility source emits no item or more than one.
        return serviceProvisioningManager.observeAccountId().toSingle().map { serviceEligibility ->
            with((serviceEligibility as ServiceEligibility).getEmailToSms()) {
                if (isNullOrEmpty()) return@map FeatureStatus.NOT_EXISTS
                // Compared against ACTIVE's statusText ignoring case; any other non-empty value
                // counts as INACTIVE.
                if (this.equals(FeatureStatus.ACTIVE.statusText, ignoreCase = true))
                    FeatureStatus.ACTIVE else FeatureStatus.INACTIVE
            }
        }
    }

    /**
     * The subscription is not returned, so callers learn the result only through stateSubject.
     * With enabled = true the request carries ACTIVE's statusText.
     */
    override fun setFeatureEnabled(enabled: Boolean) {
        serviceProvisioningManager.getRetryPolicy()
            .first()
            .toSingle().flatMap { serviceEligibility ->

                val state =
                    if (enabled) FeatureStatus.ACTIVE else FeatureStatus.INACTIVE

                val plan = serviceEligibilityUtil.getSubscriptionDetails(serviceEligibility)
                // A missing plan or code raises an error inside the chain instead of sending an
                // update.
                val code = plan?.code ?: throw NullPointerException("Null code")
                // Only the plan code and the terms id are filled; every other field goes out as
                // null.
                val planData = PlanValue(code, null, null, null)
                val termsValue = TermsValue(plan?.tcId, null, null, null)

                // Sent with BLOCK_EMAIL_SMS consent; the account value holds only the requested
                // status, the terms and the plan.
                serviceProvisioningManager.updatePremiumState(
                    ServiceAccountValue(null, null, state.statusText, termsValue, planData),
                    ConsentType.BLOCK_EMAIL_SMS
                ).toSingle()
            }
            .onErrorReturn { result -> result != null }
            .doOnSubscribe {
                // Marks the feature PENDING, so statusSubject answers PENDING until
                // AlvoVikStateAction publishes the result.
                stateSubject.onNext(FeatureStatus.PENDING)
            }
            .doOnEach(AlvoVikStateAction(this, enabled))
            .subscribeOn(computationScheduler)
            .observeOn(mainThreadScheduler)
            .subscribe({ }, {

            })
    }
}
