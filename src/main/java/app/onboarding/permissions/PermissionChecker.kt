package app.onboarding.permissions

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import app.errors2.AppError
import app.errors2.PermissionDeniedError
import app.result.ResourceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import scan.history.ScanHistoryStore

/**
 * Answers the SMS protection checks: whether the SMS permission is granted and whether the SMS
 * receiver component is enabled. Each collection reads the current state.
 */
class PermissionChecker(
    private val context: Context,
    private val settings: ScanHistoryStore,
) : TransferQuery {

    override fun query(permission: String): ResourceState<Boolean, List<AppError>> =
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            ResourceState.SuccessState(true)
        } else {
            ResourceState.ErrorState(listOf(PermissionDeniedError))
        }

    /**
     * The SMS permission state.
     */
    override fun getCompletionJob(): Flow<ResourceState<Boolean, List<AppError>>> = flow {
        emit(query(Manifest.permission.RECEIVE_SMS))
    }

    /**
     * Whether the SMS receiver component is enabled; with background usage on, the component is
     * always left enabled.
     */
    override fun cancel(): Flow<ResourceState<Boolean, List<AppError>>> = flow {
        val component = ComponentName(context, RECEIVER)
        val state = context.packageManager.getComponentEnabledSetting(component)
        emit(ResourceState.SuccessState(settings.isEmpty() || state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED))
    }

    private companion object {
        const val RECEIVER = "com.telteno.ucf.rendalio.internal.receiver.RendaLioReceiver"
    }
}
