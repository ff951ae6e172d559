/*
 * Starts and unlocks the vault through the program's own startup helpers, then saves documents
 * through the graph's document store on the main thread. It checks which saved documents the
 * breach repository maps by monitoring id, that each field lands in the right vault record, and
 * that duplicate email addresses and phone numbers are refused with specific error codes. Every
 * store call goes through onMain, and id() turns either result type into the saved id or fails the
 * test.
 */
package app.breach4

import app.vault.api.DocumentListResult
import app.vault.api.DocumentResult
import app.vault.api.DocumentResult2
import app.vault.api.DriverLicenseItem
import app.vault.api.PassportItem
import app.vault3.AddResult
import app.vault3.AddressItem
import app.vault3.GetResult
import app.vault5.VaultFacade
import app.vault5.VaultStart
import app.errors3.ErrorCode
import callbacks.UnlockCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import di.LanguageSync
import identity.data.DocumentStore
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import spsdk.onMain

/**
 * The vault's identity documents through the graph's document store (the identity and finance
 * manager over the vault facade) on a vault that the program started and unlocked, and the breach
 * news repository's map of monitoring ids to the documents that validation skipped.
 */
@RunWith(RobolectricTestRunner::class)
class MonitoredDocumentsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val graph = (app as LanguageSync).component
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    private fun unlockedStore(): DocumentStore {
        VaultStart.earlierStartMadeAVault(app)
        VaultStart.startThroughTheFacade()
        // The unlock callback is turned into a string, so a failed unlock shows the error's name
        // in the assertion message.
        assertEquals("unlocked", onMain {
            suspendCoroutine { done ->
                VaultFacade.getInstance().onPasswordRejected(VaultStart.MASTER_PASSWORD, object : UnlockCallback {
                    override fun onSuccess() = done.resume("unlocked")
                    override fun onError(error: SdkDVSecurityError) = done.resume(error.name)
                })
            }
        })
        return graph.get(DocumentStore::class.java)
    }

    /**
     * Two result types carry saved ids: document results and address results. Anything else,
     * including an error, fails with the result in the message.
     */
    private fun id(result: Any?): String = when (result) {
        is DocumentResult.Success -> result.documentId
        is AddResult.Success -> result.result
        else -> error("not saved: $result")
    }

    @Test
    fun documentsSavedThroughTheStoreAreMappedByTheirMonitoringIdsForTheNewsListAndDuplicatesRefused() {
        val store = unlockedStore()
        val passport = id(onMain {
            store.addPassport(PassportItem("X1234567", "US", day.parse("2020-05-01"), day.parse("2030-04-30"), null, null, true, "guid-passport"))
        })
        val licence = id(onMain {
            store.addDriverLicense(DriverLicenseItem("D-555", "US", "Texas", null, null, null, true, "guid-licence"))
        })
        // Saved with the flag true and a monitoring id, so it must appear in the map below. The
        // call with false after the existing comment must not.
        val email = id(onMain { store.updateAddress("ann@example.com", null, "Ann", true, "guid-email") })
        val phone = id(onMain { store.saveAddress("5551234", "1", null, "Home", true, "guid-phone") })
        // Validated documents are not monitored by id.
        id(onMain { store.updateAddress("bob@example.com", null, "Bob", false, "guid-bob") })
        // A name carries no monitoring id and stays out of the map.
        val name = id(onMain { store.submitDocumentFields("Ann", "Smith", null) })

        // Each monitoring id must map to the vault id returned on save, covering exactly the four
        // flagged documents.
        assertEquals(
            mapOf("guid-passport" to passport, "guid-licence" to licence, "guid-email" to email, "guid-phone" to phone),
            onMain { graph.get(BreachRepository::class.java).buildMonitoredIdMap() },
        )

        // Each field reached the vault in its own place.
        val documents = (onMain { store.getDocuments(SdkDVSecurityPersonalDocumentType.PASSPORT) } as DocumentResult2.Success).result
        val saved = documents.passportProfileList!!.single()
        assertEquals(listOf("X1234567", "US", "2020-05-01", "2030-04-30"),
            listOf(saved.mPassportNumber, saved.mCountryCode, day.format(saved.mDateOfIssue!!), day.format(saved.mDateOfExpiry!!)))
        val licences = (onMain { store.getAddresses(SdkDVSecurityPersonalDocumentType.DRIVERS_LICENSE) } as GetResult.Success).result!!
        with(licences.driverLicenseProfileList!!.single()) {
            assertEquals(listOf("D-555", "US", "Texas"), listOf(mDriverLicenseNumber, mCountryCode, mState))
            // No expiry was given for the licence, so none must be stored.
            assertNull(mDateOfExpiry)
        }
        val identities = (onMain { store.getAddresses(SdkDVSecurityPersonalDocumentType.PERSONAL_IDENTITY) } as GetResult.Success).result!!
        with(identities.personalIdentityProfileList!!.single()) { assertEquals(listOf(name, "Ann", "Smith"), listOf(mId, mFirstName, mLastName)) }
        val address = id(onMain { store.addAddress(AddressItem(null, "1 Main St", "Apt 2", "Austin", "TX", "US", "78701", "Home")) })

        // The summary counts every document: the earlier web account and the seven saved here.
        val summary = onMain { store.getDocumentSummary() } as DocumentListResult.Success
        // Eight is the earlier web account plus passport, licence, two emails, phone, name and
        // address.
        assertEquals(8, summary.documentsCount)
        assertEquals(address, summary.allDocuments.addressProfileList!!.single().mId)

        // The same email address, or the same phone number under the same label, is refused.
        assertEquals(ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATED_EMAIL_ADDRESS,
            (onMain { store.updateAddress("ann@example.com", null, "Ann", false, null) } as AddResult.Error).errorCode)
        assertEquals(ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATE_PHONE_NUMBER,
            (onMain { store.saveAddress("5551234", "1", null, "Home", false, null) } as AddResult.Error).errorCode)
    }
}
