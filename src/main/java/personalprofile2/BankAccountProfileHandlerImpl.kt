package personalprofile2

import android.app.Application
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBankAccountProfile
import com.peltara.shaded.slf4j.Logger
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.models.document.BankAccount
import com.elrilio.shared.models.document.Document
import com.peltara.shaded.slf4j.LoggerFactory
import app.vault5.PasswordManagerProvider

internal class BankAccountProfileHandlerImpl(application: Application) : BankAccountProfileHandler {

    private val passwordManagerSdk: IPasswordManagerSDK =
        PasswordManagerProvider.holder.getInstance(application)
    private val logger: Logger = LoggerFactory.getLogger(BankAccountProfileHandlerImpl::class.java.name)

    /**
     * Creates a bank account profile
     * @param bankAccountNumber Bank account number
     * @param title Title (optional)
     * @return Unique ID of the bank account information document
     */
    override suspend fun addBankAccountProfile(
        bankAccountNumber: String,
        routingInfo: String?,
        title: String?
    ): String? {
        // Null title and routing info are stored as empty strings, so later reads return "" rather
        // than null for them.
        val bankAccount = BankAccount(
            title = title ?: "",
            number = bankAccountNumber,
            routingInfo = routingInfo ?: ""
        )

        // Only PasswordManagerException is caught. It is logged and turned into null, so a null
        // result means creation failed. Other exceptions still reach the caller.
        return try {
            passwordManagerSdk.bankAccountService.create(bankAccount)
        } catch (exception: PasswordManagerException) {
            logger.error(
                "Bank account document creation is failed with error code ${exception.code}",
                exception
            )
            null
        }
    }

    /**
     * Deletes a bank account profile
     * @param id The unique identifier of the bank account
     */
    override suspend fun removeBankAccountProfile(id: String): Boolean {
        return try {
            passwordManagerSdk.bankAccountService.delete(id)
            // True is reported only when delete returns without throwing.
            true
        } catch (exception: PasswordManagerException) {
            logger.error(
                "Failed to delete bank account document identified by id $id with error code ${exception.code}",
                exception
            )
            false
        }
    }

    /**
     * Get a list of bank accounts in Elrilio SDK
     * @return A list of bank accounts stored in Elrilio SDK
     * If there are no bank account profiles stored, an empty list will be given.
     */
    override suspend fun getAllBankAccountProfiles(): ArrayList<SdkDVSecurityBankAccountProfile> {
        val bankAccountProfiles = mutableListOf<SdkDVSecurityBankAccountProfile>()
        // A failed fetch becomes null and then an empty list, which callers cannot tell apart from
        // having no stored accounts.
        val bankAccountDocumentList: List<Document<BankAccount>>? = try {
            passwordManagerSdk.bankAccountService.getAll()
        } catch (exception: PasswordManagerException) {
            logger.error(
                "Getting bank account document list failed with error code ${exception.code}",
                exception
            )
            null
        }
        bankAccountDocumentList?.map {
            // Arguments follow the constructor order: id, number, routing info, title, monitoring
            // GUID, timestamp. The timestamp falls back to createdAt when the document was never
            // updated.
            SdkDVSecurityBankAccountProfile(
                it.id,
                it.data.number,
                it.data.routingInfo,
                it.data.title,
                it.monitoringGuid,
                it.data.meta.updatedAt ?: it.data.meta.createdAt
            )
        }.also {
            if (it != null) {
                bankAccountProfiles.addAll(it)
            }
        }
        // A new ArrayList is returned to match the declared type. It is empty whenever the fetch
        // failed or nothing was stored.
        return ArrayList(bankAccountProfiles)
    }

    /**
     * Updates a bank account profile
     * @return An ID of the updated bank account profile
     */
    override suspend fun updateBankAccountProfile(profile: SdkDVSecurityBankAccountProfile): String? {
        val bankAccountDocument =
            passwordManagerSdk.bankAccountService.get(profile.mId)

        // Copying keeps the document id, monitoring GUID and meta. Only title, number and routing
        // info are replaced, and null label or routing info become empty strings.
        val updatedBankAccountDocument = bankAccountDocument.copy(
            data = bankAccountDocument.data.copy(
                title = profile.mLabel ?: "",
                number = profile.mBankAccountNumber,
                routingInfo = profile.mRoutingInfo ?: ""
            )
        )

        return try {
            passwordManagerSdk.bankAccountService.update(updatedBankAccountDocument)
        } catch (exception: PasswordManagerException) {
            logger.error(
                "Failed to update bank account document identified by id ${profile.mId} with error code ${exception.code}",
                exception
            )
            null
        }
    }

    /**
     * Get an existing bank account profile by id from Elrilio SDK
     * @param id The ID of the bank account profile to look for
     */
    override suspend fun getBankAccountProfile(id: String): SdkDVSecurityBankAccountProfile? {
        val document: Document<BankAccount>? = try {
            passwordManagerSdk.bankAccountService.get(id)
        } catch (exception: PasswordManagerException) {
            logger.error(
                "Getting bank account document identified by $id failed with error code ${exception.code}",
                exception
            )
            null
        }
        // Null covers both a failed lookup and an id the service returned no document for.
        return if (document != null) {
            SdkDVSecurityBankAccountProfile(
                document.id,
                document.data.number,
                document.data.routingInfo,
                document.data.title,
                document.monitoringGuid,
                document.data.meta.updatedAt ?: document.data.meta.createdAt
            )
        } else {
            null
        }
    }
}
