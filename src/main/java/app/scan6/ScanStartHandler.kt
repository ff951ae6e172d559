/*
 * When a scan is reported in progress, runs the post-scan storage permission checks once. The
 * checks end in one of three ways: the cancelled view, the error view, or a permission request.
 * The attached flag guards them against repeat runs.
 */
package app.scan6

import app.util.iter.p_2

class ScanStartHandler(private val presenter: DeviceScanPresenter) : (Boolean) -> Unit {

    override fun invoke(scanInProgress: Boolean) {
        presenter.attached.get()
        presenter.logger.debug("security scanner finishScan, is finished..." + scanInProgress)
        // getAndSet(false) lets only a call that finds the flag true proceed. Later calls do
        // nothing until a request branch sets the flag back to true.
        if (scanInProgress && presenter.attached.getAndSet(false)) {
            presenter.logger.debug("finishScan() post scan operations")
            val isSandTierOrLower: Boolean = presenter.androidVersionUtils.isSandTierOrLowerDevice
            val view = presenter.view
            val permissionsChecker = presenter.permissionsChecker
            val permissionManger = presenter.permissionManager
            val permissionsActivityWrapper = presenter.permissionsActivityWrapper
            val classList = p_2.w(presenter.storagePermissions)
            // Branch order matters. On a low-tier device with storage permission missing, the scan
            // is cancelled without asking. Otherwise, a missing permission is requested, or the
            // error view is shown if it is permanently denied. Missing extra permissions, checked
            // only after storage is granted, cancel the scan.
            if (isSandTierOrLower && !permissionsChecker.checkPermission(classList)) {
                view.showScanCancelled()
            } else if (!permissionsChecker.checkPermission(classList) &&
                    !permissionManger.isPermanentlyDenied(permissionsActivityWrapper, classList)
            ) {
                presenter.attached.set(true)
                permissionManger.requestPermissions(
                    permissionsActivityWrapper, presenter.storagePermissions,
                    false
                )
            } else if (!permissionsChecker.checkPermission(classList) &&
                    permissionManger.isPermanentlyDenied(permissionsActivityWrapper, classList)
            ) {
                view.showScanError()
            } else if (!presenter.extraPermissions.isEmpty() && permissionsChecker.checkPermission(classList) &&
                    !permissionsChecker.checkPermission(
                        p_2.x(presenter.extraPermissions)
                    )
            ) {
                view.showScanCancelled()
            } else {
                // Any other case also re-arms the flag and requests the storage permissions.
                presenter.attached.set(true)
                permissionManger.requestPermissions(
                    permissionsActivityWrapper, presenter.storagePermissions,
                    false
                )
            }
        }
    }
}
