package app.di

import account2.AccountChangeRecord
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import app.account2.MasterTokenStore
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import auth3.DeviceServiceAuthToken
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import app.eligibility.InEligibilityReasonCode
import app.provisioning2.RegistrationCallbacks
import app.registration.params.CommonRegistrationParameters
import app.registration.params.RegistrationEndpoint
import app.registration.params.RegistrationFailReason
import app.registration.params.RegistrationParameters
import app.registration.params.RegistrationParametersSource
import app.registration3.RegistrationRepository
import com.peltara.plugin.registration.RegistrationException
import di.LanguageSync
import onboarding2.OnboardingError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import premium.provisioning.PlanType
import rx.Observable

/**
 * The device's registration after the plan choice, as the graph builds it for the intro
 * (RegistrationProvisioner over the registration cache clear): the registration's failures reach
 * the screen's callbacks by the provisioner's rules. The registration request is given by the test
 * (its part, account.AccountRepository, is not in the build).
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationProvisionerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val graph = (app as LanguageSync).component
    private val answers = ArrayDeque<Throwable>()
    private val asked = mutableListOf<RegistrationEndpoint>()
    private val parameters = CommonRegistrationParameters("host", 443, null, "UTC", "en_US", null, null, HashMap<String, Any>(),
        null, null, null, null, null, null)
    private val results = mutableListOf<Any>()
    private val callbacks = object : RegistrationCallbacks {
        override fun onStart() = Unit
        override fun onCancel() = Unit
        override fun onComplete() = Unit
        override fun onResult(reasonCodeType: InEligibilityReasonCode) = Unit
        override fun onFailure(failReason: RegistrationFailReason, exception: RegistrationException) {
            results += failReason
        }
        override fun onRetry() {
            results += "retry"
        }
        override fun onData(onboardingError: OnboardingError) {
            results += onboardingError
        }
    }

    private val provisioner by lazy { OnboardingBindings.registrationProvisioner(graph, OnboardingBindings.registrationCache(graph)) }

    private fun register(failure: Throwable): Any {
        answers += failure
        results.clear()
        provisioner.onFinished(callbacks, PlanType.BASIC)
        val deadline = System.currentTimeMillis() + 20_000
        while (results.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { "no answer for $failure" }
            Thread.sleep(20)
        }
        return results.single()
    }

    @Test
    fun registrationFailuresReachTheScreenByTheProvisionersRules() {
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
        graph.bind(RegistrationParametersSource::class.java) {
            RegistrationParametersSource { Observable.just<RegistrationParameters>(parameters) }
        }
        graph.bind(RegistrationRepository::class.java) {
            object : RegistrationRepository {
                override fun isValid(guid: String) = false
                override fun observeStatus(endpoint: RegistrationEndpoint): Observable<AccountChangeRecord> {
                    asked += endpoint
                    return Observable.error(answers.removeFirst())
                }
                override fun observeRegistration(endpoint: RegistrationEndpoint): Observable<Boolean> = Observable.just(false)
            }
        }

        // A code that the server refused goes back to the screen with its reason.
        assertEquals(RegistrationFailReason.INVALID_AUTH_CODE, register(RegistrationException(RegistrationFailReason.INVALID_AUTH_CODE)))
        assertEquals(listOf<RegistrationEndpoint>(parameters), asked)

        // No connection: the screen asks for one.
        assertEquals(OnboardingError.NetworkConnectionRequired, register(RegistrationException(true, "offline")))

        // A registration that the server no longer knows (404): the registration cache is cleared
        // (the master token with it) and, with no Twilio authentication kept to register again
        // with, the service change error with its event's id (stage, system, 99).
        // The device's rest client, with its master token (no discovery certificate here).
        val builder = DefaultRestClient.Builder(app, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(app, null), null, null)
        builder.environment = emptyMap()
        builder.clusterId = "test"
        val clients = graph.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())
        val error = register(RegistrationException("unknown device", 404))
        assertTrue(error.toString(), error is OnboardingError.ServiceChangeError && error.errorCode.matches(Regex("\\d\\d-\\d\\d-99")))
        assertNull(MasterTokenStore(app).token)
        assertNull(clients.primaryClient.client)
        assertEquals(3, asked.size)
    }
}
