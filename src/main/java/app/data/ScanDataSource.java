/*
 * Declares the operations an implementation must provide over the scanner's stored records: scan
 * jobs (by id or key), per-package application data, white list names and watched directory paths.
 * Queries return MatrixCursor objects or string lists rather than storage handles.
 */
package app.data;

import android.content.pm.PackageInfo;
import android.database.MatrixCursor;

import app.scan4.BaseScanTask;
import app.scan4.Task2;

import com.telteno.ufo.ScanServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Store of the scanner's jobs, infections, application data, white list and watched directories,
 * shared with other processes through ScanContentProvider.
 */
public interface ScanDataSource {
    void markInterruptedJobs();

    ArrayList<String> getPendingJobIds();

    boolean isWhitelisted(String packageOrFile);

    long insertDirectoryWatch(String path);

    ArrayList<String> getDirectoryWatches();

    void removeAppDataByPackage(String path);

    int deleteByKey(String key);

    /**
     * A MatrixCursor holds its rows in memory, so callers read a built result set, not a live
     * query.
     */
    MatrixCursor queryJobsByKey(String key);

    MatrixCursor queryJobs(List excludedPaths);

    MatrixCursor queryKeyValues();

    /**
     * The result is a ScanServiceImpl.ScanResultCode, so callers learn more about the package than
     * success or failure.
     */
    ScanServiceImpl.ScanResultCode recordPackageScan(PackageInfo pInfo);

    int updateJobFlag(long id, boolean checked);

    long findActiveJobId();

    void updateAppDataStatus(String path, int status);

    boolean isJobFlagged(long id);

    boolean addWhitelistName(String packageName);

    void recordAppData(String packageName, String path, String applicationName, long lastInstall, boolean removable, boolean installed, boolean systemApp, boolean launchable);

    boolean removeDirectoryWatch(String path);

    String getLastScanStatusJson();

    long insertJob(String jobTarget, int jobType, boolean isRelatedDirectory, boolean isPackage);

    ArrayList<String> getWhitelistEntries();

    void deleteStaleAppData(long cutoffTime);

    void saveJob(Task2 job);

    void scheduleJobTargets(BaseScanTask job);

    boolean hasRecentJob(int scanClass, long time);
}
