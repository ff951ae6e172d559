/*
 * Answers the breach service calls by reading the monitoring service's JSON through a Gson set up
 * with the breach models' adapters, and keeps the parsed breaches in a map keyed by guid. Three
 * spans in the expiry store decide reuse: the guid span gates the summary list, the details span
 * gates single breach reads, and the statistics span is only written. refreshBreaches restarts the
 * first two together, a fresh single read restarts only the details span, and archiving drops
 * entries without touching any span.
 */
package com.peltara.sdkdatavaultsecurity.internal.renritia

import android.app.Application
import app.vault5.PasswordManagerProvider
import com.elrilio.shared.exceptions.PasswordManagerException
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.peltara.sdkdatavaultsecurity.models.BankUserBreachInformationImpl
import com.peltara.sdkdatavaultsecurity.models.BaseUserBreachInformation
import com.peltara.sdkdatavaultsecurity.models.BreachAlertStatistics
import com.peltara.sdkdatavaultsecurity.models.BreachAlertStatisticsItem
import com.peltara.sdkdatavaultsecurity.models.BreachDetailImpl
import com.peltara.sdkdatavaultsecurity.models.BreachedPersonalProfileData
import com.peltara.sdkdatavaultsecurity.models.BreachedUserInfoData
import com.peltara.sdkdatavaultsecurity.models.MedicalUserBreachData
import com.peltara.sdkdatavaultsecurity.models.NationalUserBreachData
import com.peltara.sdkdatavaultsecurity.models.PassportUserBreachInformationValue
import com.peltara.sdkdatavaultsecurity.models.SDKDVSecurityGetBreachAlertStatisticsError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityArchiveBreachError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBankUserBreachInformation
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachedPersonalProfile
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachedUserInfo
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetBreachGuidDetailError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetBreachesError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityMedicalUserBreachInformation
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityNationalUserBreachInformation
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPassportUserBreachInformation
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserBreachInformation
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ArchiveBreachListener
import listener.BreachDetailListener
import listener.BreachStatisticsListener
import listener.GetBreachesListener
import org.json.JSONObject
import renritia.BreachService
import renritia.ExpiryStore

/**
 * The user's breach alerts, read from the vault SDK's monitoring service. The breaches read are
 * kept for the process (shared by every instance) for CACHE_TTL_MS, a span that the expiry store
 * records; wiping the cache forgets them and resets the span, so the next read asks the service.
 * Each call runs in its own coroutine; listeners hear back on the main thread.
 */
class BreachAlertManagerImpl(application: Application, coroutineContext: CoroutineContext) : BreachService {
    private val passwordManagerSdk = PasswordManagerProvider.holder.getInstance(application)
    /**
     * Holds the guid, details and statistics expiry times, each compared against
     * System.currentTimeMillis(); a stored 0 is always in the past.
     */
    private val expiryStore: ExpiryStore = BreachCacheExpiryStoreImpl(application)
    /**
     * Every call's coroutine is launched here, so the given context decides where the service
     * calls run and what cancels them.
     */
    private val scope = CoroutineScope(coroutineContext)
    private val mainDispatcher = Dispatchers.Main
    private val logger: Logger = LoggerFactory.getLogger(BreachAlertManagerImpl::class.java.name)

    /**
     * While the guid span is open, the cached map answers, including any changes that detail reads
     * and archiving have made to it; after the span, refreshBreaches reads every breach again.
     */
    override fun getBreachSummary(userInfoTypes: EnumSet<SdkDVSecurityUserInfoType>?, breachListener: GetBreachesListener) {
        scope.launch {
            try {
                // Served from the map, the guids come in ConcurrentHashMap's iteration order, not
                // the service's order.
                val breaches = if (expiryStore.getBreachGuidExpiry() > System.currentTimeMillis()) {
                    cachedBreaches.values.toList()
                } else {
                    refreshBreaches()
                }
                // A null set keeps every breach; otherwise a breach stays when any of its accounts
                // has a listed type, so an empty set gives no guids. For example, accounts of
                // types A and B pass a set holding only B.
                val guids = breaches
                    .filter { breach -> userInfoTypes == null || breach.userInfoTypes().any { it in userInfoTypes } }
                    .map { it.breachGuid }
                withContext(mainDispatcher) { breachListener.onSuccess(guids.toMutableList()) }
            } catch (e: PasswordManagerException) {
                logger.error("EVRATO-Breach Getting the breaches failed with error code ${e.code}", e)
                withContext(mainDispatcher) {
                    breachListener.onError(SdkDVSecurityGetBreachesError(SdkDVSecurityGetBreachesError.ErrorCode.FAILED_TO_GET_BREACHES, e.message))
                }
            }
        }
    }

    override fun getBreachAlertStatistics(cacheKey: String, level: Long, listener: BreachStatisticsListener) {
        scope.launch {
            try {
                // level counts days back from now: level 7 gives a fromDate 7 × 86,400,000 =
                // 604,800,000 ms before the current time.
                val fromDate = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(level)
                val json = JSONObject(passwordManagerSdk.monitoringService.getBreachStatistics(cacheKey, fromDate))
                // optJSONArray gives null when "data" is missing or not an array, which yields no
                // items.
                val scans = json.optJSONArray("data")
                val items = (0 until (scans?.length() ?: 0)).map { index ->
                    val scan = scans!!.getJSONObject(index)
                    // A missing or empty scanTime becomes null, as does an absent
                    // totalRecordCount.
                    BreachAlertStatisticsItem(
                        scan.optString("scanTime").takeIf { it.isNotEmpty() },
                        if (scan.has("totalRecordCount")) scan.getLong("totalRecordCount") else null,
                    )
                }
                // Only the statistics span is written; the items go to the listener and are not
                // kept in this class.
                expiryStore.setBreachStatisticsCacheExpiry(System.currentTimeMillis() + CACHE_TTL_MS)
                withContext(mainDispatcher) { listener.onSuccess(BreachAlertStatistics(items)) }
            } catch (e: PasswordManagerException) {
                logger.error("EVRATO-Breach Getting breach statistics failed with error code ${e.code}", e)
                withContext(mainDispatcher) {
                    listener.onError(
                        SDKDVSecurityGetBreachAlertStatisticsError(
                            SDKDVSecurityGetBreachAlertStatisticsError.ErrorCode.FAILED_TO_GET_BREACH_ALERT_STATISTICS,
                            e.message,
                        )
                    )
                }
            }
        }
    }

    /**
     * A cached breach answers only while the details span is open. That span is shared by all
     * entries, so a fresh read of one guid extends it for every cached breach.
     */
    override fun getBreachDetail(guid: String, listener: BreachDetailListener) {
        scope.launch {
            val cached = cachedBreaches[guid]
            if (cached != null && expiryStore.getBreachDetailsCacheExpiry() > System.currentTimeMillis()) {
                withContext(mainDispatcher) { listener.onSuccess(cached) }
            } else {
                readFreshBreachDetail(guid, listener)
            }
        }
    }

    /**
     * Always asks the service, and still stores the result and restarts the details span.
     */
    override fun getFreshBreachDetail(guid: String, listener: BreachDetailListener) {
        scope.launch { readFreshBreachDetail(guid, listener) }
    }

    /**
     * Fills the cache ahead of a summary call when the guid span has closed; nothing is reported
     * back, and failures are only logged.
     */
    override fun warmUpBreachAlertCache() {
        scope.launch {
            try {
                if (expiryStore.getBreachGuidExpiry() <= System.currentTimeMillis()) refreshBreaches()
            } catch (e: PasswordManagerException) {
                logger.error("EVRATO-Breach Warming up the breach cache failed with error code ${e.code}", e)
            }
        }
    }

    /**
     * The monitoring service archives each breach by its guid and version; archived breaches leave
     * the cache.
     */
    override fun archiveBreach(guidList: MutableList<String>, listener: ArchiveBreachListener) {
        scope.launch {
            try {
                val archived = passwordManagerSdk.monitoringService.archiveBreaches(guidList.map { it to BREACH_VERSION })
                // Entries leave the map only when the service returns true; no span changes, so an
                // open guid span keeps serving the remaining breaches without the archived ones.
                if (archived) guidList.forEach { cachedBreaches.remove(it) }
                withContext(mainDispatcher) {
                    if (archived) {
                        listener.onSuccess(guidList)
                    } else {
                        listener.onError(SdkDVSecurityArchiveBreachError(SdkDVSecurityArchiveBreachError.ErrorCode.FAILED_TO_ARCHIVE_BREACH, null))
                    }
                }
            } catch (e: PasswordManagerException) {
                logger.error("EVRATO-Breach Archiving breaches failed with error code ${e.code}", e)
                withContext(mainDispatcher) {
                    listener.onError(SdkDVSecurityArchiveBreachError(SdkDVSecurityArchiveBreachError.ErrorCode.FAILED_TO_ARCHIVE_BREACH, e.message))
                }
            }
        }
    }

    /**
     * The map is emptied at once on the calling thread, while the spans are set to 0 later in the
     * scope; after that, the next summary or detail read goes to the service.
     */
    override fun wipeBreachCache() {
        cachedBreaches.clear()
        scope.launch {
            expiryStore.setBreachGuidCacheExpiry(0)
            expiryStore.setBreachDetailsCacheExpiry(0)
            expiryStore.setBreachStatisticsCacheExpiry(0)
        }
    }

    /**
     * Asks for the one guid and takes only an entry whose guid matches, so an empty answer or
     * other breaches give BREACH_NOT_FOUND with the guid as its message.
     */
    private suspend fun readFreshBreachDetail(guid: String, listener: BreachDetailListener) {
        try {
            val breach = fetchBreaches(listOf(guid)).firstOrNull { it.breachGuid == guid }
            if (breach != null) {
                cachedBreaches[guid] = breach
                // A found breach is cached and the details span restarts; a miss leaves both
                // unchanged.
                expiryStore.setBreachDetailsCacheExpiry(System.currentTimeMillis() + CACHE_TTL_MS)
            }
            withContext(mainDispatcher) {
                if (breach != null) {
                    listener.onSuccess(breach)
                } else {
                    listener.onError(SdkDVSecurityGetBreachGuidDetailError(SdkDVSecurityGetBreachGuidDetailError.ErrorCode.BREACH_NOT_FOUND, guid))
                }
            }
        } catch (e: PasswordManagerException) {
            logger.error("EVRATO-Breach Getting breach $guid failed with error code ${e.code}", e)
            withContext(mainDispatcher) {
                listener.onError(SdkDVSecurityGetBreachGuidDetailError(SdkDVSecurityGetBreachGuidDetailError.ErrorCode.FAILED_TO_GET_BREACH_DETAIL, e.message))
            }
        }
    }

    /** Every breach of the user, which then replace the cache. */
    private suspend fun refreshBreaches(): List<SdkDVSecurityBreachDetail> {
        val breaches = fetchBreaches(emptyList())
        // Clearing first drops cached breaches that the service no longer reports; for a guid
        // listed twice, the later entry stays.
        cachedBreaches.clear()
        breaches.forEach { cachedBreaches[it.breachGuid] = it }
        // One expiry serves both spans: a refresh at time t opens both until t + 3,600,000 ms, so
        // details cached by it last exactly as long as the list.
        val expiry = System.currentTimeMillis() + CACHE_TTL_MS
        expiryStore.setBreachGuidCacheExpiry(expiry)
        expiryStore.setBreachDetailsCacheExpiry(expiry)
        return breaches
    }

    /** The breaches with the given guids, or every breach of the user for no guids. */
    private suspend fun fetchBreaches(guids: List<String>): List<SdkDVSecurityBreachDetail> =
        gson.fromJson(passwordManagerSdk.monitoringService.getBreaches(guids), BREACH_LIST)

    /**
     * A breach with no user data or no accounts has no types, so it passes only an unfiltered
     * summary.
     */
    private fun SdkDVSecurityBreachDetail.userInfoTypes(): List<SdkDVSecurityUserInfoType> =
        breachedUserData?.allAccounts.orEmpty().map { it.userInfoType }

    private companion object {
        /**
         * One hour, 3,600,000 ms, for each of the three spans.
         */
        val CACHE_TTL_MS = TimeUnit.HOURS.toMillis(1)

        /** The monitoring service knows one version of each breach that it reports. */
        const val BREACH_VERSION = 1

        /**
         * Keyed by breach guid; written by refreshBreaches and readFreshBreachDetail, pruned by
         * archiveBreach and wipeBreachCache.
         */
        val cachedBreaches = ConcurrentHashMap<String, SdkDVSecurityBreachDetail>()

        /**
         * The TypeToken keeps the List's element type at runtime, so Gson builds each element
         * through the factory below rather than as a plain map.
         */
        val BREACH_LIST = object : TypeToken<List<SdkDVSecurityBreachDetail>>() {}.type

        /** The breach models' own Gson adapters, one per model type. */
        val gson: Gson = GsonBuilder().registerTypeAdapterFactory(object : TypeAdapterFactory {
            @Suppress("UNCHECKED_CAST")
            override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? = when (type.rawType) {
                // Matching is on the exact raw type: a request for an implementation class, or for
                // any type not listed, returns null, which makes Gson try its other factories.
                SdkDVSecurityBreachDetail::class.java -> BreachDetailImpl.BreachDetailTypeAdapter(gson)
                SdkDVSecurityBreachedPersonalProfile::class.java -> BreachedPersonalProfileData.BreachedPersonalProfileTypeAdapter(gson)
                SdkDVSecurityBreachedUserInfo::class.java -> BreachedUserInfoData.BreachedUserInfoTypeAdapter(gson)
                SdkDVSecurityBankUserBreachInformation::class.java -> BankUserBreachInformationImpl.BankUserBreachInformationTypeAdapter(gson)
                SdkDVSecurityMedicalUserBreachInformation::class.java -> MedicalUserBreachData.MedicalUserBreachTypeAdapter(gson)
                SdkDVSecurityNationalUserBreachInformation::class.java -> NationalUserBreachData.NationalUserBreachTypeAdapter(gson)
                SdkDVSecurityPassportUserBreachInformation::class.java -> PassportUserBreachInformationValue.PassportUserBreachInformationTypeAdapter(gson)
                // The interface is read with whatever adapter Gson resolves for
                // BaseUserBreachInformation, which this factory does not supply itself.
                SdkDVSecurityUserBreachInformation::class.java -> gson.getAdapter(BaseUserBreachInformation::class.java)
                else -> null
            } as TypeAdapter<T>?
        }).create()
    }
}
