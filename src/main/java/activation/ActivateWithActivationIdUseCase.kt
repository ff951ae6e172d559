/*
 * Turns an activation ID into activation data, delivered as a flow of ResourceState values for the
 * PrefsCache base to serve under that ID. After local checks on the service state and the ID, it
 * runs timed steps nested one inside the next: a lookup that yields client credentials, a Mivonix
 * registration with those credentials, a profile assignment from the work repository, and a wait
 * for one further Mivonix event. Each step runs through requestFlow.collectWithTimeout under its
 * own perf event, and the whole chain runs under ProvisioningActivatedEvent. Errors from each step
 * are converted to ActivationError by the companion mappers, and only a full pass emits
 * EntsActivationData.
 */
package activation

import activation.ActivationPerfEvent.ActifyPerfEvent
import activation.ActivationPerfEvent.MivonixAfterActifyPerfEvent
import activation.ActivationPerfEvent.MivonixPerfEvent
import activation.ActivationPerfEvent.EntsRegisterPerfEvent
import activation.ActivationPerfEvent.ProvisioningActivatedEvent
import app.cache3.PrefsCache
import app.error.MivonixCounter
import app.error.MivonixLookup
import app.error.MivonixSession
import logging.Logger2 as Logger
import app.result.ResourceState
import app.scan.model.ScanStore
import app.state7.ProfileError
import app.subscription4.MonitoringError
import app.telemetry5.TimedRequestRunner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import payment.client.ClientCredentials
import kotlinx.coroutines.CoroutineDispatcher
import work.WorkRepository
import work.WorkResult

/**
 * Registers the activation ID, activates the returned credentials at Mivonix,
 * assigns the default profile and emits the resulting activation data.
 */
class ActivateWithActivationIdUseCase(
    private val registrationRepository : MivonixLookup,
    private val activationRepository : MivonixSession,
    private val workRepository: WorkRepository,
    private val scanStore: ScanStore,
    private val sessionManager: MivonixCounter,
    private val requestFlow: TimedRequestRunner,
    coroutineContext: CoroutineDispatcher
) : PrefsCache<String, ActivationError, EntsActivationData>(coroutineContext) {

    /**
     * Returns a cold flow built with the flow builder, so none of the checks or requests run until
     * a collector starts it, and each new collection runs them all again for the given id. Its
     * emissions are the mapped states of whichever step is current, so one collection can yield
     * several loading or error states before it finishes or ends without a success.
     */
    override fun createFlow(id: String): Flow<ResourceState<EntsActivationData, ActivationError>> {

        // The outer timed wrapper forwards whatever the inner flow emits, already typed as
        // EntsActivationData or ActivationError, so the nested steps below never emit
        // step-specific types to the caller.
        return requestFlow
            .collectWithTimeout<ProvisioningActivatedEvent, ActivationError, EntsActivationData>(
                event = ProvisioningActivatedEvent()
            ) {

                    // The checks run in a fixed order: service state first, then blankness, then
                    // length. An already-enabled service therefore reports AlreadyActivated even
                    // for a blank or oversized ID, and no request is made in any of these three
                    // cases.
                    flow {
                        // Edge case: if the service is already enabled, then we should not continue
                        if (activationRepository.isEnabled()) {
                            // This is the only state the flow emits on this path; it then
                            // completes without a lookup, so nothing is stored and the counter is
                            // not touched.
                            emit(ResourceState.ErrorState(ActivationError.AlreadyActivated()))
                        } else if (id.isBlank()) {
                            // isBlank covers both an empty string and one made only of whitespace,
                            // so an ID of three spaces is rejected here rather than sent to the
                            // lookup.
                            emit(
                                ResourceState.ErrorState(
                                    ActivationError.InvalidActivationId("Activation ID is blank")
                                )
                            )
                        } else if (id.length > 1024) {
                            // The limit applies to String.length in UTF-16 units: an ID of 1024
                            // characters passes, and one of 1025 is rejected with this message.
                            emit(
                                ResourceState.ErrorState(
                                    ActivationError.InvalidActivationId("Activation ID too long")
                                )
                            )
                        } else {
                            // Logged only after all local checks pass, so its presence in the log
                            // marks that a network lookup really started.
                            Logger.d(
                                logTag = TAG,
                                msg = "Register request started."
                            )
                            // The lookup is timed under EntsRegisterPerfEvent, and
                            // requestLookup(id) yields ClientCredentials on success or a
                            // MonitoringError. Because this uses collect rather than first, every
                            // state the lookup emits is handled in turn, and the outer flow stays
                            // suspended here until the whole nested chain for that state has
                            // finished.
                            requestFlow
                                .collectWithTimeout<EntsRegisterPerfEvent, MonitoringError, ClientCredentials>(
                                    event = EntsRegisterPerfEvent()
                                ) { registrationRepository.requestLookup(id) }
                                .collect { requestLookupResult ->
                                    Logger.d(
                                        logTag = TAG,
                                        msg = "Register request completed."
                                    )
                                    // Every lookup state is forwarded in some form. Only
                                    // SuccessState continues to the Mivonix step; errors and
                                    // loading states are mapped through mapRegisterResult.
                                    when (requestLookupResult) {
                                        is ResourceState.ErrorState -> {
                                            // A lookup error ends this path without storing
                                            // credentials or contacting Mivonix; for example, an
                                            // HttpResponse error keeps its message, HTTP code and
                                            // transaction ID in the ActivationError.
                                            emit(
                                                ResourceState.ErrorState(
                                                    mapRegisterResult(requestLookupResult.error)
                                                )
                                            )
                                        }

                                        is ResourceState.SuccessState -> {

                                            // The credentials are stored in ScanStore as soon as
                                            // the lookup succeeds, before the Mivonix result is
                                            // known. They therefore stay stored even when a later
                                            // step fails or is canceled.
                                            val credentials = requestLookupResult.data
                                            // The value built here is what the timed Mivonix step
                                            // below collects. Its success data becomes
                                            // provisioningTransactionId in the emitted result.
                                            val userActivation = activationRepository.requestRegistration(
                                                identifier = credentials.clientId,
                                                password = credentials.password,
                                                env = credentials.region
                                            )
                                            // Store credentials in ScanStore
                                            scanStore.saveCredentials(
                                                credentials.clientId,
                                                credentials.password
                                            )

                                            // The Mivonix step is timed under MivonixPerfEvent and
                                            // collected in full, so a success that comes after
                                            // loading states is still reached. Each of its states
                                            // is handled while the lookup's collect is still
                                            // suspended on the current credentials.
                                            requestFlow
                                                .collectWithTimeout<MivonixPerfEvent, ProfileError, String>(
                                                    event = MivonixPerfEvent()
                                                ) { userActivation }
                                                .collect { clwaActifyResult ->
                                                    Logger.d(
                                                        logTag = TAG,
                                                        msg = "Mivonix request completed."
                                                    )

                                                    // Mivonix states are forwarded the same way as
                                                    // lookup states. Only SuccessState goes on to assign
                                                    // the default profile.
                                                    when (clwaActifyResult) {
                                                        is ResourceState.ErrorState -> {
                                                            // mapActivationResult turns the ProfileError into an
                                                            // ActivationError; for example, ConnectionLost
                                                            // becomes ConnectionError with no details kept. The
                                                            // credentials saved above stay in ScanStore.
                                                            emit(
                                                                ResourceState.ErrorState(
                                                                    mapActivationResult(clwaActifyResult.error)
                                                                )
                                                            )
                                                        }

                                                        is ResourceState.Canceled -> {
                                                            // The cancel reason is passed through unchanged
                                                            // rather than mapped, since Canceled carries a
                                                            // reason, not an error.
                                                            emit(
                                                                ResourceState.Canceled(clwaActifyResult.reason)
                                                            )
                                                        }

                                                        is ResourceState.LoadingState -> {
                                                            // A loading state may carry an error; it is mapped
                                                            // when present, and a null error stays null, so a
                                                            // plain loading state reaches the caller as a plain
                                                            // loading state.
                                                            emit(
                                                                ResourceState.LoadingState(
                                                                    clwaActifyResult.error?.let { mapActivationResult(it) }
                                                                )
                                                            )
                                                        }

                                                        is ResourceState.SuccessState -> {
                                                            // first() takes only the first state of the
                                                            // profile-assignment flow and then stops collecting
                                                            // it, so if that first state is Loading or Canceled,
                                                            // this Mivonix success leads to no emission at all.
                                                            // If the flow completes without emitting anything,
                                                            // first() throws NoSuchElementException instead of
                                                            // returning.
                                                            val userLicensesResult = requestFlow
                                                                .collectWithTimeout<ActifyPerfEvent, WorkResult, String>(
                                                                    event = ActifyPerfEvent()
                                                                ) { workRepository.observeWork() }
                                                                .first()
                                                            // The state is interpolated through its toString, so
                                                            // the log shows which of the four ResourceState
                                                            // kinds the assignment returned.
                                                            Logger.d(
                                                                logTag = TAG,
                                                                msg = "Assigning default profile completed: $userLicensesResult"
                                                            )
                                                            // Profile assignment failures are reported, but they
                                                            // do not undo the stored credentials or the earlier
                                                            // Mivonix registration.
                                                            when (userLicensesResult) {
                                                                is ResourceState.Canceled,
                                                                is ResourceState.LoadingState -> {
                                                                    // Loading and canceled states are not forwarded
                                                                }

                                                                is ResourceState.ErrorState -> {
                                                                    // Cancel and Progress both become a
                                                                    // ProfileAssignmentFailure with no transaction ID,
                                                                    // while UnknownError passes its transactionId on, so
                                                                    // only that case can be traced back in the backend.
                                                                    emit(
                                                                        ResourceState.ErrorState(
                                                                            when (userLicensesResult.error) {
                                                                                is WorkResult.Cancel,
                                                                                is WorkResult.Progress ->
                                                                                    ActivationError.ProfileAssignmentFailure()

                                                                                is WorkResult.UnknownError ->
                                                                                    ActivationError.ProfileAssignmentFailure(transactionId = userLicensesResult.error.transactionId)
                                                                            }
                                                                        )
                                                                    )
                                                                }

                                                                is ResourceState.SuccessState -> {
                                                                    // This waits for the first Mivonix event after
                                                                    // profile assignment. The state it returns is not
                                                                    // inspected, so the success below is emitted
                                                                    // whatever that state is.
                                                                    requestFlow
                                                                        .collectWithTimeout<MivonixAfterActifyPerfEvent, ProfileError, String>(
                                                                            event = MivonixAfterActifyPerfEvent()
                                                                        ) { activationRepository.observeEvents() }
                                                                        .first()
                                                                    // At this point the result fields are all known:
                                                                    // clientUuid and activationTransactionId come from
                                                                    // the looked-up credentials, and
                                                                    // provisioningTransactionId is the data of the
                                                                    // Mivonix success, which may itself be null.
                                                                    Logger.d(
                                                                        logTag = TAG,
                                                                        msg = "Mivonix activation successful."
                                                                    )
                                                                    // The counter is reset only on the full success
                                                                    // path, after both Mivonix steps, and before success
                                                                    // is emitted. Error and cancel paths leave it as it
                                                                    // was.
                                                                    sessionManager.reset()

                                                                    // We now have everything
                                                                    emit(
                                                                        ResourceState.SuccessState(
                                                                            EntsActivationData(
                                                                                clientUuid = credentials.clientId,
                                                                                activationTransactionId = credentials.transactionId,
                                                                                provisioningTransactionId = clwaActifyResult.data
                                                                            )
                                                                        )
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                        }

                                        is ResourceState.Canceled -> {
                                            // A canceled lookup emits its reason unchanged; no
                                            // credentials exist yet, so nothing is saved and
                                            // Mivonix is not called.
                                            emit(ResourceState.Canceled(requestLookupResult.reason))
                                        }

                                        is ResourceState.LoadingState -> {
                                            // Emit loading state using the inner error (if any)
                                            emit(
                                                ResourceState.LoadingState(
                                                    requestLookupResult.error?.let { mapRegisterResult(it) }
                                                )
                                            )
                                        }
                                    }
                                }
                        }
                    }
                }
    }

    /**
     * Holds the log tag and the two error mappers as functions of their argument only, so they can
     * be called and tested without building the use case.
     */
    companion object {
        /**
         * Used as the log tag for every Logger.d call in createFlow.
         */
        private const val TAG = "ActivateWithActivationIdUseCase"

        /**
         * Used as an expression without an else branch, this when compiles only if the branches
         * cover every MonitoringError case, so a new MonitoringError subtype needs a branch added
         * here. Configuration2 and BackendUrlMissing both collapse into ServiceConfigurationError2
         * with only their message kept, GetIdprot drops all details, and the four subscription
         * errors keep just their transaction ID.
         */
        fun mapRegisterResult(error: MonitoringError): ActivationError =
            when (error) {
                is MonitoringError.GetIdprot ->
                    ActivationError.ConnectionError

                is MonitoringError.Configuration2 ->
                    ActivationError.ServiceConfigurationError2(error.message)

                is MonitoringError.BackendUrlMissing ->
                    ActivationError.ServiceConfigurationError2(error.message)

                is MonitoringError.HttpResponse ->
                    ActivationError.HttpResponse(
                        error.message,
                        error.httpCode,
                        error.transactionId
                    )

                is MonitoringError.SubscriptionError.SubscriptionExpired ->
                    ActivationError.SubscriptionExpired(error.transactionId)

                is MonitoringError.SubscriptionError.SubscriptionSuspended ->
                    ActivationError.SubscriptionSuspended(error.transactionId)

                is MonitoringError.SubscriptionError.SubscriptionNoFreeLicenses ->
                    ActivationError.SubscriptionNoFreeLicenses(error.transactionId)

                is MonitoringError.SubscriptionError.SubscriptionNotFound ->
                    ActivationError.SubscriptionNotFound(error.transactionId)
            }

        /**
         * Like mapRegisterResult, this when has no else branch, so it must cover every
         * ProfileError case to compile. ServiceError and ConfigError both become
         * ServiceConfigurationError2 with their message, HttpError keeps message, HTTP code and
         * transaction ID, and ConnectionLost becomes the detail-free ConnectionError.
         */
        fun mapActivationResult(error: ProfileError): ActivationError =
            when (error) {
                is ProfileError.ServiceError ->
                    ActivationError.ServiceConfigurationError2(error.message)

                is ProfileError.ConfigError ->
                    ActivationError.ServiceConfigurationError2(error.message)

                is ProfileError.HttpError ->
                    ActivationError.HttpResponse(
                        error.message,
                        error.httpCode,
                        error.transactionId
                    )

                is ProfileError.ConnectionLost ->
                    ActivationError.ConnectionError
            }
    }
}
