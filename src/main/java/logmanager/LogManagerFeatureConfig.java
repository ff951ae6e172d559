/*
 * Immutable value holding the logging settings: whether logcat, file and Crashlytics logging are
 * on, two int levels for logcat and file, source info, and log file encryption, plain and
 * periodic. Getters return the stored fields, and equals, hashCode and toString all walk the same
 * eight fields in constructor order.
 */
package logmanager;

import app.animation.MiscUtilsKt;

public final class LogManagerFeatureConfig extends LogFeatureConfig {
    public final boolean crashlyticsLoggingEnabled;
    public final boolean fileLoggingEnabled;
    public final int fileLoggingLevel;
    public final boolean logFilesEncryptionEnabled;
    public final boolean logFilesPeriodicEncryptionEnabled;
    public final boolean logcatLoggingEnabled;
    public final int logcatLoggingLevel;
    public final boolean sourceInfoEnabled;

    /**
     * Six booleans and two ints are positional, so a swapped argument compiles silently: the order
     * is logcat, file and Crashlytics enabled, then the logcat and file levels, then source info,
     * encryption and periodic encryption.
     */
    public LogManagerFeatureConfig(boolean logcatLoggingEnabled, boolean fileLoggingEnabled, boolean crashlyticsLoggingEnabled, int logcatLoggingLevel, int fileLoggingLevel, boolean sourceInfoEnabled, boolean logFilesEncryptionEnabled, boolean logFilesPeriodicEncryptionEnabled) {
        this.logcatLoggingEnabled = logcatLoggingEnabled;
        this.fileLoggingEnabled = fileLoggingEnabled;
        this.crashlyticsLoggingEnabled = crashlyticsLoggingEnabled;
        this.logcatLoggingLevel = logcatLoggingLevel;
        this.fileLoggingLevel = fileLoggingLevel;
        this.sourceInfoEnabled = sourceInfoEnabled;
        this.logFilesEncryptionEnabled = logFilesEncryptionEnabled;
        this.logFilesPeriodicEncryptionEnabled = logFilesPeriodicEncryptionEnabled;
    }

    @Override
    public int getFileLoggingLevel() {
        return this.fileLoggingLevel;
    }

    @Override
    public int getLogcatLoggingLevel() {
        return this.logcatLoggingLevel;
    }

    @Override
    public boolean isCrashlyticsLoggingEnabled() {
        return this.crashlyticsLoggingEnabled;
    }

    @Override
    public boolean isFileLoggingEnabled() {
        return this.fileLoggingEnabled;
    }

    @Override
    public boolean isLogFilesEncryptionEnabled() {
        return this.logFilesEncryptionEnabled;
    }

    @Override
    public boolean isLogFilesPeriodicEncryptionEnabled() {
        return this.logFilesPeriodicEncryptionEnabled;
    }

    @Override
    public boolean isLogcatLoggingEnabled() {
        return this.logcatLoggingEnabled;
    }

    @Override
    public boolean isSourceInfoEnabled() {
        return this.sourceInfoEnabled;
    }

    public String toString() {
        // Produces LogManagerFeatureConfig{name=value, ...}; the last value and the closing brace
        // are added through MiscUtilsKt.appendBoolAndString.
        StringBuilder sb = new StringBuilder("LogManagerFeatureConfig{logcatLoggingEnabled=");
        sb.append(this.logcatLoggingEnabled);
        sb.append(", fileLoggingEnabled=");
        sb.append(this.fileLoggingEnabled);
        sb.append(", crashlyticsLoggingEnabled=");
        sb.append(this.crashlyticsLoggingEnabled);
        sb.append(", logcatLoggingLevel=");
        sb.append(this.logcatLoggingLevel);
        sb.append(", fileLoggingLevel=");
        sb.append(this.fileLoggingLevel);
        sb.append(", sourceInfoEnabled=");
        sb.append(this.sourceInfoEnabled);
        sb.append(", logFilesEncryptionEnabled=");
        sb.append(this.logFilesEncryptionEnabled);
        sb.append(", logFilesPeriodicEncryptionEnabled=");
        return MiscUtilsKt.appendBoolAndString(sb, this.logFilesPeriodicEncryptionEnabled, "}");
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by value against any LogFeatureConfig, read through its getters, so an
        // object of another implementing class with the same eight values counts as equal; the
        // identity check comes first.
        if (obj != this) {
            if (obj instanceof LogFeatureConfig) {
                LogFeatureConfig logFeatureConfig = (LogFeatureConfig) obj;
                if (this.logcatLoggingEnabled != logFeatureConfig.isLogcatLoggingEnabled() || this.fileLoggingEnabled != logFeatureConfig.isFileLoggingEnabled() || this.crashlyticsLoggingEnabled != logFeatureConfig.isCrashlyticsLoggingEnabled() || this.logcatLoggingLevel != logFeatureConfig.getLogcatLoggingLevel() || this.fileLoggingLevel != logFeatureConfig.getFileLoggingLevel() || this.sourceInfoEnabled != logFeatureConfig.isSourceInfoEnabled() || this.logFilesEncryptionEnabled != logFeatureConfig.isLogFilesEncryptionEnabled() || this.logFilesPeriodicEncryptionEnabled != logFeatureConfig.isLogFilesPeriodicEncryptionEnabled()) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Booleans map to 1231 or 1237, the values Boolean.hashCode uses, and each field is folded
        // in by XOR, then multiplied by 1000003 with int overflow wrapping. With logcat logging
        // on, the seed is 1231 ^ 1000003 = 1001100 before the first multiply. Equal field values
        // in this class give equal hashes.
        return (((((((((((((((this.logcatLoggingEnabled ? 1231 : 1237) ^ 1000003) * 1000003) ^ (this.fileLoggingEnabled ? 1231 : 1237)) * 1000003) ^ (this.crashlyticsLoggingEnabled ? 1231 : 1237)) * 1000003) ^ this.logcatLoggingLevel) * 1000003) ^ this.fileLoggingLevel) * 1000003) ^ (this.sourceInfoEnabled ? 1231 : 1237)) * 1000003) ^ (this.logFilesEncryptionEnabled ? 1231 : 1237)) * 1000003) ^ (this.logFilesPeriodicEncryptionEnabled ? 1231 : 1237);
    }
}
