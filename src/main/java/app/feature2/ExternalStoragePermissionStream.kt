/*
 * Emits whether storage scanning can go ahead. Both scan option switches must be enabled and the
 * storage permission must be granted. When scanning is not immediate, the stream is a single
 * false. Stored grants are replayed first, then live permission changes follow.
 */
package app.feature2

import app.device2.SdkVersion
import app.security.event.ScanOptionsProvider
import permission.model.PermissionResult
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable
import java.util.HashSet

/**
 * This function emits boolean value if ExternalStorage permission is granted or not.
 */
class ExternalStoragePermissionStream(
    private val settingsProvider: ScanOptionsProvider,
    private val permissionsChanges: Observable<PermissionResult>,
    private val grantedPermissions: HashSet<PermissionResult>,
    private val sdkVersionChecker: SdkVersion
) : (Boolean) -> Observable<Boolean> {
    override fun invoke(scanningImmediately: Boolean): Observable<Boolean> =
        if (scanningImmediately) {
            val settingsStream =
                settingsProvider.status.map(SettingsBothEnabledMapper)

            // Concat sends the stored grants before any live change, so a permission already known
            // at subscription counts without waiting for a new change.
            Observable.concat(
                Observable.from(grantedPermissions),
                permissionsChanges
            ).filter(ManageExternalStoragePermissionMatcher(sdkVersionChecker))
                .map(PermissionGrantMapper)
                .let {
                    // combineLatest emits only after both streams have produced a value, then
                    // re-applies the AND on every new settings or permission value.
                    Observable.combineLatest(settingsStream, it, BooleanAndCombiner)
                }.distinctUntilChanged()
        } else {
            ScalarSynchronousObservable.create(false)
        }
}
