/*
 * Runs one sync of a session against the password manager SDK and reports the outcome to a flow
 * collector. It emits a loading state, takes a lock, snapshots and replaces the document cache,
 * then picks one document service by the session's subtype. It fetches the document, passes its
 * updatedAt to ensureNotAfter, writes the session's fields into it, saves it and fetches the saved
 * copy. On success the cache gets a flagged copy, and on any failure the snapshot is restored. The
 * lock is released in a finally block before the final state is emitted.
 */
package app.vault2

import auth2.SessionState
import com.telteno.ucf.errors.VaultLockedException
import com.elrilio.shared.models.document.Account
import com.elrilio.shared.models.document.BankAccount
import com.elrilio.shared.models.document.CreditCard
import com.elrilio.shared.models.document.DriverLicense
import com.elrilio.shared.models.document.Email
import com.elrilio.shared.models.document.HealthInsurance
import com.elrilio.shared.models.document.Identity
import com.elrilio.shared.models.document.NationalId
import com.elrilio.shared.models.document.Passport
import com.elrilio.shared.models.document.Phone
import com.elrilio.shared.models.document.SocialSecurityNumber
import com.elrilio.shared.models.document.Username
import kotlinx.coroutines.flow.FlowCollector
import app.mapping.DocumentMappers
import app.result.ResourceState
import app.status3.OperationState
import timestamps.ensureNotAfter

/**
 * Implements the suspend function type over FlowCollector, so an instance can be called directly
 * with a collector. Both vault and lockOwner are VaultManager instances: every cache, SDK and
 * error-handling call goes through vault, and only the mutex is read from lockOwner.
 */
class DocumentSyncJob(
    private val vault: VaultManager,
    private val lockOwner: VaultManager,
    private val session: SessionState,
) : suspend (FlowCollector<ResourceState<SessionState?>>) -> Unit {

    /**
     * Emits exactly twice: a loading state first, then the state built by executeAndHandle. If
     * mutex.lock() or replaceAndSnapshot throws, no second state is emitted.
     */
    override suspend fun invoke(collector: FlowCollector<ResourceState<SessionState?>>) {
        // Sent before the lock is requested, so the collector sees loading even while this job
        // waits for another holder of the same mutex.
        collector.emit(ResourceState.LoadingState())

        // The mutex is taken from lockOwner, so it serialises this job only with other code that
        // locks that same instance's mutex.
        val mutex = lockOwner.mutex
        // Locked outside the try so the finally never unlocks a mutex that lock() failed to take.
        // Everything up to the final emit runs while the lock is held.
        mutex.lock()
        // state is the value of this try block, which is the return of executeAndHandle. The
        // finally only unlocks and does not change it.
        val state = try {
            // Runs before the unlock and online checks, so the cache is already replaced when
            // those checks run. The snapshot taken here is what the failure path restores.
            val snapshot = vault.documentCache.replaceAndSnapshot(session)
            // Every step from the lock check to the cache update is caught here, so ordinary
            // failures become a Result instead of escaping. That lets the rollback and
            // executeAndHandle run on them.
            val result: Result<ResourceState<SessionState?>> = try {
                // A locked vault throws VaultLockedException, which the catch below turns into a
                // failure. That triggers the snapshot restore and is then handed to
                // executeAndHandle.
                if (!vault.isVaultUnlockedAsync()) {
                    throw VaultLockedException()
                }
                // Called after the lock check, so a locked vault fails before this is reached.
                vault.checkOnline()

                // Declared without values, so every branch of the when must assign both. Both are
                // read after it: dto is returned to the caller and cached is written to the cache.
                val dto: SessionState
                val cached: SessionState
                // Each subtype picks one SDK service. Simple uses usernames, Basic email, Pending
                // phone, Scoped national ID, Minimal social security number, Full identity,
                // Extended credit card, Window2 passport, Active bank account, Legacy driver
                // licence, Flagged health insurance and Grouped account.
                when (session) {

                    is SessionState.Simple -> {
                        // Each branch follows the same order: fetch by the session, check the
                        // fetched updatedAt against session.expiresAt, and apply the session to
                        // the data. It then saves the copied document, refetches with the save's
                        // return value and maps the result with false.
                        val service = vault.passwordManagerSdk.usernameService
                        // Trace: the fetched document's data is cast to Username. Its
                        // meta.updatedAt goes to ensureNotAfter with session.expiresAt, and
                        // applyUsername builds new data. UsernameUpdate saves a copy with that
                        // data, and its return value feeds UsernameFetchById. usernameToDto maps
                        // the refetched document with false to give dto. A wrong data type fails
                        // the cast and ends up in the catch.
                        dto = vault.runOnSdkDispatcher(UsernameFetchByRef(service, session))
                            .also { d -> (d.data as Username).meta.updatedAt.ensureNotAfter(session.expiresAt) }
                            .let { doc ->
                                DocumentMappers.usernameToDto(
                                    vault.runOnSdkDispatcher(
                                        UsernameUpdate(
                                            service,
                                            doc.copy(data = DocumentMappers.applyUsername(doc.data as Username, session))
                                        )
                                    ).let { id ->
                                        vault.runOnSdkDispatcher(
                                            UsernameFetchById(service, id)
                                        )
                                    },
                                    false
                                )
                            }
                        // The caller gets dto built with false, while the cache gets a copy made
                        // by copyWithFlag with true. The cast cannot change the branch because dto
                        // came from usernameToDto here.
                        cached = SessionState.Simple.copyWithFlag(dto as SessionState.Simple, true)
                    }

                    is SessionState.Basic -> {
                        // Fetches with EmailDecryptLambda and then runs the same check, apply,
                        // EmailUpdate and EmailFetchById chain. For example, a Basic session ends
                        // with emailToDto(..., false) as dto and Basic.copyWithFlag(dto, true) as
                        // cached.
                        val service = vault.passwordManagerSdk.emailService
                        dto = vault.runOnSdkDispatcher(EmailDecryptLambda(service, session))
                            .also { d -> (d.data as Email).meta.updatedAt.ensureNotAfter(session.expiresAt) }
                            .let { doc ->
                                DocumentMappers.emailToDto(
                                    vault.runOnSdkDispatcher(
                                        EmailUpdate(
                                            service,
                                            doc.copy(data = DocumentMappers.applyEmail(doc.data as Email, session))
                                        )
                                    ).let { id ->
                                        vault.runOnSdkDispatcher(
                                            EmailFetchById(service, id)
                                        )
                                    },
                                    false
                                )
                            }
                        cached = SessionState.Basic.copyWithFlag(dto as SessionState.Basic, true)
                    }

                    is SessionState.Pending -> {
                        // Uses PhoneFetch and then PhoneUpdate and PhoneFetchById, casting the
                        // fetched data to Phone before the updatedAt check.
                        val service = vault.passwordManagerSdk.phoneService
                        dto = vault.runOnSdkDispatcher(PhoneFetch(service, session))
                            .also { d -> (d.data as Phone).meta.updatedAt.ensureNotAfter(session.expiresAt) }
                            .let { doc ->
                                DocumentMappers.phoneToDto(
                                    vault.runOnSdkDispatcher(
                                        PhoneUpdate(
                                            service,
                                            doc.copy(data = DocumentMappers.applyPhone(doc.data as Phone, session))
                                        )
                                    ).let { id ->
                                        vault.runOnSdkDispatcher(
                                            PhoneFetchById(service, id)
                                        )
                                    },
                                    false
                                )
                            }
                        cached = SessionState.Pending.copyWithFlag(dto as SessionState.Pending, true)
                    }
                    is SessionState.Scoped -> {
                        // The fetch is by reference and the refetch by the id returned from
                        // NationalIdUpdate. A cast failure on NationalId is caught below.
                        val service = vault.passwordManagerSdk.nationalIdService
                        dto = vault.runOnSdkDispatcher(NationalIdFetchByRef(service, session))
                            .also { d -> (d.data as NationalId).meta.updatedAt.ensureNotAfter(session.expiresAt) }
                            .let { doc ->
                                DocumentMappers.nationalIdToDto(
                                    vault.runOnSdkDispatcher(
                                        NationalIdUpdate(
                                            service,
                                            doc.copy(data = DocumentMappers.applyNationalId(doc.data as NationalId, session))
                                        )
                                    ).let { id ->
                                        vault.runOnSdkDispatcher(
                                            NationalIdFetchById(service, id)
                                        )
                                    },
                                    false
                                )
                            }
                        cached = SessionState.Scoped.copyWithFlag(dto as SessionState.Scoped, true)
                    }

                    is SessionState.Minimal -> {
                        // The first lookup is by holder, and the refetch uses
                        // SocialSecurityFetchById with the value returned by
                        // SocialSecurityNumberUpdate.
                        val service = vault.passwordManagerSdk.socialSecurityNumberService
                        dto = vault.runOnSdkDispatcher(SocialSecurityNumberLookupByHolder(service, session))
                            .also { d -> (d.data as SocialSecurityNumber).meta.updatedAt.ensureNotAfter(session.expiresAt) }
                            .let { doc ->
                                DocumentMappers.socialSecurityNumberToDto(
                                    vault.runOnSdkDispatcher(
                                        SocialSecurityNumberUpdate(
                                            service,
                                            doc.copy(data = DocumentMappers.applySocialSecurityNumber(doc.data as SocialSecurityNumber, session))
                                        )
                                    ).let { id ->
                                        vault.runOnSdkDispatcher(
                                            SocialSecurityFetchById(service, id)
                                        )
                                    },
                                    false
                                )
                            }
                        cached = SessionState.Minimal.copyWithFlag(dto as SessionState.Minimal, true)
                    }
                    is SessionState.Full -> {
                        // Fetches the identity, checks its updatedAt against session.expiresAt,
                        // applies the session and saves, then refetches by the returned id.
                        val service = vault.passwordManagerSdk.identityService
                        dto = vault.runOnSdkDispatcher(IdentityFetch(service, session))
                            .also { d -> (d.data as Identity).meta.updatedAt.ensureNotAfter(session.expiresAt) }
                            .let { doc ->
                                DocumentMappers.identityToDto(
                                    vault.runOnSdkDispatcher(
                                        IdentityUpdate(
                                            service,
                                            doc.copy(data = DocumentMappers.applyIdentity(doc.data as Identity, session))
                                        )
                                    ).let { id ->
                                        vault.runOnSdkDispatcher(
                                            IdentityFetchById(service, id)
                                        )
                                    },
                                    false
                                )
                            }
                        cached = SessionState.Full.copyWithFlag(dto as SessionState.Full, true)
                    }

                    is SessionState.Extended -> {
                        // Same chain for credit cards. cached is again the Extended copy with the
                        // flag set to true.
                        val service = vault.passwordManagerSdk.creditCardService
                        dto = vault.runOnSdkDispatcher(CreditCardFetchByRef(service, session))
                            .also { d -> (d.data as CreditCard).meta.updatedAt.ensureNotAfter(session.expiresAt) }
                            .let { doc ->
                                DocumentMappers.creditCardToDto(
                                    vault.runOnSdkDispatcher(
                                        CreditCardUpdate(
                                            service,
                                            doc.copy(data = DocumentMappers.applyCreditCard(doc.data as CreditCard, session))
                                        )
                                    ).let { id ->
                                        vault.runOnSdkDispatcher(
                                            CreditCardFetchById(service, id)
                                        )
                                    },
                                    false
                                )
                            }
                        cached = SessionState.Extended.copyWithFlag(dto as SessionState.Extended, true)
                    }

                    is SessionState.Window2 -> {
                        // Window2 sessions go to the passport service, using PassportFetch,
                        // PassportUpdate and PassportFetchById in that order.
                        val service = vault.passwordManagerSdk.passportService
                        dto = vault.runOnSdkDispatcher(PassportFetch(service, session))
                            .also { d -> (d.data as Passport).meta.updatedAt.ensureNotAfter(session.expiresAt) }
                            .let { doc ->
                                DocumentMappers.passportToDto(
                                    vault.runOnSdkDispatcher(
                                        PassportUpdate(
                                            service,
                                            doc.copy(data = DocumentMappers.applyPassport(doc.data as Passport, session))
                                        )
                                    ).let { id ->
                                        vault.runOnSdkDispatcher(
                                            PassportFetchById(service, id)
                                        )
                                    },
                                    false
                                )
                            }
                        cached = SessionState.Window2.copyWithFlag(dto as SessionState.Window2, true)
                    }

                    is SessionState.Active -> {
                        // The initial lookup is by holder, and the refetch after BankAccountUpdate
                        // is BankAccountLookup rather than a FetchById operation.
                        val service = vault.passwordManagerSdk.bankAccountService
                        dto = vault.runOnSdkDispatcher(BankAccountLookupByHolder(service, session))
                            .also { d -> (d.data as BankAccount).meta.updatedAt.ensureNotAfter(session.expiresAt) }
                            .let { doc ->
                                DocumentMappers.bankAccountToDto(
                                    vault.runOnSdkDispatcher(
                                        BankAccountUpdate(
                                            service,
                                            doc.copy(data = DocumentMappers.applyBankAccount(doc.data as BankAccount, session))
                                        )
                                    ).let { id ->
                                        vault.runOnSdkDispatcher(
                                            BankAccountLookup(service, id)
                                        )
                                    },
                                    false
                                )
                            }
                        cached = SessionState.Active.copyWithFlag(dto as SessionState.Active, true)
                    }

                    is SessionState.Legacy -> {
                        // Fetches by reference, then saves with DriverLicenseUpdate and refetches
                        // with DriverLicenseFetchById.
                        val service = vault.passwordManagerSdk.driverLicenseService
                        dto = vault.runOnSdkDispatcher(DriverLicenseFetchByRef(service, session))
                            .also { d -> (d.data as DriverLicense).meta.updatedAt.ensureNotAfter(session.expiresAt) }
                            .let { doc ->
                                DocumentMappers.driverLicenseToDto(
                                    vault.runOnSdkDispatcher(
                                        DriverLicenseUpdate(
                                            service,
                                            doc.copy(data = DocumentMappers.applyDriverLicense(doc.data as DriverLicense, session))
                                        )
                                    ).let { id ->
                                        vault.runOnSdkDispatcher(
                                            DriverLicenseFetchById(service, id)
                                        )
                                    },
                                    false
                                )
                            }
                        cached = SessionState.Legacy.copyWithFlag(dto as SessionState.Legacy, true)
                    }

                    is SessionState.Flagged -> {
                        // After HealthInsuranceUpdate, the refetch is HealthInsuranceLookup on the
                        // returned value.
                        val service = vault.passwordManagerSdk.healthInsuranceService
                        dto = vault.runOnSdkDispatcher(HealthInsuranceFetch(service, session))
                            .also { d -> (d.data as HealthInsurance).meta.updatedAt.ensureNotAfter(session.expiresAt) }
                            .let { doc ->
                                DocumentMappers.healthInsuranceToDto(
                                    vault.runOnSdkDispatcher(
                                        HealthInsuranceUpdate(
                                            service,
                                            doc.copy(data = DocumentMappers.applyHealthInsurance(doc.data as HealthInsurance, session))
                                        )
                                    ).let { id ->
                                        vault.runOnSdkDispatcher(
                                            HealthInsuranceLookup(service, id)
                                        )
                                    },
                                    false
                                )
                            }
                        cached = SessionState.Flagged.copyWithFlag(dto as SessionState.Flagged, true)
                    }

                    // The cached account comes from a second lookup based on the returned one
                    is SessionState.Grouped -> {
                        // Starts with AccountFetchDeep. Unlike the other branches, accountToDto is
                        // called with no second argument, and the cached value is not a
                        // copyWithFlag of dto.
                        val service = vault.passwordManagerSdk.accountService
                        dto = vault.runOnSdkDispatcher(AccountFetchDeep(service, session))
                            .also { d -> (d.data as Account).meta.updatedAt.ensureNotAfter(session.expiresAt) }
                            .let { doc ->
                                DocumentMappers.accountToDto(
                                    vault.runOnSdkDispatcher(
                                        AccountUpdate(
                                            service,
                                            doc.copy(data = DocumentMappers.applyAccount(doc.data as Account, session))
                                        )
                                    ).let { id ->
                                        vault.runOnSdkDispatcher(
                                            AccountLookupDecrypted(service, id)
                                        )
                                    }
                                )
                            }
                        // Runs one more SDK call, AccountLookupFromSdk(dto), maps that result and
                        // passes it through withEmptyAccountPassword. Only the cached value goes
                        // through that last step; the dto returned to the caller does not.
                        cached = DocumentMappers.withEmptyAccountPassword(
                            DocumentMappers.accountToDto(
                                vault.runOnSdkDispatcher(AccountLookupFromSdk(dto))
                            )
                        )
                    }
                }
                // Reached only after every SDK call in the chosen branch has succeeded. If any
                // call throws, the cache keeps the replaced state until the snapshot is restored
                // below.
                vault.documentCache.replaceIfPresent(cached)
                // The success state carries dto, not cached, so the caller and the cache receive
                // different values.
                Result.success(ResourceState.SuccessState(dto))
            } catch (t: Throwable) {
                // Catches every Throwable from the checks, the casts, ensureNotAfter and the SDK
                // calls alike. All of them take the same rollback path.
                Result.failure(t)
            }

            // Roll the cache back when the update failed
            if (result.exceptionOrNull() != null) {
                // Undoes replaceAndSnapshot and any cache change by putting back the state
                // captured before this job touched the cache. It runs while the mutex is still
                // held.
                vault.restoreSnapshot(snapshot)
            }
            // Receives the Result together with the states to use for offline, missing and locked
            // cases and ErrorMapper. What it returns becomes state and is what the collector
            // finally receives.
            vault.executeAndHandle<SessionState>(
                result = result,
                offlineState = OperationState.OfflineState.NetworkOffline,
                existsState = OperationState.MissingState.DoesNotExist,
                lockedState = OperationState.MissingState.Locked,
                errorMapper = ErrorMapper
            )
        } finally {
            // Runs even when the snapshot, the restore or executeAndHandle throws, so the mutex
            // taken above is always released.
            mutex.unlock()
        }

        // Emitted after the unlock, so a slow collector does not keep the mutex held.
        collector.emit(state)
    }
}
