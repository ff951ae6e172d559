/*
 * Turns the provisioning status flow of an AvailabilityViewModel into the breach news feature
 * state and announces initialization through a TimedRequestRunner. The init block launches two
 * coroutines on its own scope that each collect the same status flow. One maps each successful
 * ProvisionStatus to an InitializationState and stores it. The other passes collectWithTimeout a
 * callback that notifies listeners with a BreachNewsInitializedEvent. The feature state stays
 * NotLicensed until the first successful status arrives.
 */
package app.startup2

import androidx.lifecycle.asFlow
import app.account4.FeatureStatus.InitializationState
import app.account4.NotActive
import app.account4.Resource
import app.account4.ScanCallback
import breach.BreachCancelInteractor
import breach.BreachEmailIdsLookup
import breach.BreachEmailsLookup
import breach.BreachIdsInteractor
import breach.BreachItemInteractor
import breach.BreachQueryInteractor
import breach.BreachSummaryLookup
import breach.ClearBreachEmails
import breach.DeleteBreachEmails
import breach.HideBreachEmails
import app.error.ProvisionStatus
import logging.Logger2
import app.result.Outcome
import app.status.AvailabilityViewModel
import app.telemetry5.TimedRequestRunner
import features2.BreachNewsEvent
import features2.collectWithTimeout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import rt0.j0_2

class BreachNewsSdkImpl(
  availabilityViewModel: AvailabilityViewModel,
  breachCancel: BreachCancelInteractor,
  breachEmails: BreachEmailsLookup,
  breachIds: BreachIdsInteractor,
  breachEbmailIds: BreachEmailIdsLookup,
  breachDelete: DeleteBreachEmails,
  breachItem: BreachItemInteractor,
  breachQuery: BreachQueryInteractor,
  breachSummary: BreachSummaryLookup,
  breachHide: HideBreachEmails,
  breachClear: ClearBreachEmails,
  private val eventSink: TimedRequestRunner,
) : ScanCallback {
  private val scope = CoroutineScope(j0_2.c)
  private val stateFlow: Flow<Outcome<ProvisionStatus>> =
    availabilityViewModel.statusFlow.asFlow()
  /**
   * As a StateFlow this keeps only the newest mapped state and ignores an assignment equal to the
   * current value.
   */
  private val featureState =
    MutableStateFlow<InitializationState<Any>>(InitializationState.NotLicensed)

  init {
    availabilityViewModel.observeSources(Unit)

    // Mirrors the provisioning status into the feature state.
    scope.launch {
        stateFlow.collect { result ->
            if (result is Outcome.Success) {
              // The when has no else branch, so it must name every ProvisionStatus value;
              // NOT_AVAILABLE and AVAILABLE both map to NotLicensed.
              val initState: InitializationState<Any> = when (result.data) {
                ProvisionStatus.ACTIVE -> InitializationState.Active
                ProvisionStatus.PROVISIONED -> InitializationState.NotInitialized
                ProvisionStatus.ENABLED -> InitializationState.Initialized
                ProvisionStatus.NOT_AVAILABLE, ProvisionStatus.AVAILABLE ->
                  InitializationState.NotLicensed
              }
              Logger2.d(
                "D",
                "BreachNewsSdkImpl", "Breach news feature state: $initState."
              )
              featureState.value = initState
            } else {
              val s = "Unimplemented result from feature state use case $result"
              Logger2.d("E", "BreachNewsSdkImpl", s)
            }
          }
      }
    scope.launch {
        // This is a second, separate collection of the status flow; the lambda handed to
        // collectWithTimeout is what sends the initialized event.
        stateFlow.collectWithTimeout(
          {
            eventSink.notifyListeners(BreachNewsEvent.BreachNewsInitializedEvent())
          }
        )
      }
  }

  companion object {
    // Wraps a feature state in an error result.
    private val featureStateError: (InitializationState<Any>) -> Resource.Error<NotActive> =
      { state ->
        Resource.Error<NotActive>(NotActive("Feature state: $state"))
      }
  }
}
