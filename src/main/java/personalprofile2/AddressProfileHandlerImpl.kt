/*
 * Adapts address documents from the password manager SDK into SdkDVSecurityAddressProfile records
 * for reading, creating, updating and deleting. Each operation calls the SDK's address service and
 * maps between the document's Address data and the flat profile fields, turning null profile
 * fields into empty strings on the way in. Most PasswordManagerException failures are logged and
 * converted into a null, empty-list or false result instead of being rethrown, so callers see
 * failure only through those values.
 */
package personalprofile2

import android.app.Application
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddressProfile
import com.peltara.shaded.slf4j.Logger
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.models.document.Address
import com.elrilio.shared.models.document.Document
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import app.vault5.PasswordManagerProvider

class AddressProfileHandlerImpl constructor(application: Application) : AddressProfileHandler {
    /**
     * The SDK instance comes from a shared provider that is given the application, and every
     * method here works through its addressService.
     */
    private val passwordManagerSdk: IPasswordManagerSDK = PasswordManagerProvider.holder.getInstance(application)
    private val logger: Logger = LoggerProvider.getLogger(AddressProfileHandlerImpl::class.java.name)

    /**
     * Returns null both when the service finds no document and when it throws, so callers cannot
     * tell those two cases apart.
     */
    override suspend fun getAddressProfile(id: String): SdkDVSecurityAddressProfile? {
        var docAsAddress: Document<Address>? = null
        try {
            docAsAddress = passwordManagerSdk.addressService.get(id)
        } catch (e: PasswordManagerException) {
            logger.error(
                "EVRATO-Profile Getting address document failed with error code ${e.code}",
                e
            )
        }

        if (docAsAddress == null) {
            return null
        } else {
            var address = docAsAddress.data
            // The timestamp is the last update time, falling back to the creation time for a
            // document that was never updated.
            return SdkDVSecurityAddressProfile(
                docAsAddress.id,
                address.addressLine1,
                address.addressLine2,
                address.city,
                address.state,
                address.country,
                address.postalCode,
                address.title,
                docAsAddress.monitoringGuid,
                address.meta.updatedAt ?: address.meta.createdAt
            )
        }
    }

    /**
     * Works as read-modify-write: it fetches the stored document, copies its Address with the new
     * values and saves the whole document back, so Address fields not listed in the copy keep
     * their stored values.
     */
    override suspend fun updateAddressProfile(addressProfile: SdkDVSecurityAddressProfile): String? {
        // This lookup sits outside the try, so an exception thrown here propagates to the caller
        // instead of becoming null.
        val oldAddressDoc: Document<Address> =
            passwordManagerSdk.addressService.get(addressProfile.mId)

        val oldAddressData = oldAddressDoc.data

        // Null profile fields become "", so sending null and sending an empty string store the
        // same value; addressLine1 is passed through with no default.
        val addressWithUpdates = oldAddressData.copy(
            title = addressProfile.mLabel ?: "",
            addressLine1 = addressProfile.mAddressLine1,
            addressLine2 = addressProfile.mAddressLine2 ?: "",
            city = addressProfile.mCity ?: "",
            state = addressProfile.mState ?: "",
            postalCode = addressProfile.mPostalCode ?: "",
            country = addressProfile.mCountry ?: ""
        )

        val updatedAddress = oldAddressDoc.copy(data = addressWithUpdates)

        try {
            // The id reported by the service is the result, and a caught exception falls through
            // to return null.
            return passwordManagerSdk.addressService.update(updatedAddress)
        } catch (e: PasswordManagerException) {
            logger.error(
                "Failed to update address document identified by id ${addressProfile.mId} with error code ${e.code}",
                e
            )
        }
        return null
    }

    override suspend fun getAllAddressProfiles(): List<SdkDVSecurityAddressProfile> {
        var addresses: List<Document<Address>>? = null
        try {
            addresses = passwordManagerSdk.addressService.getAll()
        } catch (e: PasswordManagerException) {
            logger.error(
                "EVRATO-Profile Getting address document list failed with error code ${e.code}",
                e
            )
        }

        // When the read fails, addresses stays null and the elvis operator yields an empty list;
        // each document is mapped the same way as in getAddressProfile.
        return addresses?.map { docAsAddress ->
            var address = docAsAddress.data
            SdkDVSecurityAddressProfile(
                docAsAddress.id,
                address.addressLine1,
                address.addressLine2,
                address.city,
                address.state,
                address.country,
                address.postalCode,
                address.title,
                docAsAddress.monitoringGuid,
                address.meta.updatedAt ?: address.meta.createdAt
            )
        } ?: listOf()
    }

    override suspend fun addAddressProfile(
        addressLine1: String,
        addressLine2: String?,
        city: String?,
        state: String?,
        country: String?,
        postalCode: String?,
        label: String?
    ): String? {
        var address = Address(
            label ?: "",
            addressLine1,
            addressLine2 ?: "",
            city ?: "",
            state ?: "",
            postalCode ?: "",
            country ?: ""
        )

        try {
            // The id returned by create is the result, and a logged exception makes the method
            // return null.
            return passwordManagerSdk.addressService.create(address)
        } catch (e: PasswordManagerException) {
            logger.error(
                "EVRATO-Profile Address document creation is failed with error code ${e.code}",
                e
            )
        }
        return null
    }

    override suspend fun removeAddressProfile(id: String): Boolean {
        try {
            // Success is assumed whenever delete returns without throwing, and any
            // PasswordManagerException yields false.
            passwordManagerSdk.addressService.delete(id)
            return true
        } catch (e: PasswordManagerException) {
            logger.error(
                "Failed to delete address document identified by id $id with error code ${e.code}",
                e
            )
        }
        return false
    }
}
