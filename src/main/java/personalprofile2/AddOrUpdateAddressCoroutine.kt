/*
 * Adds a new address or updates a stored one through the manager's address store, but first
 * rejects input that matches a stored address in all seven compared fields. run reads every stored
 * profile and scans them for an exact match, then branches on guid: a null or empty guid creates a
 * profile, any other value overwrites the profile with that id. The id returned by the store, or
 * null, decides which callback fires, and that result is delivered on the manager's dispatcher.
 */
package personalprofile2

import app.vault.callbacks.AddOrUpdateAddressCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateAddressError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddressProfile
import kotlinx.coroutines.withContext

/**
 * Holds the values for one request; label2 is both compared with and stored as the profile's
 * label.
 */
class AddOrUpdateAddressCoroutine(
    private val manager: PersonalProfileManagerImpl,
    private val callback: AddOrUpdateAddressCallback,
    private val guid: String?,
    private val addressLine1: String,
    private val addressLine2: String,
    private val city: String,
    private val state: String,
    private val country: String,
    private val postalCode: String,
    private val label2: String
) {
    suspend fun run() {
        // An empty list here means no duplicate can be found, so the write goes ahead.
        val existingAddresses = manager.addressStore.getAllAddressProfiles()

        var existingAddressProfiles: SdkDVSecurityAddressProfile? = null

        // An address identical in every field to a stored one is rejected as a duplicate
        existingAddresses.forEach {
            // guid is not part of the comparison, so resubmitting an unchanged address under its
            // own guid also matches and is reported as a duplicate.
            if (it.mAddressLine1 == addressLine1 &&
                it.mAddressLine2 == addressLine2 &&
                it.mCity == city &&
                it.mState == state &&
                it.mCountry == country &&
                it.mPostalCode == postalCode && it.mLabel == label2
            ) {
                existingAddressProfiles = it
                return@forEach
            }
        }

        if (existingAddressProfiles != null) {
            // This error is raised on the caller's coroutine context, outside the withContext
            // block below.
            callback.onError(
                SdkDVSecurityAddOrUpdateAddressError(
                    SdkDVSecurityAddOrUpdateAddressError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATED_ADDRESS,
                    null
                )
            )
            return
        }

        // For example, a guid of null or "" takes the add branch, while a guid of "a1" builds a
        // profile with id "a1" and updates it; both branches yield the stored id or null.
        val addressProfileId =
            if (guid.isNullOrEmpty()) {
                manager.addressStore.addAddressProfile(
                    addressLine1,
                    addressLine2,
                    city,
                    state,
                    country,
                    postalCode,
                    label2
                )
            } else {
                val addressProfile = SdkDVSecurityAddressProfile(
                    guid,
                    addressLine1,
                    addressLine2,
                    city,
                    state,
                    country,
                    postalCode,
                    label2
                )

                manager.addressStore.updateAddressProfile(addressProfile)
            }

        // Switches to the manager's dispatcher so that either callback runs there; a null id means
        // the store reported a failure.
        withContext(manager.dispatcher) {
            if (addressProfileId != null) {
                callback.onSuccess(addressProfileId)
            } else {
                callback.onError(
                    SdkDVSecurityAddOrUpdateAddressError(
                        SdkDVSecurityAddOrUpdateAddressError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_ADDRESS,
                        null
                    )
                )
            }
        }
    }
}
