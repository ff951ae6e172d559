/*
 * Records scan task state in the data manager and reports it to registered remote callbacks.
 * broadcastStatus is the hub: it saves the task, stores a per-path status for some task types,
 * then calls each callback with the method matching the change. reportCompleted, reportResult and
 * reportError update the task and route through it. reportInfection saves the infection and
 * notifies callbacks directly, sending a permission-protected broadcast when no callback takes it.
 * Broadcasts hold the callback list's lock so that each begin and finish pair up.
 */
package app.scan4;

import android.content.Intent;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import app.scan.LogUtil;
import app.scan.ScanResults;
import app.data.ScanDataSource;
import com.telteno.ufo.ScanServiceImpl;
import com.telteno.ufo.ScanStatusCallback;
import com.telteno.ufo.ScanTarget;
import com.telteno.ufo.contentprovider.ScanDataManager;

public final class ScanStatusNotifier {

    /**
     * Backing data source; every use casts it to ScanDataManager.
     */
    public final ScanDataSource listener;
    public final RemoteCallbackList<ScanStatusCallback> callbacks;

    public ScanStatusNotifier(RemoteCallbackList callbacks,
                              ScanDataManager listener) {
        // A null callback list is rejected at once, while a null listener is accepted here.
        if (callbacks == null) {
            throw new IllegalArgumentException();
        } else {
            this.callbacks = callbacks;
            this.listener = listener;
        }
    }

    /**
     * Saves the task on every call, whatever the change or task type.
     */
    public final void broadcastStatus(StatusChange change, BaseScanTask task, int resultCode) {
        ((ScanDataManager) this.listener).saveJob(task);
        // The path status below is written only for these task type codes; any other type goes
        // straight to the callbacks.
        int type = task.getType();
        if (type == 1 ||
                type == 3 ||
                type == 6 ||
                type == 5 ||
                type == 7 ||
                type == 8) {

            // Only per-file changes carry a path status; job start, completion and file
            // enumeration do not.
            if (change == StatusChange.STATUS_CHANGE_FILE_SCAN_STARTED
                    || change == StatusChange.STATUS_CHANGE_FILE_SCANNED
                    || change == StatusChange.STATUS_CHANGE_SCAN_ERROR) {

                ScanDataSource source = this.listener;
                String path = task.lastPath;

                // status stored for the path: 1 started, 2 scanned, 3 error
                int status = 0;
                switch (change) {
                    case STATUS_CHANGE_SCAN_ERROR -> {
                        status = 3;
                    }

                    case STATUS_CHANGE_FILE_SCAN_STARTED -> {
                        status = 1;
                    }

                    case STATUS_CHANGE_FILE_SCANNED -> {
                        status = 2;
                    }
                }
                ((ScanDataManager) source).updateAppDataStatus(path, status);
            }
        }

        // Holding the list's lock keeps beginBroadcast and finishBroadcast paired, since
        // RemoteCallbackList allows only one broadcast at a time.
        synchronized (this.callbacks) {
            int numCallbacks = this.callbacks.beginBroadcast();

            // Walks the callbacks from the last index down to zero, so three callbacks are called
            // at indexes 2, 1 and 0.
            while (numCallbacks > 0) {
                numCallbacks--;
                ScanStatusCallback callback = this.callbacks.getBroadcastItem(numCallbacks);

                // A RemoteException from one callback, such as a dead process, is ignored so the
                // remaining callbacks are still called.
                try {
                    switch (change) {
                        case STATUS_CHANGE_JOB_COMPLETED:
                            callback.onStatusChanged(task.getType(), ScanResults.getResultCode(task), task.id, task.extras);
                            break;

                        case STATUS_CHANGE_FILE_SCAN_STARTED:
                            callback.onError(task.id, task.extras, task.lastPath);
                            break;

                        case STATUS_CHANGE_FILE_SCANNED:
                            // Only this case uses the resultCode argument; the other changes read
                            // their codes from the task or from ScanResults.
                            callback.onProgress(resultCode, task.extras, task.lastPath, task.id);
                            break;

                        case STATUS_CHANGE_JOB_STARTED:
                            callback.onStarted(task.getType(), task.id, task.extras);
                            break;

                        case STATUS_CHANGE_FILES_ENUMERATED:
                            // The task's long progress is narrowed to int for the callback.
                            callback.onFinished((int) task.getProgress(), task.id, task.extras);
                            break;

                        case STATUS_CHANGE_SCAN_ERROR:
                            callback.onWarning(task.resultCode, task.extras, task.lastPath, task.id);
                            break;
                    }
                } catch (RemoteException ignore) {

                }
            }

            // Must follow every beginBroadcast before another broadcast can start.
            this.callbacks.finishBroadcast();
        }
    }

    public final void reportCompleted(BaseScanTask task) {
        if (task != null) {
            // Marks the task completed and stamps the finish time before broadcasting, so the save
            // inside broadcastStatus stores both.
            task.state = Task2.TaskState.COMPLETED;
            task.finishTime = System.currentTimeMillis();
            int resultCode = task.resultCode;

            // Job targets are scheduled only for result code 0 or 101; any other code just
            // broadcasts completion.
            if (resultCode == 0 || resultCode == 101) {
                ((ScanDataManager) this.listener).scheduleJobTargets(task);
            }

            // The resultCode argument is unused for completion, because callbacks get the code
            // from ScanResults instead.
            broadcastStatus(StatusChange.STATUS_CHANGE_JOB_COMPLETED, task, 0);
        }
    }

    public final void reportInfection(ScanTarget target, BaseScanTask task) {
        if (task != null) {
            // The found count is raised and saved before the infection row is written.
            ++task.found;
            ((ScanDataManager) this.listener).saveJob(task);
            long id = task.id;
            // The id returned by insertOrUpdateInfection is stored in target.rowId and then passed to
            // isJobFlagged.
            long jobId = target.rowId = ((ScanDataManager) this.listener).insertOrUpdateInfection(target, id);

            // A flagged job skips all notification, but the infection is still logged below.
            if (!((ScanDataManager) this.listener).isJobFlagged(jobId)) {

                synchronized (this.callbacks) {
                    final int count = this.callbacks.beginBroadcast();
                    int numCallbacks = count;
                    // Set when any callback call returns without a RemoteException.
                    boolean anyNotified = false;

                    while (numCallbacks > 0) {
                        numCallbacks--;
                        ScanStatusCallback callback = this.callbacks.getBroadcastItem(numCallbacks);

                        try {
                            callback.onScanResult(target, task.id, task.extras);
                            anyNotified = true;
                        } catch (RemoteException ignore) {
                        }
                    }

                    this.callbacks.finishBroadcast();
                    // nobody received the callback: fall back to a permission-protected broadcast
                    if (!anyNotified) {
                        Intent intent = new Intent("com.telteno.action.infection");
                        intent.putExtra("com.telteno.extra_infection", target);
                        String packageName = ScanServiceImpl.appContext.getPackageName();
                        // The permission name is the app's package name plus a fixed suffix, so
                        // only receivers holding it get the broadcast.
                        String permission = packageName + ".permission.infectionbroadcast";
                        ScanServiceImpl.appContext.sendBroadcast(intent, permission);
                    }
                }
            }

            String name = target.infectionName;
            // A missing infection name is logged with a placeholder.
            if (name == null) {
                name = "(no name available)";
            }

            // infectionType 1 is logged as malware, 2 as potentially unwanted, and any other value
            // as an unknown type.
            int severity = target.infectionType;
            String msg;
            if (severity == 1) {
                msg = new StringBuilder("Infection found - Malware: ").append(name).append(" - Job ID: ").append(task.id).toString();
                if (msg != null) {
                    LogUtil.log(msg);
                }
            } else if (severity == 2) {
                msg = new StringBuilder("Infection found - Potentially Unwanted: ").append(name).append(" - Job ID: ").append(task.id).toString();
                if (msg != null) {
                    LogUtil.log(msg);
                }
            } else {
                msg = new StringBuilder("Infection found - unknown type: ").append(name).append(" - Job ID: ").append(task.id).toString();
                if (msg != null) {
                    LogUtil.log(msg);
                }
            }
        }
    }

    public final void reportResult(ScanServiceImpl.ScanResultCode result, BaseScanTask task) {
        if (task != null) {
            // Counts every reported file, whatever its result.
            ++task.scanned;
            int code;
            // Maps the scan result to the code passed to the callbacks' onProgress; ERROR,
            // AUTHENTICATION_ERROR and EXPIRED all share 5, and any unlisted value gives 0.
            switch (result) {
                case CLEAN:
                    code = 1;
                    break;

                case INFECTED:
                    code = 2;
                    break;

                case INFECTED_PUA:
                    code = 3;
                    break;

                case CANCELLED:
                    code = 4;
                    break;

                case ERROR:
                case AUTHENTICATION_ERROR:
                case EXPIRED:
                    code = 5;
                    break;

                case WHITELISTED:
                    code = 7;
                    break;

                case UNKNOWN_SKIPPED:
                    code = 6;
                    break;

                case UNDETECTED:
                    code = 8;
                    break;

                default:
                    code = 0;
                    break;
            }

            // The broadcast comes first; the branches below only log.
            this.broadcastStatus(StatusChange.STATUS_CHANGE_FILE_SCANNED, task, code);

            StringBuilder buf;
            String msg;
            long id = task.id;
            // Every path logs through logger.log at level 2 with RemoteException caught, except a
            // non-clean file result, which goes through LogUtil.log.
            if (code == 1) {
                int type = task.getType();
                buf = new StringBuilder();
                // Tasks with type code 11 are logged as URL scans, with lastPath as the URL.
                if (type == 11) {
                    msg = buf.append("URLScan done for URL (").append(task.lastPath)
                            .append("): ").append(ScanResults.getResultDescription(code))
                            .append(" - Job ID: ").append(id).toString();
                    if (msg != null) {
                        try {
                            LogUtil.logger.log(2, "Ultralight", msg);
                        } catch (RemoteException exception) {
                            exception.printStackTrace();
                        }
                    }
                } else {
                    msg = buf.append("File scan done for file (").append(task.lastPath)
                            .append("): ").append(ScanResults.getResultDescription(code))
                            .append(" - Job ID: ").append(id).toString();
                    if (msg != null) {
                        try {
                            LogUtil.logger.log(2, "Ultralight", msg);
                        } catch (RemoteException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            } else {
                int type = task.getType();
                buf = new StringBuilder();
                if (type == 11) {
                    msg = buf.append("URLScan done for URL (").append(task.lastPath)
                            .append("): ").append(ScanResults.getResultDescription(code))
                            .append(" - Job ID: ").append(id).toString();
                    if (msg != null) {
                        try {
                            LogUtil.logger.log(2, "Ultralight", msg);
                        } catch (RemoteException exception) {
                            exception.printStackTrace();
                        }
                    }
                } else {
                    msg = buf.append("File scan done (").append(task.lastPath)
                            .append("): ").append(ScanResults.getResultDescription(code))
                            .append(" - Job ID: ").append(id).toString();
                    if (msg != null) {
                        LogUtil.log(msg);
                    }
                }
            }
        }
    }

    public final void reportError(BaseScanTask task, int code) {
        if (task == null) {
            return;
        }

        StringBuilder buf = new StringBuilder("Scan error: ");
        String description;
        // Codes 0 and 100 to 104 get a text, and any other code is logged as unknown.
        switch (code) {
            case 0: {
                description = "(no error)";
                break;
            }
            case 100: {
                description = "Generic error";
                break;
            }
            case 101: {
                description = "File not found";
                break;
            }
            case 102: {
                description = "Subscription expired";
                break;
            }
            case 103: {
                description = "Cancelled";
                break;
            }
            case 104: {
                description = "Network error";
                break;
            }
            default: {
                description = "(unknown)";
            }
        }

        String msg = buf.append(description).append(" - Job ID: ").append(task.id).toString();
        if (msg != null) {
            try {
                // Logged at level 5, and a RemoteException from the logger is ignored.
                LogUtil.logger.log(5, "Ultralight", msg);
            } catch (RemoteException ignore) {
            }
        }

        // The code is stored on the task before broadcasting, because the SCAN_ERROR callback
        // reads task.resultCode rather than the argument.
        task.resultCode = code;
        this.broadcastStatus(StatusChange.STATUS_CHANGE_SCAN_ERROR, task, 0);
    }

    /**
     * Kinds of status change that broadcastStatus reports; each one selects exactly one callback
     * method.
     */
    public enum StatusChange {
        STATUS_CHANGE_JOB_STARTED,
        STATUS_CHANGE_JOB_COMPLETED,
        STATUS_CHANGE_FILE_SCAN_STARTED,
        STATUS_CHANGE_FILE_SCANNED,
        STATUS_CHANGE_SCAN_ERROR,
        STATUS_CHANGE_FILES_ENUMERATED
    }
}
