/*
 * Reports changes in all-files storage access to a telemetry subject, comparing each reading with
 * the last status saved in a PermissionHolder. execute() subscribes to the trigger, switches to
 * the permission stream, keeps only MANAGE_EXTERNAL_STORAGE grants on Android R or newer and
 * passes each distinct granted flag to updateTelemetryState on the background scheduler. It also
 * checks current access once, from R up to but not including Tiramisu, if a status was saved
 * before.
 */
package app.storage

import android.os.Build
import app.device2.SdkVersion
import app.device2.StorageAccessChecker
import app.init2.Callback
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory as LoggerSource
import rx.Observable
import rx.Scheduler
import app.reactive.ValueSubject
import telemetry.TelemetryPermissionState

internal class ExternalStoragePermissionController(
    val backgroundScheduler: Scheduler,
    val permissionStateObservable: Observable<PermissionGrant>,
    val externalStoragePermissionDatastore: PermissionHolder,
    val androidVersionUtils: SdkVersion,
    val manageExternalStorage: StorageAccessChecker,
    val telemetryInitiationTrigger: Observable<Void>,
    val telemetryPermissionStateSubject: ValueSubject<TelemetryPermissionState>
) : Callback {
    val logger: Logger = LoggerSource
        .getLogger(
            ExternalStoragePermissionController::class.java
        )

    /**
     * Example: stored GRANTED with false received sends previous true and current false, then
     * stores NOT_GRANTED; stored NULL always sends, with previous false.
     */
    fun updateTelemetryState(permissionState: Boolean) {
        // report only when the stored state differs from the received one
        when (externalStoragePermissionDatastore.getPermission()) {
            PermissionStatus.NULL -> {
            }
            PermissionStatus.NOT_GRANTED -> {
                if (!permissionState) {
                    return
                }
            }
            PermissionStatus.GRANTED -> {
                if (permissionState) {
                    return
                }
            }
        }

        // The previous value is read here, before setPermission below overwrites it.
        telemetryPermissionStateSubject.onNext(
            TelemetryPermissionState(
                "external_storage_permission",
                externalStoragePermissionDatastore.getPermission() == PermissionStatus.GRANTED,
                permissionState,
                false
            )
        )
        externalStoragePermissionDatastore.setPermission(
            if (!permissionState) {
                PermissionStatus.NOT_GRANTED
            } else {
                PermissionStatus.GRANTED
            }
        )
    }

    /**
     * distinctUntilChanged sits after switchMap, so repeats are dropped across triggers as well;
     * repeats across runs are caught by the stored status check.
     */
    override fun execute() {
        telemetryInitiationTrigger
            .switchMap(PermissionObservableFunction(this))
            .filter(
                AndroidVersionCheckFunction(this)
            )
            .filter(
                ManageStorageFilter
            )
            .map(
                IsGrantedFunction
            )
            .distinctUntilChanged()
            .observeOn(backgroundScheduler)
            .subscribeOn(backgroundScheduler)
            .subscribe(TelemetryPermissionListener(this))

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && androidVersionUtils.isSdkAtLeast(
                Build.VERSION_CODES.R
            )
        ) {
            // Skipped while no status has been stored, so the first status is recorded from the
            // stream instead.
            when (externalStoragePermissionDatastore.getPermission()) {
                PermissionStatus.NULL -> {
                }
                else -> {
                    updateTelemetryState(
                        manageExternalStorage.hasAllFilesAccess()
                    )
                }
            }
        }
    }
}
