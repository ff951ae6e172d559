/*
 * Supplies two strings for the safe browsing client. The first is a user-agent style text built
 * from the configured name and version, the Android release, the package name and the app version.
 * The second is a short device label cut from the stored guid hash. The label is computed once and
 * kept in cachedGuid, and while that stays empty each call tries again. Each failure along the way
 * goes through reportError, which tracks an analytics event, stores an error model and logs.
 */
package app.di.factory

import android.os.Build
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsListener
import app.device2.DeviceInfo
import app.device2.LabelProvider
import app.deviceguid.DeviceGuidStorage
import app.safebrowsing.store.SafeBrowsingErrorModel
import app.safebrowsing.store.SafeBrowsingErrorStore
import app.safebrowsing5.StringSupplier
import com.peltara.restclient.UserAgentInfo
import com.peltara.shaded.slf4j.Logger
import metrics.SafeBrowsingErrorType
import org.apache.commons.lang.StringUtils

class SafeBrowsingClientInfo(
    val userAgentConfig: UserAgentInfo,
    val deviceGuidDao: DeviceGuidStorage,
    val androidDeviceInfoUtils: DeviceInfo,
    val analytics: AnalyticsListener,
    val safeBrowsingErrorStore: SafeBrowsingErrorStore,
    val logger: Logger,
) : StringSupplier, LabelProvider {

    /**
     * Empty until getLabel produces a non-empty label; an empty value makes getLabel recompute on
     * the next call.
     */
    var cachedGuid: String = ""

    override fun getText(): String {
        // Positional format; for example, name N, version 1.0, release 13, package p and app
        // version 2.1 give "N/1.0 Android/13 p/2.1".
        return java.lang.String.format(
            "%1\$s/%2\$s Android/%3\$s %4\$s/%5\$s", *arrayOf(
                userAgentConfig.name,
                userAgentConfig.version,
                Build.VERSION.RELEASE,
                androidDeviceInfoUtils.context.packageName,
                androidDeviceInfoUtils.appVersionName
            )
        )
    }

    override fun getLabel(): String {
        if (StringUtils.isEmpty(cachedGuid)) {
            // deviceGuid is only checked for emptiness, and the label itself comes from
            // storedGuid.
            val encryptedGuid = deviceGuidDao.deviceGuid.let { tempGuid ->
                if (StringUtils.isEmpty(tempGuid)) {
                    reportError("Device guid empty - not cached")
                    return@let ""
                }
                deviceGuidDao.storedGuid.let { tempEncryptGuid ->
                    if (StringUtils.isEmpty(tempEncryptGuid)) {
                        reportError("Device guid empty - couldn't find hash of guid")
                    }

                    // An empty storedGuid is reported but still flows on as the result, while a
                    // null one throws NullPointerException here.
                    return@let tempEncryptGuid!!
                }
            }

            val shortenedGuid = StringUtils.isEmpty(encryptedGuid).let {
                if (it) {
                    logger.error("Error in SafeBrowsing guid handling - ".plus("Encrypted guid is empty to truncate"))
                    return@let ""
                } else {
                    // Keeps at most the first 12 characters: a 40-character hash yields its first
                    // 12, and a 5-character value is kept whole.
                    val truncatedGuid = encryptedGuid.substring(0, Math.min(encryptedGuid.length, 12))
                    if (StringUtils.isEmpty(truncatedGuid)) {
                        reportError("Device guid empty - truncation failed")
                        // This return leaves getLabel itself, not just the let block, so
                        // cachedGuid is not assigned on this path.
                        return ""
                    }
                    truncatedGuid
                }
            }

            // An empty result is stored too, which leaves the cache empty and makes the next call
            // retry and report again.
            cachedGuid = shortenedGuid
        }

        return cachedGuid
    }

    /**
     * Each call tracks a FAIL analytics event, adds an SB_ERROR_UNKNOWN entry to the error store
     * and logs, so repeated empty-guid lookups produce repeated entries.
     */
    fun reportError(errorMessage: String) {
        val eventBuilder = AnalyticsEvent.eventBuilder();
        eventBuilder.setType(AnalyticsEvent.EventType2.ERROR)
        eventBuilder.name = "Safe Browsing PCP Serving Tier Connection"
        eventBuilder.verb = AnalyticsEvent.EventVerb.FAIL
        eventBuilder.setProperty("Reason", errorMessage)
        val eventError = eventBuilder.build()
        analytics.track(eventError)

        safeBrowsingErrorStore.addError(
            SafeBrowsingErrorModel(SafeBrowsingErrorType.SB_ERROR_UNKNOWN, errorMessage, "", "", 1, null)
        )

        logger.error("Error in SafeBrowsing guid handling - ".plus(errorMessage))
    }
}
