package client

import com.quavidex.client.companion.data.PhoneNumber
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The companion provider that the manifest declares hands the app's context to the companion
 * client as the app starts, so the client that needs no arguments (the sandbox one for the stub
 * carrier) builds; its report source is then the sample spam report service.
 */
@RunWith(RobolectricTestRunner::class)
class CompanionProviderTest {

    @Test
    fun theSandboxClientBuildsFromTheProvidersContextAndServesSampleReports() {
        // Android creates the app's declared providers as its process starts; Robolectric creates
        // one when its authority is first resolved.
        RuntimeEnvironment.getApplication().contentResolver
            .acquireContentProviderClient("com.att.mobilesecurity.companionprovider")!!.close()

        val reports = CompanionClient().client.phoneLookup.value

        val categories = reports.fetchCategories()
        assertEquals(9, categories.size)
        val fraud = categories.single { it.id == 8 }
        assertEquals("Scam or Fraud" to "risk_type", fraud.name.text to fraud.spamType)
        assertEquals(listOf(1), categories.filter { it.spamType == "not_spam_type" }.map { it.id })
        assertEquals(5, reports.fetchReports(PhoneNumber("1", "2025550101"), 1).size)
    }
}
