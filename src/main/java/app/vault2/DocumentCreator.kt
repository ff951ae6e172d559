/*
 * Produces a flow that saves one session item as a vault document. It refuses at once when the
 * item already has a token, and otherwise hands off to the repository's createDocument flow. The
 * class is itself a function from a telemetry call event to that flow, and it tags the event with
 * the item's type before deciding. A nested mapper turns backend error codes into save outcomes.
 * The nested loaders and savers are suspend functions of the SDK: each one either fetches a
 * document by id or creates one from the item's fields, and none of them uses its sdk argument.
 */
package app.vault2

import app.mapping.DocumentMappers
import app.result.ResourceState
import app.status3.SaveOutcome
import app.telemetry3.VaultTelemetry
import auth2.IdentityType
import auth2.SessionState
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.DriverLicense
import com.elrilio.shared.models.document.HealthInsurance
import com.elrilio.shared.models.document.NationalId
import com.elrilio.shared.models.document.Passport
import com.elrilio.shared.models.document.Phone
import com.elrilio.shared.models.document.SocialSecurityNumber
import com.elrilio.shared.models.document.Username
import error.handling.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Implementing the function type lets an instance be passed wherever a (CallEvent) -> Flow is
 * expected, and invoke simply forwards to createDocument.
 */
internal class DocumentCreator(private val repository: VaultManager, private val item: SessionState) :
        (VaultTelemetry.CallEvent) -> Flow<ResourceState<SessionState, SaveOutcome>> {

    fun createDocument(event: VaultTelemetry.CallEvent): Flow<ResourceState<SessionState, SaveOutcome>> {
        // The item_type parameter is written before the token check, so even a save that is
        // rejected as already existing is reported with its type.
        event.params.put("item_type", DocumentMappers.toTelemetryType(IdentityType.from(item)))

        // A non-empty token marks an item that has already been stored. The caller then gets a
        // one-element flow holding ErrorState(SaveAlreadyExists), and the repository is never
        // touched. An empty token goes on to creation.
        if (item.token.isNotEmpty()) {
            return flowOf(ResourceState.ErrorState(SaveOutcome.SaveAlreadyExists))
        }

        // Wrapping the call in the flow builder defers repository.createDocument until the
        // returned flow is collected. It runs again on every collection rather than once when this
        // method is called.
        return flow {
            emitAll(repository.createDocument(item))
        }
    }

    override fun invoke(event: VaultTelemetry.CallEvent): Flow<ResourceState<SessionState, SaveOutcome>> {
        return createDocument(event)
    }

    /**
     * Codes are matched exactly, and several pairs of codes share one outcome. For example, both
     * "conflict" and "document_exists" give SaveAlreadyExists. A null code or an unlisted one
     * falls through to SaveUnknownError, which keeps the throwable.
     */
    internal object ErrorMapper : ErrorHandler<SaveOutcome> {
        override suspend fun handleError(code: String?, throwable: Throwable): SaveOutcome {
            return when (code) {
                "conflict",
                "document_exists" ->
                        SaveOutcome.SaveAlreadyExists
                "network_offline" ->
                        SaveOutcome.SaveNetworkState.SaveNetworkOffline
                "not_logged_in" ->
                        SaveOutcome.SaveLookupState.SaveLocked
                "user_not_found",
                "vault_does_not_exist" ->
                        SaveOutcome.SaveLookupState.SaveLookupMissing
                "validation_failed",
                "validation_error" ->
                        SaveOutcome.SaveValidationError(throwable.message.orEmpty())
                "document_limit_exceeded" ->
                        SaveOutcome.DocumentLimitExceeded
                else ->
                        SaveOutcome.SaveUnknownError(throwable)
            }
        }
    }

    /**
     * This loader returns whatever decrypt.get yields for the stored id, typed only as Any?. The
     * other three loaders follow the same pattern and differ only in document type.
     */
    class PassportLoader(
        private val decrypt: IDocumentWithoutDeepDecrypt<Passport>,
        private val id: String,
    ) : suspend (IPasswordManagerSDK) -> Any? {
        override suspend fun invoke(sdk: IPasswordManagerSDK): Any? {
            return decrypt.get(id)
        }
    }

    class UsernameLoader(
        private val decrypt: IDocumentWithoutDeepDecrypt<Username>,
        private val id: String,
    ) : suspend (IPasswordManagerSDK) -> Any? {
        override suspend fun invoke(sdk: IPasswordManagerSDK): Any? {
            return decrypt.get(id)
        }
    }

    class DriverLicenseLoader(
        private val decrypt: IDocumentWithoutDeepDecrypt<DriverLicense>,
        private val id: String,
    ) : suspend (IPasswordManagerSDK) -> Any? {
        override suspend fun invoke(sdk: IPasswordManagerSDK): Any? {
            return decrypt.get(id)
        }
    }

    class HealthInsuranceLoader(
        private val decrypt: IDocumentWithoutDeepDecrypt<HealthInsurance>,
        private val id: String,
    ) : suspend (IPasswordManagerSDK) -> Any? {
        override suspend fun invoke(sdk: IPasswordManagerSDK): Any? {
            return decrypt.get(id)
        }
    }

    /**
     * The item is cast to SessionState.NationalId when the saver is invoked, not when it is built.
     * Constructing this saver with any other kind of item succeeds, but invoking it throws
     * ClassCastException.
     */
    class NationalIdSaver(
        private val decrypt: IDocumentWithoutDeepDecrypt<NationalId>,
        private val item: SessionState,
    ) : suspend (IPasswordManagerSDK) -> Any? {
        override suspend fun invoke(sdk: IPasswordManagerSDK): Any? {
            val nationalIdItem = item as SessionState.NationalId
            // NationalId is built positionally: label, domain, encrypted data, nonce, signature,
            // then public key. The order must match its constructor.
            return decrypt.create(
                NationalId(
                    nationalIdItem.label,
                    nationalIdItem.domain,
                    nationalIdItem.encryptedData,
                    nationalIdItem.nonce,
                    nationalIdItem.signature,
                    nationalIdItem.publicKey,
                ),
            )
        }
    }

    class SocialSecurityNumberSaver(
        private val decrypt: IDocumentWithoutDeepDecrypt<SocialSecurityNumber>,
        private val item: SessionState,
    ) : suspend (IPasswordManagerSDK) -> Any? {
        override suspend fun invoke(sdk: IPasswordManagerSDK): Any? {
            // This cast to SessionState.SocialSecurityNumber throws if the saver was given another
            // kind of item.
            val numberItem = item as SessionState.SocialSecurityNumber
            return decrypt.create(
                SocialSecurityNumber(
                    numberItem.label,
                    numberItem.encryptedData,
                    numberItem.nonce,
                    numberItem.signature,
                    numberItem.publicKey,
                ),
            )
        }
    }

    class PassportSaver(
        private val decrypt: IDocumentWithoutDeepDecrypt<Passport>,
        private val item: SessionState,
    ) : suspend (IPasswordManagerSDK) -> Any? {
        override suspend fun invoke(sdk: IPasswordManagerSDK): Any? {
            // Passport conversion goes through DocumentMappers rather than inline construction, so
            // any change to field mapping belongs there.
            return decrypt.create(DocumentMappers.toPassport(item as SessionState.Passport))
        }
    }

    class UsernameSaver(
        private val decrypt: IDocumentWithoutDeepDecrypt<Username>,
        private val item: SessionState,
    ) : suspend (IPasswordManagerSDK) -> Any? {
        override suspend fun invoke(sdk: IPasswordManagerSDK): Any? {
            val usernameItem = item as SessionState.Username
            return decrypt.create(
                Username(
                    usernameItem.label,
                    usernameItem.encryptedData,
                    usernameItem.nonce,
                    usernameItem.signature,
                    usernameItem.publicKey,
                ),
            )
        }
    }

    class DriverLicenseSaver(
        private val decrypt: IDocumentWithoutDeepDecrypt<DriverLicense>,
        private val item: SessionState,
    ) : suspend (IPasswordManagerSDK) -> Any? {
        override suspend fun invoke(sdk: IPasswordManagerSDK): Any? {
            // As with passports, conversion is done by DocumentMappers, after a cast that throws
            // for non-licence items.
            return decrypt.create(DocumentMappers.toDriverLicense(item as SessionState.DriverLicense))
        }
    }

    class PhoneSaver(
        private val decrypt: IDocumentWithoutDeepDecrypt<Phone>,
        private val item: SessionState,
    ) : suspend (IPasswordManagerSDK) -> Any? {
        override suspend fun invoke(sdk: IPasswordManagerSDK): Any? {
            // The cast to SessionState.Phone throws for any other kind of item.
            val phoneItem = item as SessionState.Phone
            // Phone takes the encrypted data before the label, unlike the other documents built
            // inline in this class. The arguments are positional, so reordering them changes which
            // value lands in which field.
            return decrypt.create(
                Phone(
                    phoneItem.encryptedData,
                    phoneItem.label,
                    phoneItem.domain,
                    phoneItem.nonce,
                    phoneItem.signature,
                    phoneItem.publicKey,
                ),
            )
        }
    }

}
