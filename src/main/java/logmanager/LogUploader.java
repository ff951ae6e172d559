package logmanager;

import com.peltara.logmanagercore.LogHeaderInformation;

import java.io.File;

import rx.p_2;

/**
 * Contract for zipping, fetching, uploading and deleting the log files.
 */
public interface LogUploader {
    void deleteZippedLogs();

    p_2<File> getZippedLogsFile();

    p_2<Boolean> sendCompressedLogsToBackend();

    void setHeaderCallBack(LogHeaderInformation logHeaderInformation, String str);
}
