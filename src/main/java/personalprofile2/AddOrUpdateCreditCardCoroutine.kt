/*
 * Adds a new credit or debit card profile or updates an existing one in the manager's card store,
 * and reports through the given callback. Every stored card is first compared field by field. A
 * match on all seven values stops the call with a duplicate error before the store is written. A
 * null or empty profile id selects an add; any other id builds a full profile object and passes it
 * to the update. The id the store returns decides between onSuccess and a generic failure.
 */
package personalprofile2

import app.vault.callbacks.AddOrUpdateCreditOrDebitCardCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateCreditOrDebitCardError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityCreditOrDebitCardProfile
import kotlinx.coroutines.withContext

suspend fun PersonalProfileManagerImpl.addOrUpdateCreditCardCoroutine(
    callback: AddOrUpdateCreditOrDebitCardCallback,
    profileId: String?,
    cardHolderName: String,
    cardNumber: String,
    securityCode: String,
    expiryMonth: String,
    expiryYear: String,
    pin: String,
    cardLabel: String
) {

    val creditCardProfiles = creditCardStore.getAllCreditOrDebitCardProfiles()

    // An identical card is already stored: report it as a duplicate
    creditCardProfiles.find { creditCardProfile ->
        creditCardProfile.mCardHolderName == cardHolderName &&
                creditCardProfile.mCardNumber == cardNumber &&
                creditCardProfile.mSecurityCode == securityCode &&
                creditCardProfile.mExpiryMonth == expiryMonth &&
                creditCardProfile.mExpiryYear == expiryYear &&
                creditCardProfile.mPin == pin &&
                creditCardProfile.mLabel == cardLabel
    }?.let {
        callback.onError(
            SdkDVSecurityAddOrUpdateCreditOrDebitCardError(
                SdkDVSecurityAddOrUpdateCreditOrDebitCardError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATE_CREDIT_DEBIT_CARD,
                null
            )
        )
        return
    }

    val savedProfileId = if (profileId.isNullOrEmpty()) {
        creditCardStore.addCreditOrDebitCardProfile(
            cardHolderName,
            cardNumber,
            securityCode,
            expiryMonth,
            expiryYear,
            pin,
            cardLabel
        )
    } else {
        creditCardStore.updateCreditOrDebitCardProfile(
            SdkDVSecurityCreditOrDebitCardProfile(
                profileId,
                cardHolderName,
                cardNumber,
                securityCode,
                expiryMonth,
                expiryYear,
                pin,
                cardLabel
            )
        )
    }

    // The result is delivered on the manager's callback dispatcher
    withContext(dispatcher) {
        // A null id from the store is the only failure signal checked here.
        if (savedProfileId != null) {
            callback.onSuccess(savedProfileId)
        } else {
            callback.onError(
                SdkDVSecurityAddOrUpdateCreditOrDebitCardError(
                    SdkDVSecurityAddOrUpdateCreditOrDebitCardError.ErrorCode.FAILED_TO_ADD_OR_UPDATE_CREDIT_DEBIT_CARD,
                    null
                )
            )
        }
    }
}
