package app.vault.callbacks

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateAddressError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateBankAccountError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateCreditOrDebitCardError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateDriverLicenseNumberError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateEmailAddressError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateMedicalIdError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdatePassportNumberError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdatePersonalIdentityError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdatePhoneNumberError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateSsnError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateWebAccountAndPasswordError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetPersonalDocumentDetailError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetPersonalDocumentsError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentDetail
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentList
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityRemovePersonalDocumentError

// What the vault's personal document calls report: the id of the document saved, the documents
// read, or why the call failed.

/** Hears the id under which an address was saved, or why it was not. */
interface AddOrUpdateAddressCallback {
    fun onSuccess(documentId: String)

    fun onError(error: SdkDVSecurityAddOrUpdateAddressError)
}

/** Hears the id under which a bank account was saved, or why it was not. */
interface AddOrUpdateBankAccountCallback {
    fun onSuccess(documentId: String)

    fun onError(error: SdkDVSecurityAddOrUpdateBankAccountError)
}

/** Hears the id under which a card was saved, or why it was not. */
interface AddOrUpdateCreditOrDebitCardCallback {
    fun onSuccess(documentId: String)

    fun onError(error: SdkDVSecurityAddOrUpdateCreditOrDebitCardError)
}

/** Hears the id under which a driver licence was saved, or why it was not. */
interface AddOrUpdateDriverLicenseNumberCallback {
    fun onSuccess(documentId: String)

    fun onError(error: SdkDVSecurityAddOrUpdateDriverLicenseNumberError)
}

/** Hears the id under which an e-mail address was saved, or why it was not. */
interface AddOrUpdateEmailAddressCallback {
    fun onSuccess(documentId: String)

    fun onError(error: SdkDVSecurityAddOrUpdateEmailAddressError)
}

/** Hears the id under which a health insurance card was saved, or why it was not. */
interface AddOrUpdateMedicalIdCallback {
    fun onSuccess(documentId: String)

    fun onError(error: SdkDVSecurityAddOrUpdateMedicalIdError)
}

/** Hears the id under which a passport was saved, or why it was not. */
interface AddOrUpdatePassportNumberCallback {
    fun onSuccess(documentId: String)

    fun onError(error: SdkDVSecurityAddOrUpdatePassportNumberError)
}

/** Hears the id under which a name was saved, or why it was not. */
interface AddOrUpdatePersonalIdentityCallback {
    fun onSuccess(documentId: String)

    fun onError(error: SdkDVSecurityAddOrUpdatePersonalIdentityError)
}

/** Hears the id under which a phone number was saved, or why it was not. */
interface AddOrUpdatePhoneNumberCallback {
    fun onSuccess(documentId: String)

    fun onError(error: SdkDVSecurityAddOrUpdatePhoneNumberError)
}

/** Hears the id under which a social security number was saved, or why it was not. */
interface AddOrUpdateSsnCallback {
    fun onSuccess(documentId: String)

    fun onError(error: SdkDVSecurityAddOrUpdateSsnError)
}

/** Hears the id under which a web account was saved, or why it was not. */
interface AddOrUpdateWebAccountAndPasswordCallback {
    fun onSuccess(documentId: String)

    fun onError(error: SdkDVSecurityAddOrUpdateWebAccountAndPasswordError)
}

/** Hears the personal documents of the kinds asked for. */
interface DocumentsByTypeCallback {
    fun onSuccess(personalProfiles: SdkDVSecurityPersonalDocumentList)

    fun onError(error: SdkDVSecurityGetPersonalDocumentsError)
}

/** Hears one personal document. */
interface DocumentDetailCallback {
    fun onSuccess(detail: SdkDVSecurityPersonalDocumentDetail)

    fun onError(error: SdkDVSecurityGetPersonalDocumentDetailError)
}

/** Hears whether a personal document was removed. */
interface RemoveDocumentCallback {
    fun onSuccess(removed: Boolean)

    fun onError(error: SdkDVSecurityRemovePersonalDocumentError)
}
