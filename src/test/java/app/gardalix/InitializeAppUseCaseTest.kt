package app.gardalix

import android.os.Build
import android.os.Looper
import app.core.InitStateHolder
import app.core.VersionInfo
import app.error.InitStatus
import app.error.MivonixCounter
import app.result.ResourceState
import app.task.TaskHandle
import app.task.UpgradeStep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The SDK's application init: the upgrade use case compares the stored OS level and SDK version
 * (VersionInfo, as the core's Koin module builds it from the counter) with this build, runs the
 * upgrade steps when they changed, refuses a version too old to upgrade, and the init use case
 * reports the outcome on the init status that the heartbeat and sync use cases wait for.
 */
@RunWith(RobolectricTestRunner::class)
class InitializeAppUseCaseTest {
    private val status = InitStateHolder()
    private val counter = StoredVersions()
    private val upgraded = mutableListOf<TaskHandle>()
    private val step = object : UpgradeStep {
        override fun upgrade(state: TaskHandle) {
            upgraded += state
        }
    }

    @Test
    fun aFirstStartRecordsThisVersionAndCompletesInitWithoutUpgrading() {
        val states = initialize(VersionInfo(Build.VERSION.SDK_INT, 0))

        assertEquals(listOf(ResourceState.LoadingState(), ResourceState.LoadingState(), ResourceState.SuccessState(Unit)), states)
        assertEquals(emptyList<TaskHandle>(), upgraded)
        assertEquals(12100000, counter.maxRetries)
        assertEquals(Build.VERSION.SDK_INT, counter.retryCount)
        assertEquals(InitStatus.Event.APPLICATION_INIT_COMPLETED, status.observe().value)
    }

    @Test
    fun anOlderSdkVersionOrAnotherOsLevelRunsEachUpgradeStepFirst() {
        val olderSdk = VersionInfo(Build.VERSION.SDK_INT, 11000000)
        assertEquals(ResourceState.SuccessState(Unit), initialize(olderSdk).last())
        assertEquals(listOf<TaskHandle>(olderSdk), upgraded)

        val otherOs = VersionInfo(Build.VERSION.SDK_INT - 1, 12100000)
        assertEquals(ResourceState.SuccessState(Unit), initialize(otherOs).last())
        assertEquals(listOf<TaskHandle>(olderSdk, otherOs), upgraded)
        assertEquals(12100000, counter.maxRetries)
        assertEquals(InitStatus.Event.APPLICATION_INIT_COMPLETED, status.observe().value)
    }

    @Test
    fun aVersionTooOldToUpgradeFailsInitAndKeepsTheStoredVersions() {
        val states = initialize(VersionInfo(Build.VERSION.SDK_INT, 9000000))

        assertEquals(ResourceState.ErrorState(InitError.InitFailed), states.last())
        assertEquals(emptyList<TaskHandle>(), upgraded)
        assertEquals(0, counter.maxRetries)
        assertEquals(InitStatus.Event.APPLICATION_INIT_FAILED_GENERAL, status.observe().value)
    }

    private fun initialize(stored: VersionInfo): List<ResourceState<Unit, InitError>> {
        val upgrade = UpgradeUseCase(counter, stored, listOf(step), Dispatchers.Unconfined)
        val states = runBlocking { InitializeAppUseCase(status, upgrade, Dispatchers.Unconfined).observe(Unit).toList() }
        shadowOf(Looper.getMainLooper()).idle()
        return states
    }

    /** The stored SDK version (max retries) and OS level (retry count) that the upgrade writes. */
    private class StoredVersions : MivonixCounter {
        private var max = 0
        private var retry = 0
        override fun setMaxRetries(value: Int) { max = value }
        override fun setRetryCount(value: Int) { retry = value }
        override fun getMaxRetries() = max
        override fun getRetryCount() = retry
        override fun isExhausted() = false
        override fun reset() = Unit
        override fun observeCounter(): MutableStateFlow<Boolean> = MutableStateFlow(false)
    }
}
