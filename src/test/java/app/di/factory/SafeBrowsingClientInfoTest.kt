/*
 * Builds one SafeBrowsingClientInfo over a user agent config, a DeviceGuidStorage whose guid and
 * stored hash are plain fields, the device info, a listener that records each tracked event, and
 * an error store on the application. The tests change those fields between reads of label. The
 * results show when label is read afresh and when a found value is kept.
 */
package app.di.factory

import android.app.Application
import android.os.Build
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventImpl
import app.analytics.AnalyticsListener
import app.device2.DeviceInfo
import app.deviceguid.DeviceGuidStorage
import app.safebrowsing.store.SafeBrowsingErrorStore
import com.peltara.restclient.UserAgentConfig
import com.peltara.shaded.slf4j.LoggerFactory
import metrics.SafeBrowsingErrorType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * What a URL categorization query says about the device: the user agent and the hashed device
 * guid, cut to twelve characters; a device with no guid is reported (analytics and the error
 * store) on every try.
 */
@RunWith(RobolectricTestRunner::class)
class SafeBrowsingClientInfoTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private val tracked = mutableListOf<AnalyticsEvent>()
    private val errors = SafeBrowsingErrorStore(application)
    /**
     * getDeviceGuid answers the guid field and getStoredGuid the hash field, while setDeviceGuid
     * writes only the guid.
     */
    private val guids = object : DeviceGuidStorage {
        var guid: String? = null
        var hash: String? = null
        override fun getDeviceGuid(): String? = guid
        override fun getStoredGuid(): String? = hash
        override fun setDeviceGuid(guid: String) {
            this.guid = guid
        }
    }
    private val info = SafeBrowsingClientInfo(
        UserAgentConfig("AttOne", "7.1"), guids, DeviceInfo(application),
        object : AnalyticsListener {
            override fun flush() {}
            override fun setTrackingEnabled(enabled: Boolean?, reason: String?) {}
            override fun setVerbose(verbose: Boolean?, reason: String?) {}
            override fun track(analyticsEvent: AnalyticsEvent) {
                tracked.add(analyticsEvent)
            }
            // Events sent this way are not recorded, so tracked counts track calls only.
            override fun trackWithVerbosity(event: AnalyticsEventImpl, mode: AnalyticsListener.SamplingMode) {}
        },
        errors, LoggerFactory.getLogger("SafeBrowsingClientInfoTest"))

    @Test
    fun theQueryNamesTheDeviceByTwelveCharactersOfItsGuidHashAndTheAppByItsUserAgent() {
        guids.guid = "device-1"
        // The hash has 40 characters, and label keeps its first twelve, 0123456789ab.
        guids.hash = "0123456789abcdef0123456789abcdef01234567"

        assertEquals("0123456789ab", info.label)
        // Kept once found: a later hash is not read.
        guids.hash = "ffffffffffffffff"
        assertEquals("0123456789ab", info.label)
        val versionName = application.packageManager.getPackageInfo(application.packageName, 0).versionName
        // The text is the agent's name/version, then Android/ with the OS release, then the
        // package name/its version name, joined by spaces.
        assertEquals("AttOne/7.1 Android/${Build.VERSION.RELEASE} ${application.packageName}/$versionName", info.text)
        // A found guid reports nothing.
        assertEquals(0, tracked.size)
    }

    @Test
    fun aDeviceWithoutGuidGetsNoLabelAndEachTryIsReported() {
        // Both fields are null here, which gives an empty label and one report.
        assertEquals("", info.label)
        // An empty guid also counts as missing and makes the second report.
        guids.guid = ""
        assertEquals("", info.label)

        assertEquals(2, tracked.size)
        val event = tracked.last() as AnalyticsEventImpl
        assertEquals(AnalyticsEvent.EventVerb.FAIL, event.verb)
        assertEquals("Device guid empty - not cached", event.properties["Reason"])
        // The two identical failures land in a single stored row whose count is 2.
        val stored = errors.table.allErrors.single()
        assertEquals(SafeBrowsingErrorType.SB_ERROR_UNKNOWN, stored.type)
        assertEquals("Device guid empty - not cached", stored.detail)
        assertEquals(2, stored.count)

        // Found once the device has its guid and hash.
        guids.guid = "device-1"
        guids.hash = "abcdef"
        // A six-character hash is returned whole, and the earlier empty results were not kept.
        assertEquals("abcdef", info.label)
    }
}
