package app.scan.model

/**
 * Receiver of what the scan service reports: the events of scan jobs and the progress of removing
 * threats. Each listener overrides the events it handles; the others are ignored.
 */
abstract class ScanCallbackStub {
    open fun onJobStarted(type: ScanType, jobId: Long) {}

    open fun onJobLabel(jobId: Long, label: String?) {}

    open fun onFilesCounted(filesToScan: Int, jobId: Long) {}

    open fun onFileScanned(jobId: Long, fileName: String?) {}

    open fun onInfectionDetected(info: ThreatFileInfo, jobId: Long) {}

    open fun onScanError(executable: String?, result: ResultCode, jobId: Long) {}

    open fun onJobCompleted(type: ScanType, result: ScanProgress, jobId: Long) {}

    open fun onStarted() {}

    open fun onUninstallStatus(packageName: String, result: UninstallResult) {}

    open fun onComplete() {}
}
