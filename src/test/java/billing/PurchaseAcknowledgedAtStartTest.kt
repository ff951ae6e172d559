package billing

import account2.AccountSettings
import account2.AccountSettingsProvider
import account2.AccountSettingsValue
import android.os.Looper
import android.preference.PreferenceManager
import di.LanguageSync
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.billing.PlayBillingStandIn

/**
 * The purchase acknowledger that the application's start runs (a start-up step of the graph):
 * once the account is paid, the store's purchase whose token the purchase flow kept is
 * acknowledged to the store and the token is cleared.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseAcknowledgedAtStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(app)

    @After
    fun tearDown() {
        PlayBillingStandIn.owned.clear()
    }

    @Test
    fun aKeptPurchaseIsAcknowledgedOnceTheAccountIsPaid() {
        PlayBillingStandIn.owned += ownedPurchase(app.packageName, "token-9")
        preferences.edit().putString("LastPurchasedToken", "token-9").commit()
        val accounts = (app as LanguageSync).component.get(AccountSettingsProvider::class.java)
        val builder = AccountSettingsValue.ValueBuilder()
        builder.accountType = AccountSettings.AccountType.PRO
        accounts.setSettings(builder.build())

        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline && !logged("purchase acknowledged: 0")) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(logged("purchase acknowledged: 0"))
        assertFalse(preferences.contains("LastPurchasedToken"))
    }

    private fun logged(text: String) = ShadowLog.getLogs().any { it.msg?.contains(text) == true }
}
