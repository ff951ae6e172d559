/*
 * Handles the intro screen's Continue click. It first records a button analytics event with the
 * carousel position and title, then checks the network. Only with a connection does it call
 * onStart and choose a path from two group flags. With both flags on, an Rx chain waits for a
 * non-running registration status, performs anonymous registration, fetches the Snap token and
 * enrollment state, and hands the result to NavigateToAuthResultAction on the observe scheduler.
 * Otherwise a coroutine prepares navigation and then sends Dismiss.
 */
package intro

import analytics.views.ViewsClickEventData
import androidx.lifecycle.viewModelScope
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UserAction2
import app.util.withMinimumDelay
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.launch
import onboarding2.OnboardingError
import actions.RegistrationStatus
import android.util.Pair
import rx.Observable
import java.util.HashMap
import java.util.concurrent.TimeUnit

class OnContinueClickReference(private val receiver: IntroViewModel) : (String) -> Unit {
    override fun invoke(p1: String) {
        val carouselPosition = receiver.navigationTarget.position
        val titleText = receiver.navigationTarget.title
        val attributes = HashMap<String, String>()
        attributes["carousel_position"] = carouselPosition.toString()
        attributes["title_text"] = titleText
        val eventData = ViewsClickEventData(
            AppScreen.APP_INTRO.value,
            FlowStep.PRE_AUTH.value,
            UiElementType.BUTTON.type,
            p1,
            UserAction2.START_DEVICE_REGISTRATION_PROCESS.value,
            additionalAttributes = attributes
        ).toMap()
        // The click is tracked before the network check, so it is recorded even when the flow then
        // stops with a network error.
        receiver.appIntroClickEvent.analytics.trackUiInteraction(eventData, false)
        val logger: Logger = receiver.logger
        logger.info("Prov-Sim-detection Continue clicked")

        // Group membership decides between the direct registration flow and the authentication screen
        val isCarrierSim = receiver.attSimGroup.isEnabled()
        val isSnapAuth = receiver.snapAuthenticationGroup.isEnabled()
        logger.info("Prov-Sim-detection carrierSimGroup.belongsTo() = $isCarrierSim")
        logger.info("Prov-Sim-detection snapAuthenticationGroup.belongsTo() = $isSnapAuth")

        // Without a connection the error is set and the method returns before onStart, so no
        // registration or navigation starts.
        if (!receiver.registrationDataProvider.isNetworkConnected()) {
            logger.info("Prov-Sim-detection Network is NOT available, showing network error")
            receiver.setError(OnboardingError.NetworkConnectionRequired)
            return
        }

        logger.info("Prov-Sim-detection Network is available, proceeding with authentication flow")
        receiver.onStart()

        // Both flags must be true. For example, carrier true and snap false takes the Dismiss
        // path.
        if (isCarrierSim && isSnapAuth) {
            logger.info("Prov-Sim-detection Both groups belong to user - proceeding with finishSnapRegistration()")

            // The delegate is cast to a stream of status pairs without any runtime check of its
            // element type. IN_PROGRESS statuses are dropped, and each remaining status starts an
            // anonymous registration.
            @Suppress("UNCHECKED_CAST")
            val registrationObservable = (receiver.anonymousRegistrationInitiator.getDelegate() as Observable<Pair<RegistrationStatus, *>>)
                .filter { IsNotInProgressPredicate(it) }
                .flatMap { SnapRegAnonymousRegistrationAction(receiver)(it) }
            val processSnapTokenRequest = ProcessSnapTokenRequestAction(receiver)
            val navigateToAuthResult = NavigateToAuthResultAction(receiver)
            // Each account record triggers the Snap token request and yields an enrollment state.
            // withMinimumDelay gets 1500 ms, and results and errors arrive on observeScheduler,
            // going to the navigation action or to onError.
            val subscription = registrationObservable.flatMapSingle { processSnapTokenRequest(it) }
                .subscribeOn(receiver.subscribeScheduler)
                .withMinimumDelay(1500L, TimeUnit.MILLISECONDS)
                .observeOn(receiver.observeScheduler)
                .subscribe(
                    { navigateToAuthResult(it) },
                    { receiver.onError(it) }
                )
            // Kept in disposables so the running chain can be unsubscribed from there.
            receiver.disposables.add(subscription)

        } else {
            logger.info("Prov-Sim-detection At least one group does not belong to user - navigating to Authentication Screen")
            logger.info("Prov-Sim-detection Reason: carrierSimGroup = $isCarrierSim, snapAuthGroup= $isSnapAuth")
            val event = UiAction.Dismiss
            // Inside the one coroutine prepareNavigation runs before sendEvent, so Dismiss is sent
            // only after it returns.
            receiver.viewModelScope.launch {
                receiver.prepareNavigation()
                receiver.sendEvent(event)
            }
        }
    }
}
