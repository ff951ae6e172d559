/*
 * Runs SdkInitUseCase with a real AppInitializeHelper and SharedStore on the application, a
 * counter whose max retries holds the stored SDK version, and a session that reports itself
 * disabled. Between calls to initialize, the tests change the encrypted VersionId marker and the
 * counter, so each run stops at a later check. The checks come in order: marker, then stored
 * version, then vendor settings. initialize collects the whole flow on the calling thread and
 * drains the main looper before the init status is read.
 */
package app.gardalix

import android.content.Context
import android.os.Looper
import app.core.InitStateHolder
import app.error.InitStatus
import app.error.MivonixCounter
import app.error.MivonixSession
import app.result.ResourceState
import com.telteno.ucf.domain.app.PreInitUseCaseParams
import com.telteno.ucf.utils.AppInitializeHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.SharedStore

/**
 * The SDK's pre-init: the encrypted version marker is written once and must read back as "1", a
 * stored SDK version newer than this build stops it, and the vendor's settings (tenant, operator,
 * service address, credentials) must be present; each failure is posted as a failed init.
 */
@RunWith(RobolectricTestRunner::class)
class SdkInitUseCaseTest {
    private val application = RuntimeEnvironment.getApplication()
    private val store = SharedStore(application)
    private val counter = StoredVersion()
    private val status = InitStateHolder()
    /**
     * The VersionId marker is kept in this preference file, encrypted with the store's cipher.
     */
    private val markers = application.getSharedPreferences("04112016_001", Context.MODE_PRIVATE)
    /**
     * This is the helper's settings file, and a failed init leaves KEY_LOG_TAG out of it.
     */
    private val settings = application.getSharedPreferences(AppInitializeHelper.PREFERENCES, Context.MODE_PRIVATE)

    @Test
    fun aFirstStartStoresTheMarkerAndStopsAtTheVendorSettingsThatTheBuildLeavesEmpty() {
        val states = initialize()

        // A first run writes the marker itself, and it decrypts to 1.
        assertEquals("1", store.cipher.decrypt(markers.getString("VersionId", null)))
        // There are exactly two states: loading, then an error naming the first missing vendor
        // setting, the tenant id.
        assertEquals(
            listOf(ResourceState.LoadingState(), ResourceState.ErrorState(SdkInitError.ExpectedResourceMissing("TELTENO_SDK_TENANT_ID missing or empty"))),
            states
        )
        assertEquals(InitStatus.Event.APPLICATION_INIT_FAILED_GENERAL, status.observe().value)
        assertFalse(settings.contains(AppInitializeHelper.KEY_LOG_TAG))
    }

    @Test
    fun anotherMarkerCancelsAndANewerStoredVersionIsRefusedBeforeTheSettingsAreRead() {
        // The marker is encrypted the same way as the use case's own marker, so only the value
        // differs.
        markers.edit().putString("VersionId", store.cipher.encrypt("2")).commit()
        assertEquals(ResourceState.ErrorState(SdkInitError.Cancelled), initialize().last())

        markers.edit().putString("VersionId", store.cipher.encrypt("1")).commit()
        // The stored version is one above 12100000, which the run refuses with Ready as its error.
        counter.setMaxRetries(12100001)
        assertEquals(ResourceState.ErrorState(SdkInitError.Ready), initialize().last())

        // 12100000 itself passes, and reaching the tenant id check shows that the marker and
        // version checks both passed.
        counter.setMaxRetries(12100000)
        assertEquals(SdkInitError.ExpectedResourceMissing("TELTENO_SDK_TENANT_ID missing or empty"), (initialize().last() as ResourceState.ErrorState).error)
        assertEquals(InitStatus.Event.APPLICATION_INIT_FAILED_GENERAL, status.observe().value)
    }

    private fun initialize(): List<ResourceState<Unit, SdkInitError>> {
        val useCase = SdkInitUseCase(application, AppInitializeHelper(application), store, counter, SessionOff, status, Dispatchers.Unconfined)
        val params = PreInitUseCaseParams("att", application.getExternalFilesDir(null).toString(), application.filesDir.toString())
        // toList waits for the flow to complete, and with Unconfined the flow runs on this thread
        // inside runBlocking.
        val states = runBlocking { useCase.observe(params).toList() }
        // This lets anything posted to the main looper run before the test reads the init status.
        shadowOf(Looper.getMainLooper()).idle()
        return states
    }

    /** The stored SDK version (max retries), as UpgradeUseCase writes it. */
    private class StoredVersion : MivonixCounter {
        private var max = 0
        override fun setMaxRetries(value: Int) { max = value }
        /**
         * Retry count writes are dropped, and reads give 0.
         */
        override fun setRetryCount(value: Int) = Unit
        override fun getMaxRetries() = max
        override fun getRetryCount() = 0
        override fun isExhausted() = false
        override fun reset() = Unit
        override fun observeCounter(): MutableStateFlow<Boolean> = MutableStateFlow(false)
    }

    /** A session that is off; nothing implements MivonixSession in the tree yet. */
    private object SessionOff : MivonixSession {
        /**
         * Every member but isEnabled throws UnsupportedOperationException, so a run that uses the
         * session beyond isEnabled fails.
         */
        override fun submit(marker: String, code: String, event: String) = throw UnsupportedOperationException()
        override fun observeResult() = throw UnsupportedOperationException()
        override fun isEnabled() = false
        override fun observeMivonixState() = throw UnsupportedOperationException()
        override fun cancel() = throw UnsupportedOperationException()
        override fun getStatusFlow() = throw UnsupportedOperationException()
        override fun requestResult(force: Boolean) = throw UnsupportedOperationException()
    }
}
