/*
 * Tests the screen-lock check at two levels. KeyguardSecureCheck reports the keyguard's secure
 * flag, which the test switches through Robolectric's shadow. SecureStateUseCase's flow, built
 * over a polling DeviceLockMonitor, must emit the secured state and then the removal, and nothing
 * else. A RecordingTracker shows that exactly one analytics event is logged.
 */
package lockscreen

import android.app.KeyguardManager
import android.content.Context
import app.permissions.EventTracker
import app.result.Outcome
import breach2.DeviceLockMonitor
import com.telteno.upstream.ErrorData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/**
 * The screen-lock (passcode) check: the keyguard's secure state read by KeyguardSecureCheck and
 * polled by DeviceLockMonitor, which SecureStateUseCase turns into a stream of changes.
 */
@RunWith(RobolectricTestRunner::class)
class PasscodeCheckTest {
    /**
     * Records event names, screen codes, user ids and "flush" in one synchronized list, because
     * the monitor runs on Dispatchers.Default and may log off the test's thread; trackEvent
     * records nothing and returns an empty JSONObject.
     */
    private class RecordingTracker : EventTracker {
        val events: MutableList<String> = Collections.synchronizedList(mutableListOf())
        override fun trackEvent(vararg params: Any?) = JSONObject()
        override fun logEvent(eventName: String, payload: JSONObject?, error: ErrorData?, flag: Boolean) {
            events += eventName
        }
        override fun trackScreen(code: String, action: String, contextData: JSONObject?) {
            events += code
        }
        override fun setUserId(userId: String) {
            events += userId
        }
        override fun flush() {
            events += "flush"
        }
    }

    private val keyguardManager = RuntimeEnvironment.getApplication()
        .getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

    @Test
    fun keyguardCheckReportsWhetherALockIsSet() {
        val check = KeyguardSecureCheck(keyguardManager)
        shadowOf(keyguardManager).setIsDeviceSecure(true)
        // runSafely wraps the keyguard's current secure state in Outcome.Success, read afresh on
        // each call.
        assertEquals(Outcome.Success(true), check.runSafely(Unit))
        shadowOf(keyguardManager).setIsDeviceSecure(false)
        assertEquals(Outcome.Success(false), check.runSafely(Unit))
    }

    @Test
    fun removingThePasscodeIsEmittedOnceAndLogged() = runBlocking {
        shadowOf(keyguardManager).setIsDeviceSecure(true)
        val tracker = RecordingTracker()
        val monitor = DeviceLockMonitor(keyguardManager, Dispatchers.Default, tracker)
        val useCase = SecureStateUseCase(monitor, Dispatchers.Default)

        // Bounds the whole exchange, so a monitor that never reports a change fails the test after
        // 15 s and does not hang.
        withTimeout(15_000) {
            val emitted = mutableListOf<Outcome<Boolean>>()
            // take(2) ends the collection after two emissions, so join returns only once the
            // change has been seen; a repeated true would fill the list as [true, true] and fail
            // the assertion below.
            val collector = launch { useCase.buildFlow(Unit).take(2).toList(emitted) }
            // The monitor starts as secured; once the lock is removed the next polls report it.
            monitor.flow.first { it }
            shadowOf(keyguardManager).setIsDeviceSecure(false)
            monitor.flow.first { !it }
            collector.join()
            assertEquals(listOf(Outcome.Success(true), Outcome.Success(false)), emitted)
        }
        // Checked after the timeout block, so the single passcode-missing event has been logged by
        // the time the second emission arrived.
        assertEquals(listOf("device_protection_passcode_missing_event"), tracker.events.toList())
    }
}
