package com.peltara.logmanagercore;

/**
 * Settings of the log files: where they live, how large each may grow, how many are kept and the
 * header line they start with.
 */
public interface LogManagerProvider {

    String getLogFileHeader();

    int getLogFileMaxSize();

    String getLogFilesDirectoryPath();

    int getMaxNumberOfLogFiles();
}
