/*
 * Adapts one target object to many callback interfaces: Firebase task continuations, reactive
 * mappers, consumers and combiners, a JSON request callback and an OkHttp listener factory. The
 * constructor stores the target and a case number; every method casts the target to the type it
 * needs and forwards to it. Only `then(result)` and `call` look at the case number, and each case
 * picks a different cast and behaviour. An instance therefore works only through the method and
 * case that match the target it was built with. Any other pairing fails with a ClassCastException.
 */
package app.callbacks5

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log

import androidx.compose.foundation.pager.f0_2
import androidx.compose.ui.graphics.colorspace.Rgb

import api.JsonApi

import appscanning.AppScanProcessor

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.c0_2
import com.quavidex.api.data.dao.AuthenticationDaoImpl
import com.quavidex.api.data.dto.v2.AuthenticationTokenResponseDTO
import com.quavidex.api.data.dto.v2.TokenGrantInfo
import com.quavidex.client.companion.exception.HiyaApiException
import com.peltara.appssecurity.security.SecurityScanResult
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import com.peltara.plugin.attcommon.snap.signingkey.SnapSigningKeyGenerationException
import com.peltara.plugin.devicemetadata.internal.DeviceMetadataManager
import com.peltara.plugin.location.internal.LocationPermissionWatcher
import com.peltara.plugin.notifications.internal.sticky.StickyNotificationSource
import com.peltara.plugin.settings.internal.SettingsManager

import app.callfilter.AuthenticationRepository
import companionsdk.CompanionGrantInfoListener
import companionsdk.Tags

import crypto.TokenCipher

import database.DatabaseHelper

import deviceadmin.DeviceAdminStateProvider

import devicesettings.DeviceSetting

import emitters.JsonEmitter

import errors.ProvisioningErrorType

import events.EventLogger
import events.Events

import featurestatus.FeatureStatus

import functional.QuintFunction

import gates.FeatureGate

import keyerrors.SigningKeyErrorType

import keyhandling.SigningKeyHandler

import lambdas.FilterCallbacks

import logging3.Logs as SdkLogger

import mappers.ItemMappers

import metadatakeys.MetadataField
import app.devicemetadata.MetadataKeys

import java.io.IOException
import java.util.ArrayList
import java.util.EnumMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlin.jvm.functions.Function4

import metrics.SafeBrowsingPausedReason

import okhttp3.Call
import okhttp3.EventListener

import operators.Combiner5
import operators.DoubleOperator

import org.apache.commons.lang3.tuple.Pair
import org.json.JSONException
import org.json.JSONObject

import permissionstate.PermissionState

import reactive.BiConsumer
import reactive.Combiner4
import reactive.Consumer
import reactive.Mapper

import receivers.ReceiverChecker

import requests.JsonRequest
import requests.RequestError

import retrying.RetryingLoader
import retrying.RetryingLoaderCallback

import rx.Observable

import safebrowsing.SafeBrowsingPauseMonitor

import safebrowsingstates.SafeBrowsingState

import serializers.SettingSerializer
import serializers.SettingSerializers

import signingkey.SigningKeyCallback
import signingkey.SigningKeyGenerator
import signingkey.SigningKeyResult

import statemapping.StateKey
import statemapping.StateMapper

import status.StatusMonitor
import status.StatusMonitorCallback

import suspension.SuspendableStream

import toggles.ToggleStream

import transforms.ItemTransforms

import upgrade.UpgradeResult

import wifi.WifiNetworkChecker

import zipping.IndexZipper

/**
 * Each interface method uses `target` its own way, so one instance serves exactly one purpose. The
 * caller must pick the case number that matches both the target's type and the method that will be
 * invoked.
 */
@Suppress("UNCHECKED_CAST")
class CallbackDispatcher(@JvmField val target: Any, @JvmField val caseId: Int) : ObservableFunction, JsonRequest.Callback, Mapper,
        Combiner4, SuccessContinuation<Any?, Any?>, Continuation<Any?, Any?>, Combiner5, DoubleOperator, BiConsumer,
        EventListener.Factory, Consumer {

    /**
     * Turns a messaging registration Bundle into a token string, or into an IOException whose
     * message names the failure.
     */
    @Throws(IOException::class)
    override fun then(task: Task<Any?>): Any? {
        // A task that finished with a null result is treated as the service being unavailable.
        val bundle = task.result as Bundle? ?: throw IOException("SERVICE_NOT_AVAILABLE")
        var string = bundle.getString("registration_id")
        // "registration_id" is checked first and "unregistered" only when it is absent. For
        // example, a bundle holding only "unregistered" returns that value, not an error.
        if (string == null) {
            string = bundle.getString("unregistered")
            if (string == null) {
                val error = bundle.getString("error")
                // "RST" gets its own message, INSTANCE_ID_RESET. Any other error string becomes
                // the exception message unchanged.
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                // With no token and no error, the whole bundle is logged with a stack trace before
                // the generic failure is thrown.
                Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return string
    }

    /**
     * Case 6 hands `target` as a String to FirebaseMessaging.c along with the result. Every other
     * case ignores the result and returns an already-completed task holding the target.
     */
    override fun then(result: Any?): Task<Any?> = when (caseId) {
        6 -> FirebaseMessaging.c(target as String, result as c0_2) as Task<Any?>
        else -> Tasks.forResult<Any?>(target as com.google.firebase.remoteconfig.internal.c_2.a_2)
    }

    /**
     * Forwards an Int and a click listener to `c` on the target, in the order they arrive.
     */
    override fun accept(first: Any?, second: Any?) {
        (target as androidx.appcompat.app.e_2.a_2).c(first as Int, second as DialogInterface.OnClickListener)
    }

    /**
     * Stores a new token response: expiry time, access token and refresh token, then the CTN when
     * a listener is registered.
     */
    @Throws(HiyaApiException::class)
    override fun accept(value: Any?) {
        val authenticationRepository = (target as AuthenticationRepository)
        val authenticationTokenDTO = (value as AuthenticationTokenResponseDTO)
        val expiresInSeconds = authenticationTokenDTO.expiresInSeconds
        val accessToken = authenticationTokenDTO.accessToken
        // Only the first TokenGrantInfo is used. With none, or a null refresh token, the value
        // becomes an empty string.
        val refreshToken = authenticationTokenDTO.grantInfos.filterIsInstance<TokenGrantInfo>().getOrNull(0)?.refreshToken.orEmpty()
        // The expiry is stored as an absolute wall-clock time. For example, expiresInSeconds 3600
        // at now = 1,000,000 ms gives 1,000,000 + 3,600,000 = 4,600,000.
        val currentTimeMillis = (System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(expiresInSeconds.toLong()))
        val ahSharedPreference = authenticationRepository.preferences

        // Each preference write is applied asynchronously. The expiry and access token are saved
        // before the CTN check below, so a later throw leaves them in place.
        ahSharedPreference.prefs.edit().putLong("TOKEN_EXP_TTL", currentTimeMillis).apply()

        ahSharedPreference.saveAccessToken(accessToken)

        // Yields an empty string when no cipher instance exists or encryption returns null. That
        // empty string sends the write below to the unencrypted key.
        val hiyaUserEncryptedRefreshToken = TokenCipher.getInstance(ahSharedPreference.context)?.encrypt(refreshToken).orEmpty()

        ahSharedPreference.prefs.edit()
                .apply {
                    if (hiyaUserEncryptedRefreshToken.isBlank().not()) {
                        putString("HIYA_USER_ENCRYPTED_REFRESH_TOKEN_KEY", hiyaUserEncryptedRefreshToken)
                    } else {
                        // No cipher available: the refresh token is kept as it is
                        putString("HIYA_USER_REFRESH_TOKEN_KEY", refreshToken)
                    }
                }
                .apply()

        // The CTN step runs only when a listener is registered; otherwise the method ends after
        // saving the tokens.
        val callback = authenticationRepository.grantInfoListener

        if (callback != null) {
            val companionListener = callback as CompanionGrantInfoListener
            val grantInfo = authenticationTokenDTO.grantInfos
                    .filterIsInstance<TokenGrantInfo>()
                    .getOrNull(0)

            if (grantInfo != null) {
                // A non-empty CTN is written to preferences and also set on the in-memory
                // settings, so both agree at once. An empty CTN is an error unless the grant type
                // is the refresh-token grant.
                if (grantInfo.ctn.isNotEmpty()) {
                    val settings = companionListener.sdk.settings
                    val ctn = grantInfo.ctn
                    val editor = settings.prefs.edit()
                    editor.putString("user_ctn", ctn)
                    editor.apply()
                    settings.userCtn = ctn
                } else if (grantInfo.type != "CompanionSDKRefreshTokenGrantInfo") {
                    SdkLogger.error(Tags.TAG, null, "Invalid CTN.")

                    // The throw reaches the caller of accept as a checked API exception, after the
                    // tokens have already been stored.
                    throw HiyaApiException("GrantInfo does not contain a valid CTN field.")
                }
            }
        }
    }

    /**
     * Passes the target DAO and the token response to the static `a` of AuthenticationDaoImpl and
     * returns whatever it returns.
     */
    override fun apply(value: Any?): Any? =
            AuthenticationDaoImpl.a(target as AuthenticationDaoImpl, value as AuthenticationTokenResponseDTO)

    /**
     * Bridges a JSON request result to an emitter: a null error means success, even when the JSON
     * itself is null.
     */
    override fun onResult(json: JSONObject?, error: RequestError?) {
        val emitter = target as JsonEmitter
        if (error == null) {
            emitter.onSuccess(json)
        } else {
            // The error's detail is cast to String and becomes the failure message.
            emitter.onError(JsonApi.RequestFailedException(error.detail as String))
        }
    }

    /**
     * The same listener instance is returned for every call, and the call argument is not used.
     */
    override fun create(call: Call): EventListener = target as EventListener

    /**
     * The case number decides both the target's type and what the value must be. Any number
     * outside 0 to 20 falls to the safe-browsing branch at the end.
     */
    override fun call(value: Any?): Any? {
        return when (caseId) {
            0 -> {
                val registrationFlow = target as RegistrationFlow
                val error = value as Throwable
                // Only a provisioning exception with ACCOUNT_ALREADY_EXISTS counts as the known
                // case. Any other throwable is passed on.
                val accountExists = error is ServiceProvisioningRequestException &&
                        error.errorType == ProvisioningErrorType.ACCOUNT_ALREADY_EXISTS
                if (accountExists) {
                    registrationFlow.logger.info("Prov-Reg error type ACCOUNT_ALREADY_EXISTS")
                }
                // An existing account is turned into a single emission of false instead of an
                // error.
                if (accountExists) {
                    rx.internal.util.ScalarSynchronousSingle.create<Boolean>(false)
                } else {
                    rx.Single.g<Boolean>(error)
                }
            }
            // The gate is checked only when the feature status is enabled, because &&
            // short-circuits.
            1 -> (value as FeatureStatus).isEnabled() && (target as FeatureGate).isOpen()
            2 -> {
                val statusMonitor = target as StatusMonitor
                // True is emitted straight away. False switches to watching the monitor's source,
                // mapped through a StatusMonitorCallback.
                if (value as Boolean) {
                    rx.internal.util.ScalarSynchronousObservable.create<Boolean>(true)
                } else {
                    statusMonitor.source.observe().map(StatusMonitorCallback(statusMonitor, 0))
                }
            }
            3 -> {
                val receiverChecker = target as ReceiverChecker
                val entry = value as ReceiverChecker.Entry
                val intent = Intent(receiverChecker.contextHolder.context, entry.receiverClass)
                // Builds an explicit intent for the entry's receiver class. The result is true
                // only when the package manager resolves at least one receiver for it.
                val list: List<ResolveInfo>? = receiverChecker.packageManager.queryBroadcastReceivers(intent, 512)
                list != null && !list.isEmpty()
            }
            4 -> {
                val generator = target as SigningKeyGenerator
                // The pair holds a String on the left and an Int on the right. They are passed to
                // `request` in the opposite order: Int first, then String.
                val pair = value as Pair<*, *>
                val left = pair.left as String
                val intValue = pair.right as Int
                generator.keyRequester.request(intValue, left).e(SigningKeyCallback(generator, 0))
            }
            5 -> {
                val retryHandler = target as SigningKeyGenerator.RetryHandler
                val error = value as Throwable
                // A no-network failure is passed on at once. It is not retried and does not raise
                // the retry count.
                if (error is SnapSigningKeyGenerationException && error.errorType == SigningKeyErrorType.NO_NETWORK) {
                    Observable.error<Any?>(error)
                } else {
                    val retryCount = retryHandler.retryCount
                    // Retries happen while the count is 0, 1 or 2, so at most three retries occur.
                    // The count is raised before each retry is scheduled.
                    if (retryCount < 3) {
                        SigningKeyGenerator.LOGGER.info("Prov-SnSp Current retry count: {}, retrying after {} seconds",
                                retryCount, 5)
                        retryHandler.retryCount++
                        val generator = retryHandler.generator
                        // A failure not caused by a timeout just waits 5 seconds on the timer
                        // scheduler before the retry.
                        if (error !is TimeoutException && error.cause !is TimeoutException) {
                            Observable.timer(5, TimeUnit.SECONDS, generator.timerScheduler)
                        } else {
                            // The key push did not arrive in time: request a new key, then retry after a delay
                            val builder = Events.newEvent()
                            builder.kind(Events.Kind.EVENT)
                            builder.description = "Re-try for signing key after 120 sec timeout"
                            val event = builder.build()
                            generator.analytics.track(event)
                            // A new push-token key is generated on the subscribe scheduler. The
                            // completable is then passed to `rx.e_2` with the timer scheduler and
                            // 5 seconds, and a single null is emitted after it.
                            val completable = generator.pushTokenKeyGenerator.generate().subscribeOn(generator.subscribeScheduler)
                            rx.Completable.create(rx.e_2(completable, generator.timerScheduler, 5, TimeUnit.SECONDS))
                                    .andThen(rx.internal.util.ScalarSynchronousObservable.create<Any?>(null))
                        }
                    } else {
                        // A top-level timeout is logged and then wrapped by the final error below,
                        // with the timeout itself as the cause.
                        if (error is TimeoutException) {
                            SigningKeyGenerator.LOGGER.error("Prov-SnSp Failed to receive evsaza containing push token signing key even after {} retries",
                                    retryCount, error)
                        } else {
                            // When the timeout is only the cause, the wrapper keeps the inner
                            // cause instead of the outer error.
                            if (error.cause is TimeoutException) {
                                SigningKeyGenerator.LOGGER.error("Prov-SnSp Failed to receive evsaza containing push token signing key even after {} retries",
                                        retryHandler.retryCount, error)
                                return Observable.error<Any?>(SnapSigningKeyGenerationException(SigningKeyErrorType.RETRY_FAILURE,
                                        "Signing key not received as it was not generated or evsaza did not arrive after several retries",
                                        error.cause, 0))
                            }
                            SigningKeyGenerator.LOGGER.error("Prov-SnSp Failed to generate signing key even after {} retries",
                                    retryHandler.retryCount, error)
                        }
                        // Every other exhausted failure is wrapped as RETRY_FAILURE with the
                        // original error as its cause.
                        Observable.error<Any?>(SnapSigningKeyGenerationException(SigningKeyErrorType.RETRY_FAILURE,
                                "Signing key not received as it was not generated or evsaza did not arrive after several retries",
                                error, 0))
                    }
                }
            }
            // Passes the signing-key result to the handler and returns whatever it gives back.
            6 -> (target as SigningKeyHandler).handle(value as SigningKeyResult)
            // Whatever the throwable, this case returns null.
            7 -> {
                val error = value as Throwable
                error.message
                null
            }
            8 -> {
                val loader = target as RetryingLoader
                val observable = value as Observable<*>
                // Zip stops at the shorter source, so at most three items pass through. Each is
                // paired with an index from 0 to 2 by the two-argument zipper before the loader
                // callback runs.
                val attempts = Observable.range(0, 3)
                val zipper = IndexZipper(2)
                Observable.zip(observable, attempts, zipper).flatMap(RetryingLoaderCallback(loader, 1))
            }
            9 -> {
                val toggleStream = target as ToggleStream
                // True switches to the toggle's stream. False gives an observable that never
                // emits.
                if (value as Boolean) toggleStream.source.stream() else rx.internal.operators.NeverObservableHolder.instance<Any?>()
            }
            // Builds a new result with SUCCESS_PREMIUM and keeps the details of the target result;
            // the value is not used.
            10 -> UpgradeResult(UpgradeResult.Status.SUCCESS_PREMIUM, (target as UpgradeResult).details)
            11 -> {
                val manager = target as DeviceMetadataManager
                val pair = value as Pair<*, *>
                // A response code of -1 skips the metric event. Any other code, such as 500, is
                // logged with all fields, but only 200 stores hashes below.
                if ((pair.right as Int) != -1) {
                    val left = pair.left as EnumMap<*, *>
                    val intValue = pair.right as Int
                    val builder = Events.newMetric()
                    builder.priority = Events.Priority.MEDIUM
                    builder.description = "DeviceMetadataSend"
                    builder.putInt(intValue, "http_response_code")
                    for (entry in left.entries) {
                        var jsonKey = (entry.key as MetadataField).getJSONKey()
                        val keyAliases = MetadataKeys.KEY_ALIASES
                        // The JSON key is replaced by its alias when one exists, before any value
                        // is written.
                        if (keyAliases.containsKey(jsonKey)) {
                            jsonKey = keyAliases[jsonKey] as String
                        }
                        // Redaction is decided by the metadata field, not by the aliased key. A
                        // redacted field is logged as "<redacted>" under its aliased name.
                        if (MetadataKeys.REDACTED_FIELDS.contains(entry.key)) {
                            builder.putString(jsonKey, "<redacted>")
                            continue
                        }
                        // A null value in the map throws here, because of !!.
                        builder.putString(jsonKey, entry.value!!.toString())
                    }
                    val event = builder.build()
                    manager.eventLogger.log(event, EventLogger.Level.SERVER_CONTROLLED_VERBOSE)
                }
                if ((pair.right as Int) == 200) {
                    val left = pair.left as EnumMap<*, *>
                    val metadataStore = manager.metadataStore
                    for (field in left.keys) {
                        // Only a hash of each sent value is stored
                        val s = left[field]!!.toString()
                        // The stored value is the decimal text of String.hashCode(). For example,
                        // "abc" is stored as "96354", and the text can be negative.
                        metadataStore.put((field as MetadataField).getStoreKey(), Integer.toString(s.hashCode()))
                    }
                }
                // The response code is returned whether or not anything was logged or stored.
                pair.right as Int
            }
            12 -> {
                val stateProvider = target as DeviceAdminStateProvider
                val adminChecker = stateProvider.adminChecker
                val application = stateProvider.application
                // The device-admin state is read from the checker for both state flags, and the
                // last flag is always false.
                PermissionState("android_device_admin", adminChecker.isActive(application), adminChecker.isActive(application), false)
            }
            // Returns the target unchanged, whatever the value is.
            13 -> target
            14 -> {
                val permissionWatcher = target as LocationPermissionWatcher
                // When the required permissions are already held, the value is emitted right away.
                // Otherwise the result waits on permission events filtered through
                // FilterCallbacks(11).
                if (permissionWatcher.permissionChecker.hasPermissions(LocationPermissionWatcher.REQUIRED_PERMISSIONS)) {
                    rx.internal.util.ScalarSynchronousObservable.create(value as Void?)
                } else {
                    permissionWatcher.permissionEvents.x(FilterCallbacks(11)).y()
                }
            }
            15 -> {
                val networkChecker = target as WifiNetworkChecker
                val ssid = value as String
                var open = false
                // Only the first scan result whose SSID matches decides the answer. No match
                // leaves the result false.
                for (result in (networkChecker.context.getSystemService("wifi") as WifiManager).scanResults) {
                    if (ssid != result.SSID) {
                        continue
                    }
                    // A network that advertises no security capability counts as open
                    val capabilities = result.capabilities
                    // Any listed capability token, including WPS and IBSS, marks the network as
                    // not open. Null capabilities count as open.
                    if (capabilities == null || !capabilities.contains("WPA2") && !capabilities.contains("WPA")
                            && !capabilities.contains("WEP") && !capabilities.contains("-EAP-")
                            && !capabilities.contains("RSN") && !capabilities.contains("[IBSS]")
                            && !capabilities.contains("WPS") && !capabilities.contains("WPA3")
                            && !capabilities.contains("OWE")) {
                        open = true
                    }
                    break
                }
                open
            }
            16 -> {
                val notificationSource = target as StickyNotificationSource
                // Maps the provider's items through ItemMappers(15) and collects them into one
                // list. The list then goes through FilterCallbacks(14), the f0_2(11) filter and
                // ItemTransforms(19).
                Observable.from(notificationSource.provider.items).map(ItemMappers(15)).toList().flatMap(FilterCallbacks(14))
                        .filter(f0_2(11)).map(ItemTransforms(19))
            }
            17 -> {
                val manager = target as SettingsManager
                val changedSettings = ArrayList<DeviceSetting>()
                // Returns the settings whose values differ from those saved in preferences, in
                // input order.
                for (setting in value as List<DeviceSetting>) {
                    val store = manager.settingsStore
                    // A setting type with no registered serializer stops the whole pass with a
                    // NullPointerException.
                    val serializer = SettingSerializers.BY_TYPE[setting.type()] as SettingSerializer?
                            ?: throw NullPointerException("No serializer for: $setting")
                    val key = serializer.key()
                    val string = store.prefs.getString(key, null)
                    // Missing or unparsable saved JSON counts as null. A setting is then listed as
                    // changed unless it equals null.
                    val saved: Any? = if (string != null) {
                        try {
                            serializer.deserialize(JSONObject(string))
                        } catch (e: JSONException) {
                            store.logger.error("Invalid device setting saved in preferences: $string", e)
                            null
                        }
                    } else {
                        null
                    }
                    if (setting != saved) {
                        changedSettings.add(setting)
                    }
                }
                changedSettings
            }
            18 -> {
                val stateMapper = target as StateMapper
                // The fallback is used both when the key is absent and when it maps to null.
                stateMapper.mapping[value as StateKey] ?: stateMapper.fallback
            }
            // Passes the scan result to the processor and returns its result.
            19 -> (target as AppScanProcessor).process(value as SecurityScanResult)
            20 -> {
                val suspendableStream = target as SuspendableStream
                // The reverse of case 9: true gives an observable that never emits, and false
                // gives the stream.
                if (value as Boolean) rx.internal.operators.NeverObservableHolder.instance<Any?>() else suspendableStream.stream
            }
            else -> {
                val pauseMonitor = target as SafeBrowsingPauseMonitor
                val state = value as SafeBrowsingState
                // NONE clears the pause notifier and returns an observable that never emits.
                // CONFLICT defers to conflict events. Every other state emits its paused reason
                // once.
                if (state == SafeBrowsingState.NONE) {
                    pauseMonitor.pauseNotifier.clear()
                    rx.internal.operators.NeverObservableHolder.instance<Any?>()
                } else if (state == SafeBrowsingState.CONFLICT) {
                    pauseMonitor.conflictEvents.X(1).z(FilterCallbacks(27))
                } else {
                    val type: SafeBrowsingPausedReason.TordaNoReasonType = pauseMonitor.pausedReasonType(state)
                    rx.internal.util.ScalarSynchronousObservable.create(type)
                }
            }
        }
    }

    /**
     * Forwards the five combined values, in order, to the target QuintFunction.
     */
    override fun combine(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): Any? =
            (target as QuintFunction).invoke(first, second, third, fourth, fifth)

    /**
     * Not part of any interface here; it reads the writable database from the target helper.
     */
    fun getWritableDatabase(): Any? = (target as DatabaseHelper).writableDatabase

    /**
     * Forwards the four combined values, in order, to the target function.
     */
    override fun combine(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? =
            (target as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(first, second, third, fourth)

    /**
     * Applies the static `m` of Rgb to the target color space and the input value.
     */
    override fun applyAsDouble(value: Double): Double = Rgb.m(target as Rgb, value)
}
