/*
 * Saves one document through a vault service picked by the type of session, reads the stored
 * document back by the id the save returned, and emits the outcome into a flow collector. A
 * loading state is emitted first. The unlock check, online check, save, reload, cache update and
 * statistics logging then run while holding the mutex of mutexVault, and any failure among them is
 * caught into a Result. vault.executeAndHandle turns that Result into the final state, which is
 * emitted after the lock is released.
 */
package app.vault2

import app.mapping.DocumentMappers
import app.result.ResourceState
import auth2.SessionState
import com.telteno.ucf.common.vault.core.errors.locked.VaultLockedException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

/**
 * Holds no state, and its only member is private, so saveDocuments can be called only from inside
 * this class.
 */
class DocumentOperations {

    /**
     * The lock comes from mutexVault while every call goes to vault, so concurrent saves are
     * serialized only when their callers pass the same mutexVault.
     */
    private suspend fun saveDocuments(
        collector: FlowCollector<ResourceState<Any>>,
        mutexVault: VaultManager,
        vault: VaultManager,
        session: SessionState
    ) {
        // Emitted before the lock is taken, so a collector sees loading even while another save
        // still holds the mutex.
        collector.emit(ResourceState.LoadingState())

        // withLock returns the block's value and releases the mutex even if the block throws, so
        // state is whatever executeAndHandle returns.
        val state = mutexVault.mutex.withLock {
            // Exceptions from the checks, SDK calls, mapping, cache update and logging are
            // captured here as a failed Result instead of leaving the lock block.
            val result = runCatching {
                // Runs first, so a locked vault fails with VaultLockedException before checkOnline
                // or any SDK call.
                if (!vault.isVaultUnlockedAsync()) {
                    throw VaultLockedException()
                }

                // Runs after the unlock check and before any save, so no write starts from here
                // unless this call returns normally.
                vault.checkOnline()

                // Save based on type
                val (savedDto, updatedSession) = when (session) {
                    is SessionState.Simple -> {
                        // Each branch below follows one pattern: get the type's service, save the
                        // session to get an id, load the document with that id, and map it with
                        // its has-flag set to false. The branch then pairs the DTO that is emitted
                        // with the value of withValid(true) that goes into the cache.
                        val service = vault.getPasswordManagerSdk().getUsernameService()
                        // The save must finish before the load on the next line, because the load
                        // is keyed by the id it returns.
                        val id = vault.runOnSdkDispatcher(UsernameSaver(service, session))
                        val doc = vault.runOnSdkDispatcher(UsernameLoader(service, id))
                        val dto = DocumentMappers.usernameToDto(doc, hasPassword = false)
                        dto to dto.withValid(true)
                    }
                    is SessionState.Extended -> {
                        val service = vault.getPasswordManagerSdk().getCreditCardService()
                        val id = vault.runOnSdkDispatcher(SaveCreditCardDocument(service, session))
                        val doc = vault.runOnSdkDispatcher(GetCreditCardDocument(service, id))
                        val dto = DocumentMappers.creditCardToDto(doc, hasNumber = false)
                        dto to dto.withValid(true)
                    }
                    is SessionState.Basic -> {
                        val service = vault.getPasswordManagerSdk().getEmailService()
                        val id = vault.runOnSdkDispatcher(SaveEmailDocument(service, session))
                        val doc = vault.runOnSdkDispatcher(GetEmailDocument(service, id))
                        val dto = DocumentMappers.emailToDto(doc, hasPassword = false)
                        dto to dto.withValid(true)
                    }
                    is SessionState.Window2 -> {
                        val service = vault.getPasswordManagerSdk().getPassportService()
                        val id = vault.runOnSdkDispatcher(PassportSaver(service, session))
                        val doc = vault.runOnSdkDispatcher(PassportLoader(service, id))
                        val dto = DocumentMappers.passportToDto(doc, hasNumber = false)
                        dto to dto.withValid(true)
                    }
                    is SessionState.Scoped -> {
                        val service = vault.getPasswordManagerSdk().getNationalIdService()
                        val id = vault.runOnSdkDispatcher(NationalIdSaver(service, session))
                        val doc = vault.runOnSdkDispatcher(GetNationalIdDocument(service, id))
                        val dto = DocumentMappers.nationalIdToDto(doc, hasNumber = false)
                        dto to dto.withValid(true)
                    }
                    is SessionState.Minimal -> {
                        val service = vault.getPasswordManagerSdk().getSocialSecurityNumberService()
                        val id = vault.runOnSdkDispatcher(SocialSecurityNumberSaver(service, session))
                        val doc = vault.runOnSdkDispatcher(GetSocialSecurityNumberDocument(service, id))
                        val dto = DocumentMappers.socialSecurityNumberToDto(doc, hasNumber = false)
                        dto to dto.withValid(true)
                    }
                    is SessionState.Full -> {
                        val service = vault.getPasswordManagerSdk().getIdentityService()
                        val id = vault.runOnSdkDispatcher(SaveIdentityDocument(service, session))
                        val doc = vault.runOnSdkDispatcher(LoadIdentity(service, id))
                        val dto = DocumentMappers.identityToDto(doc, hasPassword = false)
                        dto to dto.withValid(true)
                    }
                    is SessionState.Flagged -> {
                        val service = vault.getPasswordManagerSdk().getHealthInsuranceService()
                        val id = vault.runOnSdkDispatcher(SaveHealthInsuranceDocument(service, session))
                        val doc = vault.runOnSdkDispatcher(HealthInsuranceLoader(service, id))
                        val dto = DocumentMappers.healthInsuranceToDto(doc, hasNumber = false)
                        dto to dto.withValid(true)
                    }
                    is SessionState.Legacy -> {
                        val service = vault.getPasswordManagerSdk().getDriverLicenseService()
                        val id = vault.runOnSdkDispatcher(DriverLicenseSaver(service, session))
                        val doc = vault.runOnSdkDispatcher(DriverLicenseLoader(service, id))
                        val dto = DocumentMappers.driverLicenseToDto(doc, hasLicense = false)
                        dto to dto.withValid(true)
                    }
                    is SessionState.Active -> {
                        val service = vault.getPasswordManagerSdk().getBankAccountService()
                        val id = vault.runOnSdkDispatcher(SaveBankAccount(service, session))
                        val doc = vault.runOnSdkDispatcher(GetBankAccountDocument(service, id))
                        val dto = DocumentMappers.bankAccountToDto(doc, hasIban = false)
                        dto to dto.withValid(true)
                    }
                    is SessionState.Grouped -> {
                        val service = vault.getPasswordManagerSdk().getAccountService()
                        val id = vault.runOnSdkDispatcher(SaveAccount(service, session))
                        val doc = vault.runOnSdkDispatcher(GetAccountDocument(service, id))
                        val dto = DocumentMappers.accountToDto(doc)
                        // Unlike the other branches, the mapped account is passed to
                        // LoadAccountDocument and the result is mapped a second time.
                        val fresh = vault.runOnSdkDispatcher(LoadAccountDocument(dto))
                        val processedDto = DocumentMappers.accountToDto(fresh)

                        // The first mapping is emitted while the cached value is
                        // withEmptyAccountPassword applied to the second mapping; withValid is not
                        // called in this branch.
                        dto to DocumentMappers.withEmptyAccountPassword(processedDto)
                    }
                    is SessionState.Pending -> {
                        val service = vault.getPasswordManagerSdk().getPhoneService()
                        val id = vault.runOnSdkDispatcher(PhoneSaver(service, session))
                        val doc = vault.runOnSdkDispatcher(GetPhoneDocument(service, id))
                        val dto = DocumentMappers.phoneToDto(doc, hasNumber = false)
                        dto to dto.withValid(true)
                    }
                }

                // Update cache and stats
                vault.documentCache.put(updatedSession)
                // Runs only after the cache update has returned; if either step throws, the Result
                // is a failure and no SuccessState is produced.
                vault.logDocumentStatistics()
                // Carries the first element of the pair, not the value that was written to the
                // cache.
                ResourceState.SuccessState(savedDto)
            }

            // Receives the Result together with the states for offline, not-found and locked cases
            // and an error mapper, and its return value becomes the state that is emitted after
            // the lock is released.
            vault.executeAndHandle(
                operation = result,
                onNetworkOffline = SaveNetworkState.SaveNetworkOffline,
                onNotFound = SaveLookupState.SaveLookupMissing,
                onVaultLocked = SaveLookupState.SaveLocked,
                errorMapper = ErrorMapper.instance
            )
        }

        // Emitted only after the lock has been released
        collector.emit(state)
    }
}
