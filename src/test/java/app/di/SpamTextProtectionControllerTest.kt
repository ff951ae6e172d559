/*
 * Runs SpamTextProtectionController over the graph's SpamTextSetup and drives it by pushing values
 * into the setup's educationShown and permissionChanges streams. The result is read from the SMS
 * receiver component's enabled setting in PackageManager. The controller's main scheduler wraps
 * the app's main executor, so its work only runs when idleUntil idles the main looper, and each
 * step polls until the expected state appears.
 */
package app.di

import android.Manifest
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper
import app.analytics8.AnalyticsHelper
import app.analytics8.AnalyticsTracker
import app.provider.SafeBrowsingController
import app.safebrowsing2.SafeBrowsingStateSource
import app.welviro.SetupState
import app.welviro.SpamTextOnboardingPreferences
import app.welviro.SpamTextProtectionController
import di.LanguageSync
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permission.model.PermissionResult
import rx.Observable
import rx.schedulers.Schedulers

/**
 * The spam text protection controller over the graph's spam text setup: the SMS receiver
 * component runs once the SMS and contacts permissions are granted, and stops when one is taken
 * back. Its safe-browsing stream only logs, so the test hands it an empty one.
 */
@RunWith(RobolectricTestRunner::class)
class SpamTextProtectionControllerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val graph = (app as LanguageSync).component
    private val receiver = ComponentName(app, "com.telteno.spamtextprotection.internal.SmsReceiver")

    @Test
    fun theSmsReceiverIsEnabledOnceTheSmsPermissionsAreGrantedAndDisabledWhenRefused() {
        val setup = graph.get(SpamTextBindings.SpamTextSetup::class.java)
        // Tasks on this scheduler run only when the main looper is idled.
        val main = Schedulers.from(app.mainExecutor)
        SpamTextProtectionController(app, setup.setupState, AnalyticsTracker(graph.get(AnalyticsHelper::class.java)),
            graph.get(SafeBrowsingController::class.java),
            SpamTextOnboardingPreferences(app.getSharedPreferences("spam_text_protection", 0)),
            SafeBrowsingStateSource { Observable.never() }, main, Schedulers.io()).execute()
        // Marking the education as shown, with no permission granted yet, brings the state to
        // PERMISSION_REQUIRED while the receiver stays disabled.
        setup.educationShown.onNext(true)
        idleUntil { setup.setupState.value == SetupState.PERMISSION_REQUIRED }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, receiverState())

        // The shadow's grants are set before the change events are pushed, so anything the
        // controller checks on each event already sees them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS)
        setup.permissionChanges.onNext(PermissionResult(Manifest.permission.READ_SMS, true))
        setup.permissionChanges.onNext(PermissionResult(Manifest.permission.READ_CONTACTS, true))
        idleUntil { receiverState() == PackageManager.COMPONENT_ENABLED_STATE_ENABLED }

        // Taking back only one of the two permissions is enough to disable the receiver and return
        // the state to PERMISSION_REQUIRED.
        shadowOf(app).denyPermissions(Manifest.permission.READ_SMS)
        setup.permissionChanges.onNext(PermissionResult(Manifest.permission.READ_SMS, false))
        idleUntil { receiverState() == PackageManager.COMPONENT_ENABLED_STATE_DISABLED }
        assertEquals(SetupState.PERMISSION_REQUIRED, setup.setupState.value)
    }

    private fun receiverState() = app.packageManager.getComponentEnabledSetting(receiver)

    /**
     * Idles before each check so queued main-thread work is done. Gives up with an
     * IllegalStateException after about 10 seconds.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }
}
