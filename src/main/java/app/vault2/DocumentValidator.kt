/*
 * Checks whether the session state given to a DocumentValidator would form a valid document. It
 * turns the state into the matching document model and runs that model through the SDK validation
 * service, reporting the outcome as a flow. validate tags the telemetry event with the item type
 * right away, then returns a cold flow. When collected, the flow emits a loading state and builds
 * and validates the model inside runCatching. It then hands the result to the vault manager's
 * executeWithDefaults, with ErrorHandler turning any failure into an unknown client error.
 */
package app.vault2

import app.result.ResourceState
import app.status3.ClientError
import app.mapping.DocumentMappers
import app.telemetry3.VaultCallTelemetry.CallEvent
import auth2.IdentityType
import auth2.SessionState
import auth2.ValidationError
import com.elrilio.sdk.interfaces.services.ModelValidationResult
import com.elrilio.shared.models.document.Account
import com.elrilio.shared.models.document.BankAccount
import com.elrilio.shared.models.document.CreditCard
import com.elrilio.shared.models.document.DriverLicense
import com.elrilio.shared.models.document.Email
import com.elrilio.shared.models.document.HealthInsurance
import com.elrilio.shared.models.document.Identity
import com.elrilio.shared.models.document.NationalId
import com.elrilio.shared.models.document.NewDocument
import com.elrilio.shared.models.document.Passport
import com.elrilio.shared.models.document.Phone
import com.elrilio.shared.models.document.SocialSecurityNumber
import com.elrilio.shared.models.document.Username
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each instance is bound to one session state for its whole life, so validating a different state
 * needs a new instance.
 */
internal class DocumentValidator(
    private val document: SessionState,
    private val validator: VaultManager,
) {
    /**
     * Collectors see a loading state first and then the one state returned by executeWithDefaults
     * for this validation run.
     */
    fun validate(event: CallEvent): Flow<ResourceState<List<ValidationError>, ClientError.ClientUnknownError>> {

        // This put runs as soon as validate is called, not when the flow is collected, so the
        // event gets item_type even if the returned flow is never collected.
        event.params.put(
            "item_type", DocumentMappers.documentTypeKey(IdentityType.fromItem(document))
        )

        return flow {

            // Emitted before any SDK work so collectors can show progress while the model is built
            // and validated.
            emit(ResourceState.LoadingState())

            // Exceptions from the mappers, model constructors or validation service end up as a
            // failed Result here and do not escape the flow.
            val validationResults = runCatching {

                // The service is fetched inside runCatching, so a failure while reaching the SDK
                // is reported the same way as a validation failure.
                val validationService = validator.passwordManagerSdk.validationService

                // Each document kind is wrapped in a NewDocument without fields before validation
                val modelValidation: List<ModelValidationResult> = when (document) {
                    is SessionState.Basic -> validationService.validateModel(NewDocument.serializer(Email.serializer()),NewDocument(emptyList(), Email(
                        document.here, document.userId, document.rememberMe, document.deviceId, document.refreshToken,

                    )))
                    is SessionState.Pending -> validationService.validateModel(NewDocument.serializer(Phone.serializer()),NewDocument(emptyList(), Phone(
                        document.userId, document.here, document.deviceName, document.rememberMe, document.deviceId, document.refreshToken,)

                    ))
                    is SessionState.Flagged -> {
                        // This branch maps the state to a health insurance model through
                        // DocumentMappers, while some other branches call a model constructor
                        // directly with state fields.
                        val item = DocumentMappers.toHealthInsurance(document)

                      val validat =  validationService.validateModel(NewDocument.serializer(HealthInsurance.serializer()),NewDocument(emptyList(), item))

                        validat

                    }
                    is SessionState.Scoped -> validationService.validateModel(NewDocument.serializer(NationalId.serializer()),NewDocument(emptyList(), NationalId(
                        document.here, document.deviceName, document.userId, document.rememberMe, document.deviceId, document.refreshToken,)

                    ))
                    is SessionState.Extended -> validationService.validateModel(NewDocument.serializer(CreditCard.serializer()),NewDocument(emptyList(), DocumentMappers.toCreditCard(document)))
                    is SessionState.Legacy -> validationService.validateModel(NewDocument.serializer(DriverLicense.serializer()),NewDocument(emptyList(), DocumentMappers.toDriverLicense(document)))
                    is SessionState.Active -> validationService.validateModel(NewDocument.serializer(BankAccount.serializer()),NewDocument(emptyList(), BankAccount(
                        document.userId, document.here, document.deviceName, document.rememberMe, document.deviceId, document.refreshToken,)

                    ))
                    is SessionState.Window2 -> validationService.validateModel(NewDocument.serializer(Passport.serializer()),NewDocument(emptyList(), DocumentMappers.toPassport(document)))
                    is SessionState.Simple -> validationService.validateModel(NewDocument.serializer(Username.serializer()),NewDocument(emptyList(), Username(
                        document.here, document.userId, document.rememberMe, document.deviceId, document.refreshToken,

                    )))
                    is SessionState.Grouped -> validationService.validateModel(NewDocument.serializer(Account.serializer()),NewDocument(emptyList(), DocumentMappers.toAccount(document)))
                    is SessionState.Full -> validationService.validateModel(NewDocument.serializer(Identity.serializer()),NewDocument(emptyList(), DocumentMappers.toIdentity(document)))
                    is SessionState.Minimal-> validationService.validateModel(NewDocument.serializer(SocialSecurityNumber.serializer()),NewDocument(emptyList(), SocialSecurityNumber(
                        document.here, document.userId, document.rememberMe, document.deviceId, document.refreshToken,

                    )))
                }

                // Each model validation result becomes one ValidationError tagged with the state's
                // identity type, so an empty result list gives a success holding no errors.
                val validationErrors = modelValidation.map {
                    ValidationError.fromValidationResult(
                        result = it,
                        identityType = IdentityType.fromItem(document),
                    )
                }

                // Validation problems are returned as data inside a success, so a failed Result
                // here only ever comes from a thrown exception.
                ResourceState.SuccessState(validationErrors)
            }

            // executeWithDefaults receives the captured Result and decides the final emitted
            // state, using ErrorHandler for the failure case.
            emit(
                validator.executeWithDefaults(
                    rawResult = validationResults,
                    errorHandler = ErrorHandler
                )
            )
        }
    }

    object ErrorHandler : app.error3.handling.ErrorHandler {
        override suspend fun handleError(
            exception: String, cause: Throwable,
        ): ClientError.ClientUnknownError {
            // The exception string is ignored, and only the Throwable is kept as the cause of the
            // unknown client error.
            return ClientError.ClientUnknownError(
                cause = cause
            )
        }
    }

}
