/*
 * Checks which security settings SolmeTiaManager supports, when it reports readiness to analytics,
 * and how it turns alerts off and back on as permission results arrive. Each test builds the
 * manager over the app's "theft_alerts" preferences, a real permission checker, a feature group
 * that is always enabled, and a device admin manager that has only the keyguard service. It also
 * gets a PublishSubject that the test pushes PermissionResult values into. The analytics stub
 * records only setVerbose calls, so reported holds the readiness reports in the order they came.
 */
package app.theft

import android.Manifest
import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventImpl
import app.analytics.AnalyticsListener
import app.device.SecuritySetting
import app.device.SettingsProvider
import app.device2.PermissionChecker
import app.device2.SdkVersion
import app.device2.StorageAccessCheckerImpl
import app.deviceadmin2.DeviceAdminManager
import com.telteno.antitheft.receiver.OnDeviceAdminActionReceiver
import features.FeatureGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permission.model.PermissionResult
import rx.Observable
import rx.subjects.PublishSubject

@RunWith(RobolectricTestRunner::class)
class SolmeTiaManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("theft_alerts", Context.MODE_PRIVATE)
    /**
     * Holds each setVerbose call as a (verbose, reason) pair, and the first test compares it with
     * the exact expected list, so any extra or missing report fails.
     */
    private val reported = mutableListOf<Pair<Boolean?, String>>()
    private val analytics = object : AnalyticsListener {
        override fun flush() {}
        override fun setTrackingEnabled(enabled: Boolean?, reason: String) {}
        override fun setVerbose(verbose: Boolean?, reason: String) { reported += verbose to reason }
        override fun track(analyticsEvent: AnalyticsEvent) {}
        override fun trackWithVerbosity(event: AnalyticsEventImpl, mode: AnalyticsListener.SamplingMode) {}
    }
    private val features = object : FeatureGroup {
        override fun isEnabled() = true
        override fun observeEnabled(): Observable<Boolean> = Observable.just(true)
    }
    /**
     * Pushing a result here stands for the user answering a permission request. Assertions read
     * the manager right after each onNext, so the manager must react within the call.
     */
    private val permissionResults = PublishSubject.create<PermissionResult>()
    private val admin = DeviceAdminManager(app, null, null, null, null, null, null, null,
        app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
    // The account offers SIM card and passcode alerts.
    private val manager = SolmeTiaManager(app, prefs, PermissionChecker(app, SdkVersion(), StorageAccessCheckerImpl()),
        analytics, features, admin, permissionResults,
        SettingsProvider { listOf(SecuritySetting.SIM_CARD, SecuritySetting.PASSCODE) })

    @Test
    fun settingsFallBackToTheAccountsListAndPasscodeAlertsNeedTheDeviceAdmin() {
        assertTrue(manager.isSupported(SecuritySetting.SIM_CARD))
        assertFalse(manager.isSupported(SecuritySetting.AIRPLANE_MODE))
        // SIM card is on the account's list and airplane mode is not. Passcode is on the list but
        // is not supported until the app's admin receiver is active.
        assertFalse(manager.isSupported(SecuritySetting.PASSCODE))
        val policy = shadowOf(app.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager)
        // Making OnDeviceAdminActionReceiver an active admin in the shadow policy manager is what
        // turns passcode support on at the next check.
        policy.setActiveAdmin(ComponentName(app, OnDeviceAdminActionReceiver::class.java))
        assertTrue(manager.isSupported(SecuritySetting.PASSCODE))

        // Readiness is reported only when it flips.
        manager.setEnabled(SecuritySetting.SIM_CARD, false)
        // Turning off SIM card alone leaves the manager ready, so nothing is reported.
        assertEquals(emptyList<Pair<Boolean?, String>>(), reported)
        manager.setEnabled(SecuritySetting.PASSCODE, false)
        assertFalse(manager.isReady)
        // Once the last supported alert is off, readiness drops. Two reports follow, both false,
        // with reasons "Theft Alerts" and then "Theft Alerts Enabled".
        assertEquals(listOf<Pair<Boolean?, String>>(false to "Theft Alerts", false to "Theft Alerts Enabled"), reported)
        manager.setEnabled(SecuritySetting.AIRPLANE_MODE, true)
        // Readiness follows the enabled flags, so turning on airplane mode alone makes the manager
        // ready again.
        assertTrue(manager.isReady)
    }

    @Test
    fun alertsTurnOffWhilePermissionsAreMissingAndBackOnOnlyIfTheyWereTurnedOffForThat() {
        val states = mutableListOf<Boolean>()
        // Collects each status value for the check at the end of the test.
        manager.status.subscribe { states.add(it as Boolean) }
        // Grants the whole permission set so that setActive(true) leaves alerts enabled.
        shadowOf(app).grantPermissions(*DalmeRoPermissions.cameraAndLocationPermissions)
        manager.setActive(true)
        assertTrue(manager.isEnabled)

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // A granted camera result makes the manager check again. With background location now
        // denied, alerts go off and are marked pending rather than turned off by the user.
        permissionResults.onNext(PermissionResult(Manifest.permission.CAMERA, true))
        assertFalse(manager.isEnabled)
        assertTrue(manager.isPending)

        // A denied result or another permission changes nothing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        permissionResults.onNext(PermissionResult(Manifest.permission.CAMERA, false))
        // Neither a denied result nor a granted permission outside the set turns alerts back on,
        // even though every needed permission is granted again by now.
        permissionResults.onNext(PermissionResult(Manifest.permission.READ_CONTACTS, true))
        assertFalse(manager.isEnabled)
        // A granted result for a permission in the set makes the check pass, and because alerts
        // were pending they come back on.
        permissionResults.onNext(PermissionResult(Manifest.permission.ACCESS_BACKGROUND_LOCATION, true))
        assertTrue(manager.isEnabled)
        // Only losing and regaining the permission changed the status. The denied and unrelated
        // results emitted nothing.
        assertEquals(listOf(true, true, false, true), states)

        // Turned off by the user, alerts stay off when a permission comes back.
        manager.setActive(false)
        // After the user's setActive(false), alerts are no longer pending, so a granted result
        // leaves them off.
        permissionResults.onNext(PermissionResult(Manifest.permission.CAMERA, true))
        assertFalse(manager.isEnabled)
    }
}
