/*
 * Manages identity-monitoring items and breaches on top of a repository and an HTTP client, and
 * exposes each operation as a flow that starts in LoadingState and later becomes a success or
 * error state. Most server calls go through enqueueRequest, which puts the request on a job queue
 * built from both scopes. handleErrorResult clears the stored license value on licensing or
 * authorization errors and waits up to five seconds for a retry. The enabled and active flags, the
 * license value and an empty item cache together decide when refreshIfReady reloads all items, and
 * reset cancels background work and clears the license value and the repository.
 */
package app.identity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telteno.upstream.ErrorData
import app.errors4.ApiError
import contract.IdentityManager
import app.errors4.NewItemData
import app.errors4.RemoveItemData
import flows.asResultFlow
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger2 as Logger
import app.breach5.BreachList
import app.breach5.LimitedItems
import network.ApiResponse
import network.GetAllItemsCall
import app.breach7.IdmHttpClient
import app.breach7.ItemsData
import network.PrimaryContactEmailRequest
import app.breach7.RemoveItemRequest
import network.SetPrimaryContactEmailCall
import org.json.JSONObject
import support.ApiClient
import support.JobQueue
import app.result.ResourceState
import app.common.AppSettings
import app.task.TaskHandle
import app.permissions.EventTracker
import app.permissions.Scheduler
import vt0.l1_2
import vt0.z0_2

/**
 * The two scopes default to separate Default-dispatcher scopes, and reset cancels only the
 * children of backgroundScope, so work launched on scope keeps running after a reset.
 */
class PriteNoManager constructor(
    private val settings: Scheduler,
    private val repository: VaultRepository,
    private val protocol: ApiClient,
    private val prefs: AppSettings,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default),
    private val backgroundScope: CoroutineScope = CoroutineScope(Dispatchers.Default),
    private val eventSender: EventTracker
) : IdentityManager {

  companion object

  /**
   * isEnabled reads this flag, and setEnabled writes it and licensedData together, changing both
   * only when the new value differs.
   */
  private var enabled = false

  // 라이선스 오류가 나면 비워지고, 값이 있을 때만 전체 항목을 다시 불러온다.
  private val licenseInfo = MutableStateFlow<Any?>(null)

  init {
    BlockTester()
  }

  /**
   * Every request made through enqueueRequest lands here, and if offerJob returns false the
   * request's flow is set to an Unknown error.
   */
  private val jobQueue = JobQueue(scope, backgroundScope)

  /**
   * Both flags start false, so refreshIfReady does nothing until setEnabled(true) and
   * setActive(true) have both been called.
   */
  private val licensedData = MutableLiveData<Boolean>(false)
  private val activeData = MutableLiveData<Boolean>(false)

  init {
    lazy(DefaultsInitializer)
  }

  /**
   * A null value here is what refreshIfReady treats as no items loaded yet.
   */
  private val identityFlow = repository.items

  private val monitorFlow = repository.breachesFlow

  init {
    // These two coroutines start as soon as the object is built, and they run on scope rather than
    // backgroundScope, so reset does not cancel them.
    scope.launch(block = ObserveItemsCoroutine(this, null))
    scope.launch(block = RefreshCoroutine(this, null))
  }

  /**
   * All four conditions must hold for a reload: no cached items, a license value present, enabled
   * and active. For example, if the manager is enabled and active but licenseInfo was cleared by a
   * license error, nothing happens. The flow returned by getAllItems is ignored here.
   */
  fun refreshIfReady() {
    if (identityFlow.value == null && licenseInfo.value != null) {
      if (licensedData.value == true && activeData.value == true) {
        getAllItems()
      }
    }
  }

  /**
   * This launches its coroutine directly on scope instead of going through the job queue.
   */
  override fun setContactEmail(email: String): z0_2<ResourceState<String, ApiError>> {
    val request1 = RequestContactEmail(email, null)
    val mapper = ResponseMapper
    val resultFlow = MutableStateFlow<ResourceState<String, ApiError>>(ResourceState.LoadingState())
    scope.launch(block = ContactEmailCoroutine(this, request1, mapper, resultFlow, null))
    return resultFlow.asResultFlow(ContactEmailErrorHandler(null))
  }

  override fun removeItem(item1: RemoveItemData): Flow<ResourceState<String, ApiError>> {
    val request: suspend (IdmHttpClient) -> Unit = {
      RemoveItemRequest()
      throw NullPointerException()
    }
    val mapper = { response: ApiResponse<ItemsData> ->
      repository.cacheData(VaultRepository.DataType.ITEMS, response.data?.items, LimitedItems::class.java)
      ResourceState.SuccessState(response.message)
    }
    // 이 동작은 항상 NullPointerException으로 끝난다.
    throw NullPointerException()
  }

  /**
   * Like setContactEmail, this bypasses the job queue and launches straight onto scope with a flow
   * that starts in LoadingState.
   */
  override fun confirmPhone(otp: String): z0_2<ResourceState<String, ApiError>> {
    val request3 = PhoneRequest(otp, null)
    val mapper = ConfirmPhoneAction
    val resultFlow = MutableStateFlow<ResourceState<String, ApiError>>(ResourceState.LoadingState())
    scope.launch(block = ConfirmPhoneCoroutine(this, request3, mapper, resultFlow, null))
    return resultFlow.asResultFlow(PhoneErrorHandler(null))
  }

  /**
   * Also bypasses the job queue, and errors collected from the flow pass through
   * BreachErrorHandler.
   */
  override fun archiveBreach(exposureId: String): z0_2<ResourceState<String, ApiError>> {
    val request6 = BreachRequest(exposureId, null)
    val action = ArchiveBreachAction
    val resultFlow = MutableStateFlow<ResourceState<String, ApiError>>(ResourceState.LoadingState())
    scope.launch(block = ArchiveBreachCoroutine(this, request6, action, resultFlow, null))
    return resultFlow.asResultFlow(BreachErrorHandler(null))
  }

  /**
   * Goes through the queue with an empty params object, to which enqueueRequest adds queued_time.
   */
  override fun resendConfirmationPhone(id: String): z0_2<ResourceState<String, ApiError>> {
    return enqueueRequest(
        ResendPhoneRequest(id, null),
        PhoneResultMapper,
        "idm_resend_confirmation_phone_event",
        JSONObject()
    )
  }

  override fun resendConfirmationEmail(contactId: String): z0_2<ResourceState<String, ApiError>> {
    return enqueueRequest(
        ResendContactByIdRequest(contactId, null),
        ItemsResultMapper(this),
        "idm_resend_confirmation_email_event",
        JSONObject()
    )
  }

  override fun createItem(item: NewItemData): Flow<ResourceState<Any, ApiError>> {
    // 이 동작은 항상 NullPointerException으로 끝난다.
    throw NullPointerException()
  }

  /**
   * The mapper stores the response's items list in the ITEMS cache, or null when the response has
   * no data, and then returns the server message as the success value.
   */
  override fun setPrimaryContactEmail(id: String): Flow<ResourceState<String, ApiError>> {
    return enqueueRequest(
        { client: IdmHttpClient ->
          client.execute(SetPrimaryContactEmailCall(client, PrimaryContactEmailRequest(id), null))
        },
        { response: ApiResponse<ItemsData> ->
          repository.cacheData(VaultRepository.DataType.ITEMS, response.data?.items, LimitedItems::class.java)
          ResourceState.SuccessState(response.message)
        },
        "idm_set_primary_contact_email_event",
        JSONObject()
    )
  }

  /**
   * Cancels background children with a CancellationException as the reason. Clearing licenseInfo
   * means refreshIfReady will not reload until a license value is set again.
   */
  override fun reset() {
    Logger.log("D", "PriteNoManager", "reset()")
    val reason = CancellationException("Feature was reset")
    backgroundScope.coroutineContext.cancelChildren(reason)
    licenseInfo.value = null
    repository.clear()
  }

  /**
   * When err is null no ErrorData is built and the event is logged without error details.
   * Otherwise the error's message and reason are attached under category NORMAL.
   */
  fun trackEvent(event: String, params: JSONObject, err: ApiError?) {
    val info = err?.let {
      ErrorData("idm", it.message, ErrorData.ErrorCategory.NORMAL, it.errorReason, null)
    }
    eventSender.logEvent(event, params, info, true)
  }

  /**
   * Unlike setPrimaryContactEmail, this mapper caches response.data itself as the LimitedItems
   * value, not a nested list.
   */
  override fun getAllItems(): Flow<ResourceState<String, ApiError>> {
    val request: suspend (IdmHttpClient) -> Any? = { client ->
      client.execute(GetAllItemsCall(client, null))
    }
    val params = JSONObject()
    val eventName = "idm_get_all_items_event"
    val mapper = { response: ApiResponse<LimitedItems> ->
      repository.cacheData(VaultRepository.DataType.ITEMS, response.data, LimitedItems::class.java)
      ResourceState.SuccessState(response.message)
    }
    return enqueueRequest(request, mapper, eventName, params)
  }

  // 요청을 작업 큐에 넣고, 결과 상태를 흐름으로 돌려준다.
  fun <T> enqueueRequest(
    request: suspend (IdmHttpClient) -> Any?,
    mapper: (ApiResponse<T>) -> ResourceState.SuccessState<String>,
    eventName: String,
    params: JSONObject
  ): z0_2<ResourceState<String, ApiError>> {
    val resultFlow = MutableStateFlow<ResourceState<String, ApiError>>(ResourceState.LoadingState())
    // The timestamp is in milliseconds and is added before queuing. The same params object is
    // shared with the success-check block and the owner coroutine, so both see it.
    params.put("queued_time", System.currentTimeMillis())
    val job = Job2(resultFlow)
    val block = SuccessCheckLambda(params, this, resultFlow, request, mapper, null)
    // If the queue refuses the job, the flow switches to an Unknown error, but the owner coroutine
    // below is still launched.
    if (!jobQueue.offerJob(job, block)) {
      resultFlow.value = ResourceState.ErrorState(ApiError.Unknown("Failed to add job to queue", null))
    }
    scope.launch(block = SetupOwner(resultFlow, params, this, eventName, null))
    return resultFlow.asResultFlow(QueueErrorHandler(null))
  }

  override fun registerTask(taskHandle: TaskHandle) {
  }

  /**
   * Only an actual change has any effect: switching on calls refreshIfReady, and switching off
   * only updates the LiveData.
   */
  override fun setActive(enable: Boolean) {
    if (enable != activeData.value) {
      activeData.value = enable
      if (enable) {
        refreshIfReady()
      }
    }
  }

  override fun isEnabled(): Boolean {
    return enabled
  }

  /**
   * Unlike setActive, enabling here does not call refreshIfReady itself.
   */
  override fun setEnabled(enable: Boolean) {
    if (enable != enabled) {
      enabled = enable
      licensedData.value = enable
    }
  }

  override fun enabledLiveData(): LiveData<Boolean> {
    return licensedData
  }

  override fun isActive(): LiveData<Boolean> {
    return activeData
  }

  override fun items(): l1_2<LimitedItems?> = identityFlow

  /**
   * Launches a coroutine on scope with the given flag and a flow whose String payload may be null.
   */
  override fun cancel(data: Boolean): z0_2<ResourceState<String?, ApiError>> {
    val trackTaskFrom = MutableStateFlow<ResourceState<String?, ApiError>>(ResourceState.LoadingState())
    scope.launch(block = SetEnabledCoroutine(data, this, trackTaskFrom, null))
    return trackTaskFrom.asResultFlow(ProtectionStatus(null))
  }

  /**
   * Returns the repository's breach flow object itself as a MutableStateFlow, so callers can also
   * write to it.
   */
  override fun cancel(): MutableStateFlow<BreachList?> = monitorFlow

  // 라이선스 오류면 상태를 비우고 최대 5초 동안 새 결과를 기다린다. 그 밖의 오류는 그대로 전달한다.
  suspend fun <T> handleErrorResult(
    errorState: ResourceState.ErrorState<ApiError>,
    state: MutableStateFlow<ResourceState<String, ApiError>>,
    request: suspend (IdmHttpClient) -> Any?,
    mapper: (T) -> ResourceState<String, ApiError>
  ) {
    val error = errorState.error
    // Six error types count as licensing errors: the four License errors plus Unauthorized and
    // Forbidden. Any other error is written to state unchanged and the method returns.
    if (error !is ApiError.LicenseExpired && error !is ApiError.LicenseNotFound && error !is ApiError.LicenseInvalid
        && error !is ApiError.LicenseRevoked && error !is ApiError.Unauthorized && error !is ApiError.Forbidden) {
      state.value = errorState
      return
    }
    Logger.log("W", "PriteNoManager", "Got licensing error. Should update mivonix")
    // The state stays in LoadingState but carries the error, so collectors can tell that a retry
    // is under way.
    state.value = ResourceState.LoadingState(errorState.error)
    licenseInfo.value = null
    // If the retry does not finish within 5000 ms, result is null and the original error is
    // reported again as a new ErrorState.
    val result = withTimeoutOrNull(5000L, LicenseRetryCoroutine(this, request, null))
    // A success is converted through mapper using its data, and every other state is forwarded as
    // it is.
    when (result) {
      is ResourceState.SuccessState -> state.value = mapper(result.data)
      is ResourceState.ErrorState -> state.value = result
      is ResourceState.LoadingState -> state.value = result
      is ResourceState.IdleState -> state.value = result
      null -> state.value = ResourceState.ErrorState(errorState.error)
    }
  }

  /**
   * Only a success calls onSuccess, and that callback is then responsible for updating state.
   * Every other result is written straight to state.
   */
  suspend fun <T> dispatchResult(
    state: MutableStateFlow<ResourceState<String, ApiError>>,
    result: ResourceState<T, ApiError>,
    onSuccess: suspend (T) -> Unit
  ) {
    when (result) {
      is ResourceState.SuccessState -> onSuccess(result.data)
      is ResourceState.ErrorState -> state.value = result
      is ResourceState.LoadingState -> state.value = result
      is ResourceState.IdleState -> state.value = result
    }
  }
}
