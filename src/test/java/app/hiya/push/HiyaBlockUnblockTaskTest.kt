package app.hiya.push

import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import app.di.components.ServiceLocator
import client.CompanionServerStandIn
import com.att.mobilesecurity.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import scheduler.api.JobStoreProvider
import standin.carrier.CarrierLinePartner

/**
 * A call notification's block and unblock actions go through the graph's executors: the number's
 * task is scheduled, run by WorkManager through the tasks' executor factory, sent to the line's
 * block list on the companion server and told to the user.
 */
@RunWith(RobolectricTestRunner::class)
class HiyaBlockUnblockTaskTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Records every request it receives; it is started before each test and shut down after it.
     */
    private val standIn = CompanionServerStandIn()

    @Before
    fun setUp() {
        standIn.start()
        try {
            // WorkManager throws IllegalStateException when it is initialised a second time in the
            // process, so a later test reuses the instance that already exists.
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
    }

    @After
    fun tearDown() = standIn.shutdown()

    /**
     * commit() writes the token synchronously, so it is stored before the notification schedules
     * its task; the failing test leaves it out.
     */
    private fun signInLine() {
        app.getSharedPreferences("companion", Context.MODE_PRIVATE).edit()
            .putString(CarrierLinePartner.TOKEN_KEY, "oidc-token-of-the-line").commit()
    }

    // WorkManager hands the task to its worker from the main thread, so it runs while that is idled.
    private fun awaitRequest(method: String, pathEnd: String): okhttp3.mockwebserver.RecordedRequest {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline &&
            standIn.requests.none { it.method == method && it.path.orEmpty().endsWith(pathEnd) }
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives WorkManager's background threads time to send the request between
            // idles of the main looper.
            Thread.sleep(20)
        }
        return standIn.awaitRequest(method, pathEnd)
    }

    /**
     * Returns the latest toast, not a new one, so a test that expects a second toast must reset
     * ShadowToast first.
     */
    private fun awaitToast(): String? {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowToast.getTextOfLatestToast()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun blockThenUnblockFromTheNotificationReachTheBlockListAndTellTheUser() {
        signInLine()
        val component = ServiceLocator.get(HiyaComponent::class.java)

        component.notifier.showNotification("+16502530001", "NOTIFICATION_ID_HIYA_FLAGGED+16502530001", null, true)

        val block = awaitRequest("POST", "/lines/16502530000/blockList")
        assertEquals("""{"phone":"+16502530001","type":"E164PhoneNumberRule"}""", block.body.readUtf8())
        // The toast shows the number without its country prefix and with dashes, e.g. +16502530001
        // becomes 650-253-0001.
        assertEquals(app.getString(R.string.att_hiya_notification_calls_will_be_blocked, "650-253-0001"), awaitToast())

        // Without the reset, awaitToast would return the block toast again at once.
        ShadowToast.reset()
        standIn.blockList = """[{"phone":"+16502530001","type":"E164PhoneNumberRule"}]"""
        component.callNotifier.showNotification("+16502530001", "NOTIFICATION_ID_HIYA_AUTO_BLOCKED+16502530001", null, true)

        val unblock = awaitRequest("DELETE", "/lines/16502530000/blockList")
        assertTrue(unblock.body.readUtf8().contains("+16502530001"))
        assertEquals(app.getString(R.string.att_hiya_notification_calls_will_be_ublocked, "650-253-0001"), awaitToast())
    }

    /**
     * A line that has not signed in with the carrier gets no block: the task stays scheduled to
     * run again and nothing is told.
     */
    @Test
    fun aBlockThatFailsIsRunAgainLater() {
        // No signInLine here, so the line has no token.
        val component = ServiceLocator.get(HiyaComponent::class.java)

        component.notifier.showNotification("+16502530002", "NOTIFICATION_ID_HIYA_FLAGGED+16502530002", null, true)

        val store = ServiceLocator.get(JobStoreProvider::class.java).get()
        val workManager = WorkManager.getInstance(app)
        val deadline = System.currentTimeMillis() + 20_000
        // Waits until an attempt of the number's unique work has run and is no longer RUNNING, so
        // the checks below see a finished attempt.
        while (System.currentTimeMillis() < deadline &&
            workManager.getWorkInfosForUniqueWork("HIYA_NOTIFICATION_BLOCK_TASK_TAG+16502530002").get()
                .none { it.runAttemptCount > 0 && it.state != androidx.work.WorkInfo.State.RUNNING }
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(standIn.requests.none { it.path.orEmpty().endsWith("/blockList") })
        // cancel returns true, which shows the failed task is still held in the job store.
        assertTrue(store.cancel("HIYA_NOTIFICATION_BLOCK_TASK_TAG+16502530002"))
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
