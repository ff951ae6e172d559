package onboarding

import analytics.events.DeviceRegistrationEvents
import app.analytics8.AnalyticsHelper
import app.di.components.ServiceLocator
import app.registration.params.RegistrationErrorType
import app.sytara.error.AuthListener
import app.sytara.error.OnboardingSytaraErrorEventData
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import com.peltara.plugin.attcommon.snap.signingkey.SnapSigningKeyGenerationException
import com.peltara.plugin.attcommon.snap.token.SnapTokenGenerationException
import com.peltara.plugin.registration.RegistrationException
import eligibility.StatusCode
import onboarding2.OnboardingError
import onboarding2.OnboardingErrorMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signingkeyresult.SnapSigningKeyErrorType
import tokenstatus.TokenGenerationStatus

/**
 * The onboarding's error mapping (the intro's and the phone step's failures): which error the
 * screens show, and which error event (id stage-system-category, with the response code) is
 * reported for it.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingErrorMapperTest {
    private val events = mutableListOf<OnboardingSytaraErrorEventData>()
    private val mapper = OnboardingErrorMapper(AuthListener { events += it },
        DeviceRegistrationEvents(ServiceLocator.get(AnalyticsHelper::class.java)))

    private fun reported() = events.map { it.errorId to it.responseCode }.also { events.clear() }

    @Test
    fun failuresMapToTheErrorShownAndTheEventReported() {
        // No network: shown as such, nothing reported.
        assertEquals(OnboardingError.NetworkConnectionRequired, mapper.map(RegistrationException()))
        assertEquals(emptyList<Pair<String, Int?>>(), reported())

        // A failed anonymous registration: the exception's code is the category.
        assertEquals(OnboardingError.PreAnonymousOnboardingError("01-01-12"), mapper.map(
            RegistrationException("failed", RegistrationErrorType.ANONYMOUS_REGISTRATION_FAILED, 12)))
        assertEquals(listOf("01-01-12" to 0), reported())

        // A server error for the snap token: code 106 is category 6.
        assertEquals(OnboardingError.SnapGeneralError("02-03-06"),
            mapper.map(SnapTokenGenerationException(TokenGenerationStatus.SERVER_ERROR, 106)))
        assertEquals(listOf("02-03-06" to 106), reported())

        // Signing-key retries that ran out on a failed request: the inner HTTP status is the category.
        val retries = SnapSigningKeyGenerationException(SnapSigningKeyErrorType.RETRY_FAILURE,
            SnapSigningKeyGenerationException("unavailable", 503, null))
        assertEquals(OnboardingError.SnapGeneralError("03-01-503"), mapper.map(retries))
        assertEquals(listOf("03-01-503" to 117), reported())

        // A provisioning error other than 109 is shown with its code and not reported.
        assertEquals(OnboardingError.UnexpectedError("SPE500"),
            mapper.map(ServiceProvisioningRequestException(StatusCode.SERVER_ERROR, "body", 500)))
        assertEquals(emptyList<Pair<String, Int?>>(), reported())

        // Anything else is a general snap error, category 99 with code 117.
        assertEquals(OnboardingError.SnapGeneralError("02-03-99"), mapper.map(IllegalStateException("lost")))
        assertEquals(listOf("02-03-99" to 117), reported())
    }
}
