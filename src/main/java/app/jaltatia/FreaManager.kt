/*
 * Loads a group account and publishes it, either from a settings cache or from the backend.
 * observeServiceApiJob collects snapshots and copies the backend API fields into shared
 * properties. It then either clears the client, or rebuilds it and starts a group load when
 * groupLiveData is still empty. getGroupAsyncJob serves a fresh cached Account2 or calls
 * getGroupMinimal2. It logs feature events for new or changed values, caches the result and maps
 * it into the given state flow. The nested handlers turn error or cancellation callbacks into
 * ErrorState or Canceled values.
 */
package app.jaltatia

import account.subscription.Account2
import account.subscription.ApiError
import androidx.lifecycle.MutableLiveData
import flow.collectIn
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import app.util.iter.e0_2
import logging.Logger2
import app.result.ResourceState
import app.state7.Snapshot
import vt0.l1_2

class FreaManager {
    /**
     * Stores the error list as an ErrorState in the ref cell, replacing whatever it held before,
     * so only the latest call's errors remain.
     */
    class GroupMinimalErrorHandler(private val resultRef: Ref.ObjectRef<ResourceState<Account2, List<ApiError>>>) :
        Function1<List<ApiError>, Unit> {
        override fun invoke(error: List<ApiError>) {
            Logger2.log("E", "FreaManager", "getGroupMinimal() - onError received: ${error}")
            resultRef.element = ResourceState.ErrorState(error)
        }
    }

    /**
     * Sets the flow to Canceled, using "Canceled" when the exception has no message.
     */
    class GroupAsyncCancelHandler(private val state: MutableStateFlow<ResourceState<Account2, ApiError>>) :
        Function1<CancellationException, Unit> {
        override fun invoke(it: CancellationException) {
            Logger2.log("D", "FreaManager", "getGroupAsync() - Job was cancelled.")
            state.value = ResourceState.Canceled(it.message ?: "Canceled")
        }
    }

    object IsoDateFormatProvider {
        /**
         * Each thread gets its own SimpleDateFormat on its first get(), because SimpleDateFormat
         * is not thread-safe; XXX writes the zone as an offset such as +02:00 or Z, and Locale.US
         * keeps output independent of the device locale.
         */
        fun createFormatter(): ThreadLocal<SimpleDateFormat?> {
            return object : ThreadLocal<SimpleDateFormat?>() {
                override fun initialValue(): SimpleDateFormat {
                    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
                }
            }
        }
    }

    private suspend fun observeServiceApiJob(obj: l1_2<Snapshot?>) {
        Logger2.log("I", "FreaManager", "Started observing service API.")
        obj.c(object : FlowCollector<Snapshot?> {
            override suspend fun emit(value: Snapshot?) {
                // All three fields are assigned before the null check, so a null snapshot or
                // layout also clears userUuid, headers and extraHeaders.
                val backendApi = value?.layout?.first;
                userUuid = backendApi?.name;
                headers = backendApi?.tags;
                extraHeaders = backendApi?.extras;

                if (backendApi == null) {
                    Logger2.log("W", "FreaManager", "Backend API has been nullified.");
                    client = null;
                    return;
                } else {
                    Logger2.log("D", "FreaManager", "Received new backend API. Frea URL: ${backendApi?.name}")
                    createClient();

                    // A group load starts only when nothing has been published yet, so later
                    // backend changes rebuild the client without refetching.
                    if (groupLiveData.getValue() == null) {
                        collectIn(getGroupAsync2(false));
                    }
                }
            }
        })
    }

    /**
     * A cache hit returns early without touching loadingLiveData; the backend path sets the
     * loading flag, writes one final state and then clears the flag.
     */
    private suspend fun getGroupAsyncJob(req: Boolean, state: MutableStateFlow<ResourceState<Account2, ApiError>>) {
        try {
            var data = settings.getObject(FreaCache.CacheKey.CACHED_GROUP, Account2::class.java)
            if (data != null) {
                val id = job.cancel().time
                // For example, with req set, an age of 5000 keeps the cache because that check is
                // strict, while 5001 drops it; without req, an age of exactly 7200000 is already
                // dropped because that check uses >=.
                val age = id - data.lastModified.time

                // The cached group is dropped after two hours, or after five seconds when req is set.
                if ((req && age > 5000) || age >= 7200000) {
                    data = null
                }
            }

            if (data != null) {
                Logger2.log("D", "FreaManager", "getGroupAsync() - Using cached group data.")
                state.value = ResourceState.SuccessState(data)
                return
            } else {
                Logger2.log("D", "FreaManager", "getGroupAsync() - Requesting groups from the backend...")
                loadingLiveData.i(true)

                val rs = getGroupMinimal2()
                val result: ResourceState<Account2, ApiError>

                when(rs) {
                    is ResourceState.SuccessState -> {
                        val value = rs.data
                        // The cache is read again before it is overwritten below, so the events
                        // compare the new account against the previously stored one.
                        val cachedAccount = settings.getObject(FreaCache.CacheKey.CACHED_GROUP, Account2::class.java)

                        // With no stored account all three events are logged; otherwise each event
                        // is logged only when its own values changed.
                        if (cachedAccount == null) {
                            val trackedVpnUpsell = errorReporter.trackEvent("vpn_upsell", value.c.k)
                            errorReporter.logEvent("vpn_upsell_value_checked_from_frea_event", trackedVpnUpsell, null, false)

                            val trackedVpnFeature2 = errorReporter.trackEvent("vpn_feature", value.c.b)
                            errorReporter.logEvent("vpn_feature_value_checked_from_frea_event", trackedVpnFeature2, null, false)

                            val isPasswordFeatureEnabled = value.d.d
                            val passwordFeatureVpnUpsell = errorReporter.trackEvent("idp_feature",
                                isPasswordFeatureEnabled, "active", isPasswordFeatureEnabled && value.d.b > 0)
                            errorReporter.logEvent("password_feature_value_checked_from_frea_event", passwordFeatureVpnUpsell, null, false)
                        } else {
                            if (cachedAccount.c.k != value.c.k) {
                                val trackedVpnUpsell = errorReporter.trackEvent("vpn_upsell", value.c.k)
                                errorReporter.logEvent("vpn_upsell_value_checked_from_frea_event", trackedVpnUpsell, null, false)
                            }
                            if (cachedAccount.c.b != value.c.b) {
                                val trackedVpnFeature2 = errorReporter.trackEvent("vpn_feature", value.c.b)
                                errorReporter.logEvent("vpn_feature_value_checked_from_frea_event", trackedVpnFeature2, null, false)
                            }
                            // A change in either the enabled flag or d.b triggers the idp_feature
                            // event.
                            if (cachedAccount.d.d != value.d.d || cachedAccount.d.b != value.d.b) {
                                val isPasswordFeatureEnabled = value.d.d
                                val passwordFeatureVpnUpsell = errorReporter.trackEvent("idp_feature",
                                    isPasswordFeatureEnabled, "active", isPasswordFeatureEnabled && value.d.b > 0)
                                errorReporter.logEvent("password_feature_value_checked_from_frea_event", passwordFeatureVpnUpsell, null, false)
                            }
                        }

                        Logger2.log("D", "FreaManager", "getGroupAsync() - Got result from the backend. Caching result.")
                        // The account is cached before it is pushed to groupLiveData; the cast
                        // requires that property to be a MutableLiveData at runtime.
                        settings.putObject(FreaCache.CacheKey.CACHED_GROUP, value, Account2::class.java)
                        (groupLiveData as MutableLiveData<Account2>).i(value)

                        result = ResourceState.SuccessState(value)
                    }
                    is ResourceState.ErrorState -> {
                        val error = rs.error

                        Logger2.log("E", "FreaManager", "getGroupAsync() - Error getting data from the backend: $error")
                        // When e0_2.N yields null for the error list, the result falls back to
                        // ApiError.Unknown.
                        result = ResourceState.ErrorState(e0_2.N(error)
                            ?: ApiError.Unknown("Unknown error", null, null, null))
                    }
                    is ResourceState.LoadingState -> {
                        // The converted error is carried only when the loading state holds one.
                        result = ResourceState.LoadingState(if (rs.error != null) e0_2.N(rs.error!!) else null)
                    }
                    is ResourceState.Canceled -> {
                        result = ResourceState.Canceled(rs.reason)
                    }
                }

                state.value = result
                loadingLiveData.i(false)
            }
        } catch (cancelled: CancellationException) {
            // The fallback text here is "cancel", unlike the handlers' "Canceled".
            state.value = ResourceState.Canceled(cancelled.message ?: "cancel")
        }
    }

    // Emits the state and keeps collecting while it is still loading.
    suspend fun resultSuccessFilterJob(collector: FlowCollector<ResourceState<Account2, ApiError>>, state: ResourceState<Account2, ApiError>): Boolean {
        // The state is emitted before the check, so success, error and canceled states reach the
        // collector even though they end collection.
        collector.emit(state)
        return state is ResourceState.LoadingState
    }
}
