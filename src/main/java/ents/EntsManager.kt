/*
 * Registers and unregisters this device with a remote subscription endpoint, reporting each
 * outcome as a flow that starts in a loading state and ends with one success or error. Both public
 * methods wait up to ten seconds for a service state in their own flow, build an EntsConnector
 * from that state's URL, tags and extras, and turn the connector's response into a ResourceState.
 * The two state flows are handed to ServiceStateObserver at construction and are not assigned
 * anywhere else in this class. Device properties and the backoff policy are created once and
 * shared by every connector.
 */
package ents

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.common.AppSettings
import app.error.MivonixLookup
import app.permissions.Scheduler
import app.result.ResourceState
import app.subscription4.MonitoringError
import com.google.gson.JsonSyntaxException
import java.net.HttpURLConnection
import com.google.gson.GsonBuilder
import json.NamingPolicy
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger2
import network.NetworkConfig
import org.koin.core.component.KoinComponent
import payment.client.ClientConfig
import payment.client.ClientCredentials
import remote.RemoteSettings.ServiceState
import support.ApiClient
import support.BackoffPolicy
import support.ExponentialBackoff
import support.LinearBackoff

/**
 * This class takes care of sending commands to create or remove an ENTS subscription.
 *
 * [license] determines if idProt is available.
 * [scope] determines where commands are executed.
 */
class EntsManager(
  private val context: Context,
  private val apiClient: ApiClient,
  private val scheduler: Scheduler,
  private val license: AppSettings,
  backoff: Backoff = Backoff.EXPONENTIAL,
  private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) : LifecycleOwner, MivonixLookup, KoinComponent {

  /**
   * Null means no service state is known yet; requestLookup waits for the first non-null value
   * here and observeLookupEvents waits on unregisterState.
   */
  private val registerState = MutableStateFlow<ServiceState?>(null)
  private val unregisterState = MutableStateFlow<ServiceState?>(null)
  /**
   * Lazy, so device properties are collected on the first connector build and reused by all later
   * calls.
   */
  private val deviceInfo = lazy { getAllDeviceProperties(scheduler) }

  /**
   * Built once from the constructor choice and shared by every connector this manager creates.
   */
  private val backoffPolicy: BackoffPolicy = when (backoff) {
    Backoff.LINEAR -> LinearBackoff()
    Backoff.EXPONENTIAL -> ExponentialBackoff()
  }

  private val lifecycleRegistry = LifecycleRegistry(this)

  init {
    // The manager marks itself STARTED on construction, and nothing in this class moves it to
    // another state.
    lifecycleRegistry.currentState = Lifecycle.State.STARTED
    // Property references let the observer work on the same flow instances that both methods wait
    // on.
    scope.launch { ServiceStateObserver(this@EntsManager::registerState, this@EntsManager::unregisterState) }
  }

  enum class Backoff {
    EXPONENTIAL,
    LINEAR,
  }

  override val lifecycle: Lifecycle = lifecycleRegistry

  override fun requestLookup(key: String): Flow<ResourceState<ClientCredentials, MonitoringError>> {
    val resultState = MutableStateFlow<ResourceState<ClientCredentials, MonitoringError>>(ResourceState.LoadingState())

    scope.launch {
      // Null means no service state arrived within TIMEOUT; the value itself carries the endpoint
      // URL, tags and action extras.
      val notificationUrl = withTimeoutOrNull(TIMEOUT) { registerState.filterNotNull().first() }

      if (notificationUrl == null) {
        Logger2.log("E", "EntsManager", "register(), Could not get Ents URL before timeout. Aborting.")
        // When the license lacks idProt the error is GetIdprot; otherwise it is BackendUrlMissing.
        resultState.value = ResourceState.ErrorState(
          MonitoringError.GetIdprot.takeIf { !license.isIdProtAvailable() }
            ?: MonitoringError.BackendUrlMissing()
        )
        return@launch
      }

      val gson = GsonBuilder().create()
      // An empty collection becomes null instead of being serialized to an empty JSON value.
      val tags = notificationUrl.tags.takeIf { it.isNotEmpty() }?.let { gson.toJson(it) }
      val extras = notificationUrl.action_extras.takeIf { it.isNotEmpty() }?.let { gson.toJson(it) }
      val connector = EntsConnector(
        url = notificationUrl.ents,
        tags = tags,
        extras = extras,
        config = NetworkConfig.getInstance(),
        analytics = apiClient("ENTS/na"),
        backoffPolicy = backoffPolicy,
        deviceInfo = deviceInfo.value
      )
      // Falls back to Build.MODEL when the settings lookup throws or returns null.
      val name = try {
        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
      } catch (e: Exception) {
        null
      } ?: Build.MODEL
      val response = connector.register(key, name)
      // A null body yields a null config. A syntax error is written into response.errorMessage, so
      // the error text below reports the parse failure.
      val idProtConfig: ClientConfig? = try {
        response.body?.let {
          GsonBuilder()
            .apply { namingPolicy = NamingPolicy.LOWER_CASE_WITH_UNDERSCORES }
            .create()
            .fromJson(it.toString(), ClientConfig::class.java)
        }
      } catch (e: JsonSyntaxException) {
        Logger2.log("E", "EntsManager", "Syntax error from parsing response ${e.message}")
        response.errorMessage = e.message
        null
      }
      val transactionId = response.transactionId

      // A 200 response whose body is missing or unparseable is still treated as an error.
      if (response.statusCode != HttpURLConnection.HTTP_OK || idProtConfig == null) {
        // Readable text exists only for codes 140301, 140303 and 140401. Any other code falls back
        // to the response message, then to "Unknown", and this text is used only by Configuration2
        // and HttpResponse.
        val errorValue = when {
          response.errorCode?.toInt() == 140301 -> "Subscription has been expired"
          response.errorCode?.toInt() == 140303 -> "Subscription has not enough free seats to complete registration"
          response.errorCode?.toInt() == 140401 -> "Subscription was not found"
          else -> response.errorMessage ?: "Unknown"
        }
        // Order matters: status -1 is checked first, so status -1 with code 140301 gives
        // Configuration2("Subscription has been expired"). Status 403 with code 140305 gives
        // SubscriptionSuspended, and an unlisted code gives HttpResponse when idProt is available,
        // otherwise GetIdprot.
        val lookupError = when {
          response.statusCode == -1 -> MonitoringError.Configuration2(errorValue)
          response.errorCode?.toInt() == 140301 -> MonitoringError.SubscriptionError.SubscriptionExpired(transactionId)
          response.errorCode?.toInt() == 140303 -> MonitoringError.SubscriptionError.SubscriptionNoFreeLicenses(transactionId)
          response.errorCode?.toInt() == 140305 -> MonitoringError.SubscriptionError.SubscriptionSuspended(transactionId)
          response.errorCode?.toInt() == 140404 || response.errorCode?.toInt() == 140401 ->
            MonitoringError.SubscriptionError.SubscriptionNotFound(transactionId)
          license.isIdProtAvailable() -> MonitoringError.HttpResponse(errorValue, response.statusCode, transactionId)
          else -> MonitoringError.GetIdprot
        }

        resultState.value = ResourceState.ErrorState(lookupError)
      } else {
        // The result pairs the outer response's transactionId with the one nested in the parsed
        // credentials.
        val innerCredentials = idProtConfig.credentials

        val credentials = ClientCredentials(
          transactionId,
          innerCredentials.transactionId,
          innerCredentials.clientId,
          idProtConfig.region
        )
        val result = ResourceState.SuccessState<ClientCredentials, MonitoringError>(credentials)
        resultState.value = result
      }
    }

    // Emits every state up to and including the first one that is no longer loading.
    return resultState.transformWhile {
      // resultState is a StateFlow, so a slow collector may skip the loading value and see only
      // the final one.
      emit(it)
      it is ResourceState.LoadingState
    }
  }

  override fun observeLookupEvents(): Flow<ResourceState<String, MonitoringError>> {
    val resultState = MutableStateFlow<ResourceState<String, MonitoringError>>(ResourceState.LoadingState())

    scope.launch {
      // Same wait as in requestLookup, but on the unregister flow.
      val serviceState = withTimeoutOrNull(TIMEOUT) { unregisterState.filterNotNull().first() }

      if (serviceState != null) {
        val gson = GsonBuilder().create()
        val tags = serviceState.tags.takeIf { it.isNotEmpty() }?.let { gson.toJson(it) }
        val action_extras = serviceState.action_extras.takeIf { it.isNotEmpty() }?.let { gson.toJson(it) }
        val entsConnector = EntsConnector(
          url = serviceState.ents,
          tags = tags,
          extras = action_extras,
          config = NetworkConfig.getInstance(),
          analytics = apiClient("ENTS/na"),
          backoffPolicy = backoffPolicy,
          deviceInfo = deviceInfo.value
        )
        val uninstallResponse = entsConnector.uninstall()

        // Only 204 No Content counts as success; any other status, including 200, is reported as
        // an error.
        if (uninstallResponse.statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
          val successState = ResourceState.SuccessState<String, MonitoringError>(uninstallResponse.transactionId)
          resultState.value = successState
        } else {
          // This is the reverse of the timeout case: HttpResponse when idProt is available,
          // GetIdprot when it is not.
          val error = (MonitoringError.HttpResponse(uninstallResponse.errorMessage, uninstallResponse.statusCode, uninstallResponse.transactionId)
            .takeIf { license.isIdProtAvailable() } ?: MonitoringError.GetIdprot)
          resultState.value = ResourceState.ErrorState(error)
        }

      } else {
        Logger2.log("E", "EntsManager", "unregister(), Could not get Ents URL before timeout. Aborting.")
        val state = ResourceState.ErrorState<String, MonitoringError>(
          MonitoringError.GetIdprot.takeIf { !license.isIdProtAvailable() }
            ?: MonitoringError.BackendUrlMissing()
        )
        resultState.value = state
      }
    }

    // Emits every state up to and including the first one that is no longer loading.
    return resultState.transformWhile {
      emit(it)
      it is ResourceState.LoadingState
    }
  }

  companion object {
    /**
     * Shared limit for both the register wait and the unregister wait.
     */
    private val TIMEOUT = 10.seconds
  }
}
