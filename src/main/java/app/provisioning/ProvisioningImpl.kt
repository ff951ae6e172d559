/*
 * Adapts activation, device-list, license-state and readiness sources to the ModerationService
 * interface, running all background work on one scope owned by each instance. Device outcomes from
 * a LiveData, read as a flow, feed both a device-count telemetry stream and a mapping to
 * ActivatedDevice entries that mark the current device. Vault state is mapped to a LicenseResult
 * and readiness to a Boolean, each held in an eagerly started StateFlow. Each activate call runs
 * the activation use case once and returns a flow that ends after the first state that is not
 * loading.
 */
package app.provisioning

import androidx.lifecycle.asFlow
import app.account4.ActivatedDevice
import app.account4.ActivationResult
import app.account4.LicenseResult
import app.account4.ModerationService
import app.account4.Resource
import activation.ActivateWithActivationIdUseCase
import activation.ActivationError
import device.DeviceListUseCase
import device.DeviceLiveDataSource
import device.DeviceSearchUseCase
import device.DeviceToggleUseCase
import app.license.LockState
import logging.Logger2 as Logger
import app.result.Outcome
import app.result.ResourceState
import app.gardalix.ReadinessUseCase
import app.gardalix.ResetForTelteNoSdkUseCase
import app.telemetry5.TimedRequestRunner
import vault.state.ObserveVaultStateUseCase
import vault.state.VaultDataSourceFlowUseCase
import com.telteno.ucf.domain.app.CancelProvisioningAction
import features2.SdkEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch

internal class ProvisioningImpl(
  private val config: ActivateWithActivationIdUseCase,
  private val deviceRepository: ResetForTelteNoSdkUseCase,
  readinessUseCase: ReadinessUseCase,
  observeVaultStateUseCase: ObserveVaultStateUseCase,
  vaultDataSourceFlowUseCase: VaultDataSourceFlowUseCase,
  cancelProvisioningAction: CancelProvisioningAction,
  deviceLiveDataSource: DeviceLiveDataSource,
  deviceToggleUseCase: DeviceToggleUseCase,
  deviceListUseCase: DeviceListUseCase,
  deviceSearchUseCase: DeviceSearchUseCase,
  private val eventLogger: TimedRequestRunner,
) : ModerationService {

  /**
   * Every eager stateIn collection and every activation job below is launched here, on the shared
   * Default background pool.
   */
  private val scope = CoroutineScope(Dispatchers.Default)
  /**
   * Each collector of this flow observes the LiveData on its own, so the two collectors below
   * receive device outcomes independently.
   */
  private val resultFlow = deviceLiveDataSource.devices.asFlow()

  init {
    // Reports the number of devices on the account whenever it changes.
    scope.launch {
      // mapNotNull drops successes whose data or device map is null, and distinctUntilChanged
      // suppresses repeats, so counts 3, 3, 4 produce events for 3 and then 4.
      resultFlow
        .filter { it is Outcome.Success }
        .map { (it as Outcome.Success).data }
        .mapNotNull { account -> account?.devices?.size }
        .distinctUntilChanged()
        .collect { count ->
          eventLogger.log(SdkEvent.DeviceCountEvent(deviceCount = count))
        }
    }
    observeVaultStateUseCase.createFlow(Unit)
      .map { result ->
        when (result) {
          is Outcome.Success -> when (result.data?.subscriptionStatus) {
            // Suspended and Invalid both collapse to Blocked, while null data or any other lock
            // state falls through to Unknown.
            LockState.Valid -> LicenseResult.Valid
            LockState.Expired -> LicenseResult.Expired
            LockState.Suspended,
            LockState.Invalid,
              -> LicenseResult.Blocked

            else -> LicenseResult.Unknown
          }
          else -> {
            // Any non-success outcome is logged and read as Unknown, the same value the StateFlow
            // holds before its first emission.
            Logger.d("E", "ProvisioningImpl", "Unimplemented result from licenseStatus $result")
            LicenseResult.Unknown
          }
        }
      }
      .stateIn(scope, SharingStarted.Eagerly, LicenseResult.Unknown)
  }

  /**
   * True only while the latest readiness state is a SuccessState carrying true; loading and error
   * states read as false.
   */
  override val settings: StateFlow<Boolean> = readinessUseCase.createFlow(Unit)
    .map { if (it is ResourceState.SuccessState) it.data else false }
    .stateIn(scope, SharingStarted.Eagerly, false)

  init {
    resultFlow.map {
      when (it) {
        is Outcome.Success -> it.data?.devices?.map { device ->
          eventLogger.log(SdkEvent.ProvisioningFetchedEvent())
          // Each map key is the device UUID; isCurrent is true only for the entry whose key equals
          // this device's UUID, so at most one entry per emission is marked current.
          ActivatedDevice(
            name = device.value.deviceName,
            ownerSsoId = device.value.license.licenseOwnerUuid,
            deviceUuid = device.key,
            licenseUuid = device.value.license.licenseUuid,
            isCurrent = it.data?.myUuids?.thisDeviceUuid == device.key,
          )
        } ?: emptyList()
        else -> {
          Logger.d("E", "ProvisioningImpl", "Unimplemented result from devices $it")
          emptyList()
        }
      }
    }.stateIn(scope, SharingStarted.Eagerly, emptyList())
    deviceLiveDataSource.setActive(true)
  }

  override fun activate(callback: String): Flow<Resource<Any, ActivationResult>> {
    Logger.d("D", "ProvisioningImpl", "activate() called.")
    // Starts at Loading(null) so a collector sees the loading state at once, before the use case
    // returns.
    val result = MutableStateFlow<Resource<Any, ActivationResult>>(Resource.Loading(null))
    scope.launch {
      // Outcomes other than Success or Failure leave the value at Loading, so the returned flow
      // keeps waiting.
      when (val it = config(callback)) {
        is Outcome.Success -> {
          result.value = Resource.Success(Any())
        }
        is Outcome.Failure -> {
          result.value = Resource.Error(error = it.error.toLicenseResult())
        }
        else -> Unit
      }
    }
    // Emits states until the activation is no longer loading.
    return result.transformWhile {
      // The terminal Success or Error is emitted before the predicate stops the flow; because
      // StateFlow conflates, a collector that starts late may see only that final state.
      emit(it)
      it is Resource.Loading
    }
  }

  companion object {
    /**
     * The when is an expression with no else branch, so it must cover every ActivationError case.
     * Most cases carry the message across, HttpResponse also keeps its HTTP code and transaction
     * ID, ConnectionError becomes OfflineState, and ProfileAssignmentFailure keeps only its
     * transaction ID.
     */
    fun ActivationError.toLicenseResult(): ActivationResult {
      return when (this) {
        is ActivationError.AlreadyActivated -> ActivationResult.AlreadyActivated(message)
        is ActivationError.ServiceConfigurationError2 -> ActivationResult.Configuration2(message)
        is ActivationError.SubscriptionExpired -> ActivationResult.SubscriptionExpired(message)
        is ActivationError.SubscriptionNoFreeLicenses -> ActivationResult.SubscriptionNoFreeLicenses(message)
        is ActivationError.SubscriptionNotFound -> ActivationResult.SubscriptionNotFound(message)
        is ActivationError.SubscriptionSuspended -> ActivationResult.SubscriptionSuspended(message)
        is ActivationError.HttpResponse -> ActivationResult.ServerError(message, httpCode, transactionId)
        is ActivationError.InvalidActivationId -> ActivationResult.InvalidActivationId(message)
        is ActivationError.ConnectionError -> ActivationResult.OfflineState
        is ActivationError.ProfileAssignmentFailure -> ActivationResult.ProfileAssignmentFailure(this.transactionId)
      }
    }
  }
}
