/*
 * Scan task that runs a package scan and a file scan as one job, and combines the two children in
 * cancel, results and progress. Results drain from the package job first and fall through to the
 * file job once the package job yields null. After each scan call, progress is the sum of both
 * children's progress.
 */
package app.scan4;

import java.util.ArrayList;

public class CompositeJob extends BaseScanTask {
    public final PackageScanJob packageJob;
    public final ExistingUserPages fileJob;

    public CompositeJob(long id, boolean urgent, PackageScanJob packageJob, ExistingUserPages fileJob, ArrayList filters) {
        super(id, null, urgent, false, filters);
        this.packageJob = packageJob;
        this.fileJob = fileJob;
    }

    public CompositeJob(long id, boolean boot, ArrayList filters) {
        super(id, null, boot, true, filters);
        // Both children share the negated parent id, so parent 42 gives child id -42.
        long childId = -id;
        PackageScanJob packageScan = new PackageScanJob(childId, true);
        this.packageJob = packageScan;
        ExistingUserPages storageScan = new ExistingUserPages(childId, boot, null);
        this.fileJob = storageScan;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public final void cancel() {
        this.packageJob.cancel();
        this.fileJob.cancel();
        this.state = Task2.TaskState.CANCELLED;
    }

    @Override
    public final BaseScanTask.ScanResult2 nextResult() {
        BaseScanTask.ScanResult2 result = this.packageJob.nextResult();
        return result == null ? this.fileJob.nextResult() : result;
    }

    @Override
    public final boolean scan() {
        PackageScanJob packageScan = this.packageJob;
        boolean packagesScanned = packageScan.scan();
        ExistingUserPages storageScan = this.fileJob;
        // Because && short-circuits, the storage scan runs only when the package scan returns
        // true; otherwise the method returns false without scanning storage.
        boolean success = packagesScanned && storageScan.scan();
        long packageProgress = packageScan.getProgress();
        long storageProgress = storageScan.getProgress();
        this.setProgress(packageProgress + storageProgress);
        return success;
    }
}
