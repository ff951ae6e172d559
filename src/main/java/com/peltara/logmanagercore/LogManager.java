package com.peltara.logmanagercore;

import java.io.File;
import java.util.EnumSet;

/**
 * Controls where log messages go (logcat, the log files, crash reports), at which levels, and
 * exports the log files.
 */
public interface LogManager {

    enum DestinationType {
        LOGCAT,
        FILE,
        CRASHLYTICS
    }

    void setHeaderCallBack(LogHeaderInformation logHeaderInformation, String logHeaderText);

    void startLogging(EnumSet<DestinationType> types);

    void stopLogging(EnumSet<DestinationType> types);

    void setLogLevel(DestinationType destinationType, int level);

    void setLogFilesPeriodicEncryptionEnabled(boolean enabled);

    void setLogFilesEncryptionEnabled(boolean enabled);

    void setSourceInfoEnabled(boolean enabled);

    File getZippedLogsFile();

    Boolean sendCompressedLogsToBackend();

    Boolean sendLogsToBackend(int maxByteSize);
}
