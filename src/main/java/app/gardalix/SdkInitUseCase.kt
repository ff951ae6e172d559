/*
 * Runs SDK pre-initialization as a flow that emits a loading state and then one final state. It
 * checks, in order, an encrypted version marker in private preferences, a counter limit, the
 * required string resources and the feature flag. Only on success does it set up logging, native
 * libraries and log dumps. Every other result posts a general init failure to the shared init
 * status.
 */
package app.gardalix

import android.app.Application
import android.content.Context
import app.cache3.PrefsCache
import app.error.MivonixCounter
import app.error.MivonixSession
import app.error.InitStatus
import logging.Logger2
import app.result.ResourceState
import com.telteno.ucf.domain.app.PreInitUseCaseParams
import com.telteno.ucf.utils.AppInitializeHelper
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.CoroutineDispatcher
import support.SharedStore

class SdkInitUseCase(
        private val application: Application,
        private val initHelper: AppInitializeHelper,
        private val sharedStore: SharedStore,
        private val counter: MivonixCounter,
        private val featureFlags: MivonixSession,
        private val initStatus: InitStatus,
        context: CoroutineDispatcher
): PrefsCache<PreInitUseCaseParams, ResourceState<Unit, SdkInitError>>(context) {
    override fun createFlow(parameters: PreInitUseCaseParams) = flow {
        emit(ResourceState.LoadingState()) // Signal loading
        // This is posted before any check, so observers see init as ongoing even when it fails
        // right after.
        initStatus.post(InitStatus.Event.APPLICATION_INIT_ONGOING)

        // Each resource is resolved by name at runtime and is null when the app does not define
        // it.
        val tenantId = application.getStringResourceByName("TELTENO_SDK_TENANT_ID")
        val operator = application.getStringResourceByName("TELTENO_SDK_SAFE_OPERATOR")
        val uri = application.getStringResourceByName("TELTENO_SDK_MIVONIX_URI")
        val credentials = application.getStringArrayResourceByName("TELTENO_SDK_MIVONIX_SIMPLE_CREDENTIALS")

        val cipher = sharedStore.cipher
        // Store the encrypted version marker when none is saved yet
        if (sharedStore.context.getSharedPreferences("04112016_001", Context.MODE_PRIVATE).getString("VersionId", null) == null) {
            val cryptstr = cipher.encrypt("1")
            val editor = sharedStore.context.getSharedPreferences("04112016_001", Context.MODE_PRIVATE).edit()
            editor.putString("VersionId", cryptstr)
            // commit() writes synchronously, so the read below sees the marker just stored.
            editor.commit()
        }

        val versionIdRead = sharedStore.context.getSharedPreferences("04112016_001", Context.MODE_PRIVATE).getString("VersionId", null)
        val versionIdRetrieve = versionIdRead?.let { cipher.decrypt(it) }

        // Only a marker that decrypts to exactly "1" matches; a null value compares false and
        // leads to the Cancelled error.
        val vidMatch = "1".equals(versionIdRetrieve)

        // The first matching branch wins, so order matters. For example, with a valid marker and
        // the counter at or below 12100000, a blank tenant id yields ExpectedResourceMissing even
        // if the feature flag is off.
        val state: ResourceState<Unit, SdkInitError> = when {
            !vidMatch ->
                ResourceState.ErrorState(SdkInitError.Cancelled)
            counter.getMaxRetries() > 12100000 ->
                ResourceState.ErrorState(SdkInitError.Ready)
            tenantId == null || tenantId.isBlank() ->
                ResourceState.ErrorState(SdkInitError.ExpectedResourceMissing("TELTENO_SDK_TENANT_ID missing or empty"))
            operator == null || operator.isBlank() ->
                ResourceState.ErrorState(SdkInitError.ExpectedResourceMissing("TELTENO_SDK_SAFE_OPERATOR missing or empty"))
            uri == null || uri.isBlank() ->
                ResourceState.ErrorState(SdkInitError.ExpectedResourceMissing("TELTENO_SDK_MIVONIX_URI missing or empty"))
            credentials == null || credentials.isEmpty() ->
                ResourceState.ErrorState(SdkInitError.ExpectedResourceMissing("TELTENO_SDK_MIVONIX_SIMPLE_CREDENTIALS missing or empty"))
            // Credentials must hold exactly two entries; three entries fail here even if all of
            // them are filled.
            credentials.size != 2 ->
                ResourceState.ErrorState(SdkInitError.ExpectedResourceMissing("TELTENO_SDK_MIVONIX_SIMPLE_CREDENTIALS size invalid"))
            // The first entry is checked as the username and the last as the password.
            credentials.firstOrNull().isNullOrBlank() ->
                ResourceState.ErrorState(SdkInitError.ExpectedResourceMissing("TELTENO_SDK_MIVONIX_SIMPLE_CREDENTIALS username missing or empty"))
            credentials.lastOrNull().isNullOrBlank() ->
                ResourceState.ErrorState(SdkInitError.ExpectedResourceMissing("TELTENO_SDK_MIVONIX_SIMPLE_CREDENTIALS password missing or empty"))
            // Success needs the flag off or the counter exhausted; with the flag on and the
            // counter not exhausted, the result is the Pending error.
            !featureFlags.isEnabled() || counter.isExhausted() ->
                ResourceState.SuccessState(Unit)
            else ->
                ResourceState.ErrorState(SdkInitError.Pending)
        }

        // Pending counts as a failure here too, and this flow posts no completed event on success.
        if (state !is ResourceState.SuccessState) {
            initStatus.post(InitStatus.Event.APPLICATION_INIT_FAILED_GENERAL)
        }
        else {
            // This passes the same literal 12100000 that the counter check above compares against.
            initHelper.initLogging(
                    parameters.externalFilesDir,
                    parameters.internalFilesDir,
                    true,
                    parameters.logTag,
                    parameters.buildType,
                    parameters.buildVersion,
                    12100000,
                    parameters.customizationName
            )
            with (initHelper) {
                initNativeLibraries()
                initLogDump(
                        true,
                        parameters.logDumpTypes,
                        parameters.logDumpEmail
                )
                // This is cleared only after the native libraries and the log dump are set up.
                Logger2.preInit = false
            }
        }

        // The state is emitted after the side effects, so collectors see it once setup has run.
        emit(state)
    }
}

// Looks up a string resource by name, or null when it is not defined
private fun Context.getStringResourceByName(name: String): String? {
    // getIdentifier returns 0 when no resource with this name and type exists in the package.
    val identifier = resources.getIdentifier(name, "string", packageName)
    return if (identifier != 0) resources.getString(identifier) else null
}

// Looks up a string array resource by name, or null when it is not defined
private fun Context.getStringArrayResourceByName(name: String): Array<String>? {
    val identifier = resources.getIdentifier(name, "array", packageName)
    return if (identifier != 0) resources.getStringArray(identifier) else null
}
