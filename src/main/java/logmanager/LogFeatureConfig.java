package logmanager;

/**
 * Which log destinations are on, their levels, and whether log files carry source info and are
 * encrypted.
 */
public abstract class LogFeatureConfig {

    public abstract int getFileLoggingLevel();

    public abstract int getLogcatLoggingLevel();

    public abstract boolean isCrashlyticsLoggingEnabled();

    public abstract boolean isFileLoggingEnabled();

    public abstract boolean isLogFilesEncryptionEnabled();

    public abstract boolean isLogFilesPeriodicEncryptionEnabled();

    public abstract boolean isLogcatLoggingEnabled();

    public abstract boolean isSourceInfoEnabled();
}
