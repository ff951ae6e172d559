package app.di

import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import app.alvovik.FeatureStatus
import app.alvovik.StatusSource
import app.network.lookup.NetworkLookup
import account2.AccountComponent
import di.LanguageSync
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.carrier.CarrierNumberCheck
import standin.carrier.CarrierProvisioning

/**
 * Email-to-text blocking as the graph builds it (AlvoVikManager over the carrier's provisioning
 * service): its state is the line's, turning it on or off is sent to the carrier with the
 * BLOCK_EMAIL_SMS consent, and it is offered only on the carrier's SIM with the account's
 * "block_email_sms" feature.
 */
@RunWith(RobolectricTestRunner::class)
class EmailToTextBlockingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val graph = (app as LanguageSync).component
    private val carrier = app.getSharedPreferences(CarrierProvisioning.SESSION, Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).apply {
            setNetworkCountryIso("us")
            setSimOperatorName("ExampleCarrier")
        }
        app.getSharedPreferences(CarrierNumberCheck.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString("5551234567", CarrierNumberCheck.FREE).commit()
        carrier.edit().putString(CarrierProvisioning.LINE, "5551234567")
            .putString(CarrierProvisioning.TOKEN, "token-1").commit()
        features(setOf("block_email_sms"))
    }

    private fun features(names: Set<String>) {
        (graph.get(AccountComponent::class.java) as OnboardingBindings.Account).featureStore.updateValues(names)
        idleUntil { graph.get(NetworkLookup::class.java).get("block_email_sms").isEnabled == names.isNotEmpty() }
    }

    private fun status(blocking: StatusSource) = blocking.statusSubject().toBlocking().value()

    @Test
    fun blockingIsTurnedOnAndOffAtTheCarrierAndReadBackFromTheLine() {
        val blocking = graph.get(StatusSource::class.java)
        assertEquals(FeatureStatus.INACTIVE, status(blocking))

        // The observed state is what the last toggle published (none yet: NOT_EXISTS).
        val seen = mutableListOf<FeatureStatus>()
        blocking.observeStatus().subscribe { seen += it }
        blocking.setFeatureEnabled(true)
        idleUntil { seen.last() == FeatureStatus.ACTIVE }
        assertEquals(listOf(FeatureStatus.NOT_EXISTS, FeatureStatus.PENDING, FeatureStatus.ACTIVE), seen)
        assertEquals("On", carrier.getString("email_to_sms:5551234567", null))
        assertEquals(FeatureStatus.ACTIVE, status(blocking))

        blocking.setFeatureEnabled(false)
        idleUntil { seen.last() == FeatureStatus.INACTIVE }
        assertEquals(FeatureStatus.INACTIVE, status(blocking))

        // Without the account's feature nothing is asked of the carrier.
        features(emptySet())
        assertEquals(FeatureStatus.FEATURE_DISABLED, status(blocking))
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }
}
