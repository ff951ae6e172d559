/*
 * Checks how start-up steps are run. The first test looks at the application as started by
 * Robolectric. The others call LanguageSync.runListeners on ListenerManagers built with a chosen
 * debuggable flag and lists of step providers. Each step appends its name to ran, so the order and
 * the gaps in that list show which steps ran. Log checks poll ShadowLog, because the messages may
 * be written after runListeners returns.
 */
package di

import android.app.Application
import app.config2.BuildInfo2
import app.init2.Callback
import app.init2.ListenerManager
import app.jobs.DefaultJobStoreProvider
import app.startup.OrderedInitHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import rx.schedulers.Schedulers
import scheduler.api.JobStoreProvider
import util.provider.Provider

/**
 * The shared start-up: the application runs the start-up steps that the graph's ListenerManager
 * holds, and a failing step follows the build's debuggable flag (logAndEmitError).
 */
@RunWith(RobolectricTestRunner::class)
class StartupStepsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The application object must be a LanguageSync, or this cast fails before any test runs.
     */
    private val graph = (app as LanguageSync).component
    private val ran = mutableListOf<String>()

    /**
     * From the program's start: the runner is marked initialized and the purchase acknowledger,
     * one of the graph's steps, has run.
     */
    @Test
    fun theApplicationRunsTheGraphsStartUpSteps() {
        assertTrue(graph.get(ListenerManager::class.java).initialized)
        // The acknowledger's run is seen only through its log line, hence the polling check.
        assertTrue(logged("handlePurchaseAcknowledgement"))
    }

    @Test
    fun inAReleaseBuildAFailingStepOrProviderIsLoggedAndTheOtherStepsRunInOrder() {
        // A provider that throws when asked for its step, as opposed to a step that throws when
        // run.
        val refused = Provider<Callback> { throw IllegalStateException("no step") }
        LanguageSync.runListeners(manager(false, listOf(step("first"), failing(), refused, step("second")),
            Provider { setOf(step("third").get()) }))
        // In a release build, the failing step and the refused provider are skipped, the later
        // ordered step still runs, and the unordered set runs after the ordered list.
        assertEquals(listOf("first", "second", "third"), ran)
        // The log names the step by its toString, which failing() sets to failing step.
        assertTrue(logged("Error while executing ApplicationOnCreateListener: failing step"))
        assertTrue(logged("Error initializing ordered listener"))

        ran.clear()
        // Even when the unordered set's provider throws, the ordered steps have already run.
        LanguageSync.runListeners(manager(false, listOf(step("first")), Provider { throw IllegalStateException("no set") }))
        assertEquals(listOf("first"), ran)
        assertTrue(logged("Error initializing unordered listeners"))
    }

    @Test
    fun inADebuggableBuildAFailingStepEndsTheRun() {
        LanguageSync.runListeners(manager(true, listOf(step("first"), failing(), step("second")),
            Provider { setOf(step("third").get()) }))
        // In a debuggable build, the run stops at the failing step: neither the later ordered step
        // nor the unordered one runs.
        assertEquals(listOf("first"), ran)
        assertTrue(logged("Failed to call ordered registered listeners"))
    }

    private fun step(name: String): Provider<Callback> = Provider { Callback { ran += name } }

    private fun failing(): Provider<Callback> = Provider {
        object : Callback {
            override fun execute() = throw IllegalStateException("step failed")
            override fun toString() = "failing step"
        }
    }

    /**
     * getField finds public fields only, so it reaches debuggable without a setter. The immediate
     * scheduler runs scheduled work on the calling thread, and ran is checked as soon as
     * runListeners returns.
     */
    private fun manager(debuggable: Boolean, ordered: List<Provider<Callback>>, unordered: Provider<Set<Callback>>): ListenerManager {
        val buildInfo = BuildInfo2()
        BuildInfo2::class.java.getField("debuggable").apply { isAccessible = true }.setBoolean(buildInfo, debuggable)
        return ListenerManager(graph.get(JobStoreProvider::class.java) as DefaultJobStoreProvider, ordered, unordered,
            Schedulers.immediate(), buildInfo, OrderedInitHandler())
    }

    /**
     * Polls every 20 ms for up to five seconds and returns false once the time is up.
     */
    private fun logged(text: String): Boolean {
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            if (ShadowLog.getLogs().any { it.msg?.contains(text) == true }) {
                return true
            }
            Thread.sleep(20)
        }
        return false
    }
}
