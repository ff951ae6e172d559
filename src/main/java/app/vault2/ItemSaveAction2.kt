/*
 * Saves a SessionState item through VaultManager and returns the result as a Flow of
 * ResourceState, after tagging the telemetry call event with the item's document type key.
 * Invocation returns a single error state when the item's idprot is empty or the item reports
 * isValid. Otherwise it hands off to service.saveItem, with a private mapper that turns SDK error
 * code strings into OperationState values. The nested fetch and update classes each wrap an
 * IDocumentWithoutDeepDecrypt for one document type and call its get or update when invoked with
 * an SDK instance.
 */
package app.vault2

import app.mapping.DocumentMappers
import app.result.ResourceState
import app.status3.OperationState
import app.telemetry3.VaultCallTelemetry
import auth2.IdentityType
import auth2.SessionState
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.DriverLicense
import com.elrilio.shared.models.document.HealthInsurance
import com.elrilio.shared.models.document.Identity
import com.elrilio.shared.models.document.NationalId
import com.elrilio.shared.models.document.Passport
import com.elrilio.shared.models.document.Phone
import com.elrilio.shared.models.document.Username
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import error.handling.ErrorHandler
import kotlinx.coroutines.flow.flowOf
import flows.FlowBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll

/**
 * The class is itself a function from a telemetry call event to a result flow, so callers invoke
 * it directly; the item is fixed at construction and read again on every invocation.
 */
internal class ItemSaveAction2(private val service: VaultManager,
                               private val item: SessionState) : (VaultCallTelemetry.CallEvent) -> Flow<ResourceState<SessionState,
        OperationState>> {

    override fun invoke(tracker: VaultCallTelemetry.CallEvent): Flow<ResourceState<SessionState, OperationState>> {
        // The type is recorded before any check, so the telemetry parameters carry it even when
        // the call ends in one of the early errors below.
        tracker.params.put("item_type", DocumentMappers.documentTypeKey(IdentityType.fromItem(item)))
        // An empty idprot returns NewDocument2 without touching the service; flowOf emits that one
        // state and completes.
        if (item.idprot.isEmpty())
            return flowOf(ResourceState.ErrorState(OperationState.NewDocument2))
        // This check runs only once idprot is non-empty, so an item with an empty idprot and
        // isValid true yields NewDocument2, not DocumentEncrypted.
        if (item.isValid)
            return flowOf(ResourceState.ErrorState(OperationState.DocumentEncrypted))
        return FlowBuilder<ResourceState<SessionState, OperationState>> {
            // Every state produced by service.saveItem is re-emitted through emitAll, with
            // ErrorMapper passed in to translate failures.
            emitAll(service.saveItem(item, ErrorMapper))
        }
    }

    // Maps SDK error codes to operation states; unknown or missing codes keep the cause.
    private object ErrorMapper : ErrorHandler<SessionState, OperationState> {

        /**
         * Matching is exact and case-sensitive, and a null err falls through to the else branch.
         * Several codes share a result: "vault_does_not_exist" and "user_not_found" both give
         * DoesNotExist, and "conflict" and "NOT_ACCEPTABLE" both give Conflict. For example,
         * "validation_error" with cause message "bad date" gives ValidationFailed("bad date"), and
         * a cause with no message gives ValidationFailed with an empty string.
         */
        override suspend fun handleError(err: String?, cause: Throwable): OperationState {
            return when (err) {
                "not_logged_in" -> OperationState.MissingState.Locked
                "vault_does_not_exist" -> OperationState.MissingState.DoesNotExist
                "user_not_found" -> OperationState.MissingState.DoesNotExist
                "conflict" -> OperationState.Conflict
                "network_offline" -> OperationState.OfflineState
                    .NetworkOffline

                "GONE" -> OperationState.MissingState.NotFound
                "NOT_ACCEPTABLE" -> OperationState.Conflict
                "storage_operation_failed" -> OperationState.MissingState.NotFound
                "document_not_found" -> OperationState.MissingState.NotFound
                "validation_failed", "validation_error" -> OperationState.ValidationFailed(
                    cause.message
                        ?: ""
                )

                else -> OperationState.UnknownError(cause)
            }
        }
    }

    /**
     * The classes keyed by the session item read item.idprot each time they are invoked, while the
     * ById variants use the id fixed at construction.
     */
    private class IdentityFetch(
        private val decrypt: IDocumentWithoutDeepDecrypt<Identity>, private val item: SessionState
    ) {
        /**
         * Returns whatever decrypt.get yields for the item's idprot, which the signature allows to
         * be null.
         */
        suspend operator fun invoke(sdk: IPasswordManagerSDK): Document<Identity>? {
            return decrypt.get(item.idprot)
        }
    }

    private class HealthInsuranceFetch(
        private val decrypt: IDocumentWithoutDeepDecrypt<HealthInsurance>, private val item: SessionState
    ) {

        suspend operator fun invoke(sdk: IPasswordManagerSDK): Document<HealthInsurance>? {
            return decrypt.get(item.idprot)
        }
    }

    private class PhoneFetch(
        private val decrypt: IDocumentWithoutDeepDecrypt<Phone>, private val item: SessionState
    ) {

        suspend operator fun invoke(sdk: IPasswordManagerSDK): Document<Phone>? {
            return decrypt.get(item.idprot)
        }
    }

    /**
     * Holds the document to write and returns the result of decrypt.update, typed as Unit?.
     */
    private class NationalIdUpdate(
        private val decrypt: IDocumentWithoutDeepDecrypt<NationalId>, private val document: Document<NationalId>
    ) {

        suspend operator fun invoke(sdk: IPasswordManagerSDK): Unit? {
            return decrypt.update(document)
        }
    }

    /**
     * Looks up by an explicit id rather than by the session item's idprot.
     */
    private class UsernameFetchById(private val decrypt: IDocumentWithoutDeepDecrypt<Username>, private val id: String) {

        suspend operator fun invoke(sdk: IPasswordManagerSDK): Document<Username>? {
            return decrypt.get(id)
        }
    }

    private class IdentityFetchById(
        private val decrypt: IDocumentWithoutDeepDecrypt<Identity>, private val id: String
    ) {
        suspend operator fun invoke(sdk: IPasswordManagerSDK): Document<Identity>? {
            return decrypt.get(id)
        }
    }

    private class PhoneFetchById(private val decrypt: IDocumentWithoutDeepDecrypt<Phone>, private val id: String) {

        suspend operator fun invoke(sdk: IPasswordManagerSDK): Document<Phone>? {
            return decrypt.get(id)
        }
    }

    private class DriverLicenseFetchById(
        private val decrypt: IDocumentWithoutDeepDecrypt<DriverLicense>, private val id: String
    ) {
        suspend operator fun invoke(sdk: IPasswordManagerSDK): Document<DriverLicense>? {
            return decrypt.get(id)
        }
    }

    private class PassportFetchById(
        private val decrypt: IDocumentWithoutDeepDecrypt<Passport>, private val id: String
    ) {
        suspend operator fun invoke(sdk: IPasswordManagerSDK): Document<Passport>? {
            return decrypt.get(id)
        }
    }

    /**
     * Same shape as NationalIdUpdate, writing a health insurance document instead.
     */
    private class HealthInsuranceUpdate(
        private val decrypt: IDocumentWithoutDeepDecrypt<HealthInsurance>, private val document: Document<HealthInsurance>
    ) {

        suspend operator fun invoke(sdk: IPasswordManagerSDK): Unit? {
            return decrypt.update(document)
        }
    }

    /**
     * Passport lookup keyed by the session item's idprot, in the same way as IdentityFetch.
     */
    private class PassportFetch(
        private val decrypt: IDocumentWithoutDeepDecrypt<Passport>, private val item: SessionState
    ) {

        suspend operator fun invoke(sdk: IPasswordManagerSDK): Document<Passport>? {
            return decrypt.get(item.idprot)
        }
    }
}
