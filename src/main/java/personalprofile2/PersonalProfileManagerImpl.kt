/*
 * Implements the vault's personal document handler by sending each call to the profile store for
 * its document kind. Adds and updates go to separate helper routines that are handed this manager,
 * so they share its stores and its dispatcher. Reads and removals are done inline, with a when
 * over the document type choosing the store. Each public method returns at once after launching
 * its work. The thirteen stores are built once per manager from the application.
 */
package personalprofile2

import android.app.Application
import app.vault.callbacks.AddOrUpdateAddressCallback
import app.vault.callbacks.AddOrUpdateBankAccountCallback
import app.vault.callbacks.AddOrUpdateCreditOrDebitCardCallback
import app.vault.callbacks.AddOrUpdateDriverLicenseNumberCallback
import app.vault.callbacks.AddOrUpdateEmailAddressCallback
import app.vault.callbacks.AddOrUpdateMedicalIdCallback
import app.vault.callbacks.AddOrUpdatePassportNumberCallback
import app.vault.callbacks.AddOrUpdatePersonalIdentityCallback
import app.vault.callbacks.AddOrUpdatePhoneNumberCallback
import app.vault.callbacks.AddOrUpdateSsnCallback
import app.vault.callbacks.AddOrUpdateWebAccountAndPasswordCallback
import app.vault.callbacks.DocumentDetailCallback
import app.vault.callbacks.DocumentsByTypeCallback
import app.vault.callbacks.RemoveDocumentCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetPersonalDocumentDetailError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentDetail
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentList
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityRemovePersonalDocumentError
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import java.util.Date
import java.util.EnumSet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The vault's personal documents, kept through one profile handler per kind. Each call runs in its
 * own coroutine in the given context; results reach the callbacks on the main thread.
 */
class PersonalProfileManagerImpl(application: Application, coroutineContext: CoroutineContext) : PersonalDocumentHandler {
    /**
     * Each store is built from the application when the manager is built, one per document kind.
     * The helpers and the when blocks below reach them through these internal fields, so renaming
     * one affects those routines as well.
     */
    internal val addressStore: AddressProfileHandler = AddressProfileHandlerImpl(application)
    internal val bankAccountStore: BankAccountProfileHandler = BankAccountProfileHandlerImpl(application)
    internal val creditCardStore: CreditOrDebitCardProfileHandler = CreditOrDebitCardProfileHandlerImpl(application)
    internal val driverLicenseStore: DriverLicenseProfileHandler = DriverLicenseProfileHandlerImpl(application)
    internal val emailStore: EmailAddressProfileHandler = EmailAddressProfileHandlerImpl(application)
    internal val medicalIdStore: MedicalIdProfileHandler = MedicalIdProfileHandlerImpl(application)
    internal val nationalIdStore: NationalIdProfileHandler = NationalIdProfileHandlerImpl(application)
    internal val passportStore: PassportProfileHandler = PassportProfileHandlerImpl(application)
    internal val personalIdentityStore: PersonalIdentityProfileHandler = PersonalIdentityProfileHandlerImpl(application)
    internal val phoneStore: PhoneNumberProfileHandler = PhoneNumberProfileHandlerImpl(application)
    internal val ssnStore: SsnProfileHandler = SsnProfileHandlerImpl(application)
    internal val userAccountStore: UserAccountNameProfileHandler = UserAccountNameProfileHandlerImpl(application)
    /**
     * This field is typed nullable while being assigned here. Each use below asserts it with !!,
     * and a null there would end that call's coroutine with an exception before any callback runs.
     */
    internal val webAccountStore: WebAccountAndPasswordProfileHandler? = WebAccountAndPasswordProfileHandlerImpl(application)
    /**
     * The callbacks in this class are wrapped in withContext on this dispatcher, so they run on
     * the main thread while the store work stays in the scope's context.
     */
    internal val dispatcher: CoroutineDispatcher = Dispatchers.Main
    internal val logger: Logger = LoggerFactory.getLogger(PersonalProfileManagerImpl::class.java.name)
    /**
     * CoroutineScope adds a Job when the given context has none. Every launch below is a child of
     * this scope, and nothing in this class cancels it.
     */
    private val scope = CoroutineScope(coroutineContext)

    override fun addOrUpdateAddress(
        documentId: String?, addressLine1: String, addressLine2: String, city: String, state: String,
        country: String, postalCode: String, label: String, callback: AddOrUpdateAddressCallback,
    ) {
        // Returns before the address is written. The coroutine object gets this manager for its
        // stores and dispatcher, plus the raw fields and the callback, and run does the work.
        scope.launch {
            AddOrUpdateAddressCoroutine(this@PersonalProfileManagerImpl, callback, documentId, addressLine1, addressLine2, city, state, country, postalCode, label).run()
        }
    }

    override fun addOrUpdateBankAccount(
        documentId: String?, accountNumber: String, routingInfo: String, label: String, callback: AddOrUpdateBankAccountCallback,
    ) {
        // This helper is a member of this class, so it reaches the bank account store directly.
        // Here callback comes first, but it comes last in the driver license and medical id
        // helpers.
        scope.launch { addOrUpdateBankAccountCoroutine(callback, documentId, accountNumber, routingInfo, label) }
    }

    override fun addOrUpdateCreditOrDebitCard(
        documentId: String?, cardHolderName: String, cardNumber: String, securityCode: String, expiryMonth: String,
        expiryYear: String, pin: String, label: String, callback: AddOrUpdateCreditOrDebitCardCallback,
    ) {
        scope.launch {
            // The arguments are passed by position. Swapping two String parameters, such as
            // cardNumber and securityCode, would still compile and would store the wrong values.
            addOrUpdateCreditCardCoroutine(callback, documentId, cardHolderName, cardNumber, securityCode, expiryMonth, expiryYear, pin, label)
        }
    }

    override fun addOrUpdateDriverLicenseNumber(
        documentId: String?, stateCode: String, licenseHolderName: String, licenseNumber: String, expiryDate: Date?,
        isDefault: Boolean, label: String?, callback: AddOrUpdateDriverLicenseNumberCallback,
    ) {
        scope.launch {
            // Here documentId leads and callback trails. isDefault, the nullable label and the
            // nullable expiry date are passed on as given, with no defaulting in this class.
            addOrUpdateDriverLicenseCoroutine(documentId, stateCode, licenseHolderName, licenseNumber, expiryDate, isDefault, label, callback)
        }
    }

    override fun addOrUpdateEmailAddress(
        documentId: String?, emailAddress: String, isDefault: Boolean, displayName: String?, callback: AddOrUpdateEmailAddressCallback,
    ) {
        // This coroutine object is called through its invoke operator, not through run as the
        // address one is.
        scope.launch { AddOrUpdateEmailAddressCoroutine(this@PersonalProfileManagerImpl, callback, documentId, emailAddress, isDefault, displayName)() }
    }

    override fun addOrUpdateMedicalId(
        documentId: String?, medicalRecordNumber: String, medicalRecordType: String, isPrimary: Boolean, country: String,
        callback: AddOrUpdateMedicalIdCallback,
    ) {
        // In this helper documentId comes before the manager, while the passport helper below
        // takes the manager first.
        scope.launch { addOrUpdateMedicalId(documentId, this@PersonalProfileManagerImpl, medicalRecordNumber, medicalRecordType, isPrimary, country, callback) }
    }

    override fun addOrUpdatePassportNumber(
        documentId: String?, firstName: String, lastName: String, issueDate: Date?, expiryDate: Date?, isPrimary: Boolean,
        country: String?, callback: AddOrUpdatePassportNumberCallback,
    ) {
        scope.launch {
            // A null issue date, expiry date or country is handed on unchanged. This class checks
            // none of them.
            addOrUpdatePassportNumber(this@PersonalProfileManagerImpl, documentId, firstName, lastName, issueDate, expiryDate, isPrimary, country, callback)
        }
    }

    override fun addOrUpdatePersonalIdentity(
        documentId: String?, firstName: String?, lastName: String, callback: AddOrUpdatePersonalIdentityCallback,
    ) {
        // invokeSuspend is called directly inside the launched coroutine. firstName may be null
        // here, but lastName may not.
        scope.launch { AddOrUpdatePersonalIdentityContinuation(documentId, this@PersonalProfileManagerImpl, firstName, lastName, callback).invokeSuspend() }
    }

    override fun addOrUpdatePhoneNumber(
        documentId: String?, phoneNumber: String, countryCode: String, label: String?, isPrimary: Boolean, note: String?,
        callback: AddOrUpdatePhoneNumberCallback,
    ) {
        scope.launch {
            // countryCode travels beside phoneNumber rather than inside it, and label and note may
            // be null.
            AddOrUpdatePhoneNumberContinuation(this@PersonalProfileManagerImpl, callback, documentId, phoneNumber, countryCode, label, isPrimary, note).invokeSuspend()
        }
    }

    override fun addOrUpdateSsn(documentId: String?, ssn: String, callback: AddOrUpdateSsnCallback) {
        // A null documentId is passed on as is, as in every add or update here. This class leaves
        // telling an add from an update to the helpers.
        scope.launch { AddOrUpdateSsnContinuation(documentId, this@PersonalProfileManagerImpl, ssn, callback).invokeSuspend() }
    }

    override fun addOrUpdateWebAccountAndPassword(
        documentId: String?, username: String?, password: String?, website: String?, notes: String?, skipValidation: Boolean,
        tags: String?, updatedAt: Date?, callback: AddOrUpdateWebAccountAndPasswordCallback,
    ) {
        scope.launch {
            // skipValidation and updatedAt pass through untouched. This class validates nothing
            // before launching.
            addOrUpdateWebAccountCoroutine(documentId, this@PersonalProfileManagerImpl, username, password, website, notes, skipValidation, tags, updatedAt, callback)
        }
    }

    /**
     * Reads every kind asked for; kinds not asked for stay empty. The monitoring ids are those of
     * all the documents read.
     */
    override fun getPersonalDocuments(documentTypes: EnumSet<SdkDVSecurityPersonalDocumentType>, callback: DocumentsByTypeCallback) {
        scope.launch {
            // A local helper, so each line below reads as one membership test on documentTypes. An
            // empty set skips every store but still calls onSuccess, with every list empty.
            fun wanted(type: SdkDVSecurityPersonalDocumentType) = type in documentTypes
            // The stores are read one after another, in this order, within one coroutine, so a
            // slow store delays all the later ones. An exception from any read ends the coroutine,
            // and no callback runs.
            val webAccounts = if (wanted(SdkDVSecurityPersonalDocumentType.WEB_ACCOUNT_AND_PASSWORD)) webAccountStore!!.getAllWebAccountAndPasswordProfiles() else emptyList()
            val userAccounts = if (wanted(SdkDVSecurityPersonalDocumentType.USER_ACCOUNT_NAME)) userAccountStore.getAllUserAccountNameProfiles() else emptyList()
            val emails = if (wanted(SdkDVSecurityPersonalDocumentType.EMAIL)) emailStore.getAllEmailAddressProfiles() else emptyList()
            val bankAccounts = if (wanted(SdkDVSecurityPersonalDocumentType.BANK_ACCOUNT)) bankAccountStore.getAllBankAccountProfiles() else emptyList()
            val phones = if (wanted(SdkDVSecurityPersonalDocumentType.PHONE)) phoneStore.getAllPhoneNumberProfiles() else emptyList()
            val medicalIds = if (wanted(SdkDVSecurityPersonalDocumentType.MEDICAL_ID)) medicalIdStore.getAllMedicalIdProfiles() else emptyList()
            // National id profiles expose monitoringGuid without the m prefix that the other
            // profile types use, so its mapping below differs.
            val nationalIds = if (wanted(SdkDVSecurityPersonalDocumentType.NATIONAL_ID)) nationalIdStore.getAllNationalIdProfiles() else emptyList()
            val cards = if (wanted(SdkDVSecurityPersonalDocumentType.CREDIT_OR_DEBIT_CARD)) creditCardStore.getAllCreditOrDebitCardProfiles() else emptyList()
            val licenses = if (wanted(SdkDVSecurityPersonalDocumentType.DRIVERS_LICENSE)) driverLicenseStore.getAllDriverLicenseProfiles() else emptyList()
            val passports = if (wanted(SdkDVSecurityPersonalDocumentType.PASSPORT)) passportStore.getAllPassportProfiles() else emptyList()
            val addresses = if (wanted(SdkDVSecurityPersonalDocumentType.ADDRESS)) addressStore.getAllAddressProfiles() else emptyList()
            val identities = if (wanted(SdkDVSecurityPersonalDocumentType.PERSONAL_IDENTITY)) personalIdentityStore.getAllPersonalIdentityProfiles() else emptyList()
            val ssns = if (wanted(SdkDVSecurityPersonalDocumentType.SSN)) ssnStore.getAllSsnProfiles() else emptyList()
            // User account names add no ids, because they are not in this list. Ids are joined in
            // list order, nulls are dropped and duplicates are kept. For example, two emails, one
            // with a null guid, plus one phone give two ids, with the email's first.
            val monitoringIds = listOf(
                webAccounts.map { it.mMonitoringGuid }, emails.map { it.mMonitoringGuid }, bankAccounts.map { it.mMonitoringGuid },
                phones.map { it.mMonitoringGuid }, medicalIds.map { it.mMonitoringGuid }, nationalIds.map { it.monitoringGuid },
                cards.map { it.mMonitoringGuid }, licenses.map { it.mMonitoringGuid }, passports.map { it.mMonitoringGuid },
                addresses.map { it.mMonitoringGuid }, identities.map { it.mMonitoringGuid }, ssns.map { it.mMonitoringGuid },
            ).flatten().filterNotNull()
            // Every list is set on the builder, the empty ones included.
            val documents = SdkDVSecurityPersonalDocumentList.builder()
                .setWebAccountAndPasswordProfiles(webAccounts)
                .setUserAccountNameProfiles(userAccounts)
                .setEmailAddressProfileList(emails)
                .setBankAccountProfileList(bankAccounts)
                .setPhoneNumberProfileList(phones)
                .setMedicalIdProfileList(medicalIds)
                .setNationalIdProfileList(nationalIds)
                .setCreditOrDebitCardProfileList(cards)
                .setDriverLicenseProfileList(licenses)
                .setPassportProfileList(passports)
                .setAddressProfileList(addresses)
                .setPersonalIdentityProfileList(identities)
                .setSsnProfileList(ssns)
                .setAllMonitoringIdList(monitoringIds)
                .build()
            // The result is built in the scope's context and only handed over on the main
            // dispatcher.
            withContext(dispatcher) { callback.onSuccess(documents) }
        }
    }

    override fun getPersonalDocumentDetail(
        documentType: SdkDVSecurityPersonalDocumentType, documentId: String, callback: DocumentDetailCallback,
    ) {
        scope.launch {
            // All branches share one builder. Only the branch for documentType sets a profile on
            // it, so the built detail carries at most one profile.
            val builder = SdkDVSecurityPersonalDocumentDetail.builder()
            // This when is used as an expression over the enum and has no else, so the compiler
            // requires a branch for every constant; a new document type stops this from compiling
            // until it is handled. Through ?.also, found is the profile itself, or null when the
            // store has none.
            val found = when (documentType) {
                SdkDVSecurityPersonalDocumentType.WEB_ACCOUNT_AND_PASSWORD -> webAccountStore!!.getWebAccountAndPassword(documentId)?.also { builder.setWebAccountAndPasswordProfile(it) }
                SdkDVSecurityPersonalDocumentType.USER_ACCOUNT_NAME -> userAccountStore.getUserAccountNameProfile(documentId)?.also { builder.setUsernameProfile(it) }
                SdkDVSecurityPersonalDocumentType.EMAIL -> emailStore.getEmailAddressProfile(documentId)?.also { builder.setEmailAddressProfile(it) }
                SdkDVSecurityPersonalDocumentType.BANK_ACCOUNT -> bankAccountStore.getBankAccountProfile(documentId)?.also { builder.setBankAccountProfile(it) }
                SdkDVSecurityPersonalDocumentType.PHONE -> phoneStore.getPhoneNumberProfile(documentId)?.also { builder.setPhoneNumberProfile(it) }
                SdkDVSecurityPersonalDocumentType.MEDICAL_ID -> medicalIdStore.getMedicalIdProfile(documentId)?.also { builder.setMedicalIdProfile(it) }
                SdkDVSecurityPersonalDocumentType.NATIONAL_ID -> nationalIdStore.getNationalIdProfile(documentId)?.also { builder.setNationalIdProfile(it) }
                SdkDVSecurityPersonalDocumentType.CREDIT_OR_DEBIT_CARD -> creditCardStore.getCreditOrDebitCardProfile(documentId)?.also { builder.setCreditOrDebitCardProfile(it) }
                SdkDVSecurityPersonalDocumentType.DRIVERS_LICENSE -> driverLicenseStore.getDriverLicenseProfile(documentId)?.also { builder.setDriverLicenseProfile(it) }
                SdkDVSecurityPersonalDocumentType.PASSPORT -> passportStore.getPassportProfile(documentId)?.also { builder.setPassportProfile(it) }
                SdkDVSecurityPersonalDocumentType.ADDRESS -> addressStore.getAddressProfile(documentId)?.also { builder.setAddressProfile(it) }
                SdkDVSecurityPersonalDocumentType.PERSONAL_IDENTITY -> personalIdentityStore.getPersonalIdentityProfile(documentId)?.also { builder.setPersonalIdentityProfile(it) }
                SdkDVSecurityPersonalDocumentType.SSN -> ssnStore.getSsnProfile(documentId)?.also { builder.setSsnProfile(it) }
            }
            withContext(dispatcher) {
                // A missing document is the only reported error here. For example, PASSPORT with
                // id "p1" and no match gives FAILED_TO_GET_PERSONAL_DOCUMENT_DETAIL, with a
                // message naming the type and "p1". A store exception instead ends the coroutine
                // with no callback.
                if (found == null) {
                    callback.onError(
                        SdkDVSecurityGetPersonalDocumentDetailError(
                            SdkDVSecurityGetPersonalDocumentDetailError.ErrorCode.FAILED_TO_GET_PERSONAL_DOCUMENT_DETAIL,
                            "No $documentType document $documentId",
                        )
                    )
                } else {
                    // build runs on the main dispatcher, after the store read has finished.
                    callback.onSuccess(builder.build())
                }
            }
        }
    }

    override fun removePersonalDocument(
        documentType: SdkDVSecurityPersonalDocumentType, documentId: String, callback: RemoveDocumentCallback,
    ) {
        scope.launch {
            // removed is the Boolean that each store returns. This when must cover every enum
            // constant, like the one in the detail lookup.
            val removed = when (documentType) {
                SdkDVSecurityPersonalDocumentType.WEB_ACCOUNT_AND_PASSWORD -> webAccountStore!!.removeWebAccountAndPassword(documentId)
                SdkDVSecurityPersonalDocumentType.USER_ACCOUNT_NAME -> userAccountStore.removeUserAccountNameProfile(documentId)
                SdkDVSecurityPersonalDocumentType.EMAIL -> emailStore.removeEmailAddressProfile(documentId)
                SdkDVSecurityPersonalDocumentType.BANK_ACCOUNT -> bankAccountStore.removeBankAccountProfile(documentId)
                SdkDVSecurityPersonalDocumentType.PHONE -> phoneStore.removePhoneNumberProfile(documentId)
                SdkDVSecurityPersonalDocumentType.MEDICAL_ID -> medicalIdStore.removeMedicalIdProfile(documentId)
                SdkDVSecurityPersonalDocumentType.NATIONAL_ID -> nationalIdStore.removeNationalIdProfile(documentId)
                SdkDVSecurityPersonalDocumentType.CREDIT_OR_DEBIT_CARD -> creditCardStore.removeCreditOrDebitCardProfile(documentId)
                SdkDVSecurityPersonalDocumentType.DRIVERS_LICENSE -> driverLicenseStore.removeDriverLicenseProfile(documentId)
                SdkDVSecurityPersonalDocumentType.PASSPORT -> passportStore.removePassportProfile(documentId)
                SdkDVSecurityPersonalDocumentType.ADDRESS -> addressStore.removeAddressProfile(documentId)
                SdkDVSecurityPersonalDocumentType.PERSONAL_IDENTITY -> personalIdentityStore.removePersonalIdentityProfile(documentId)
                SdkDVSecurityPersonalDocumentType.SSN -> ssnStore.removeSsnProfile(documentId)
            }
            withContext(dispatcher) {
                // Success always reports true. A false from the store becomes
                // FAILED_TO_REMOVE_PERSONAL_DOCUMENT with a message naming the type and id, so the
                // callback never receives onSuccess(false).
                if (removed) {
                    callback.onSuccess(true)
                } else {
                    callback.onError(
                        SdkDVSecurityRemovePersonalDocumentError(
                            SdkDVSecurityRemovePersonalDocumentError.ErrorCode.FAILED_TO_REMOVE_PERSONAL_DOCUMENT,
                            "$documentType document $documentId was not removed",
                        )
                    )
                }
            }
        }
    }
}
