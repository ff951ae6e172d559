/*
 * Declares log upload operations: getting and deleting zipped logs, sending them to the backend
 * with a Single<Boolean> result, and setting headers.
 */
package logmanager;

import com.peltara.logmanagercore.LogHeaderInformation;

import java.io.File;

import rx.Single;

public interface LogUploader {
    void deleteZippedLogs();

    Single<File> getZippedLogsFile();

    Single<Boolean> sendCompressedLogsToBackend();

    void setHeaderCallBack(LogHeaderInformation logHeaderInformation, String str);
}
