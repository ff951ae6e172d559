/*
 * Start, stop and set calls only change static switches on LookoutLogger. The export methods look
 * up the log directory from the LogManagerComponent provider on every call and write a zip or an
 * aggregated text file into that same directory. The two send methods wrap an export in a
 * DeviceLog message and return the sender's result. Header information from setHeaderCallBack is
 * used only by the zip export, so it must be set before getZippedLogsFile for the header to be
 * applied.
 */
package app.logging3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import app.config2.ApplicationProvider;

import app.di.components.ServiceLocator;

import app.sytara.SytaraEventSender;
import app.sytara.SenderComponent;

import app.task2.Task2;

import app.device2.FileIoUtils;
import app.device2.IoUtils;

import app.pelvirex.PeriodicEncryptionScheduler;

import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.customer_support.device_log.DeviceLog;
import com.peltara.logmanagercore.LogHeaderInformation;
import com.peltara.logmanagercore.LogManager;
import com.peltara.logmanagercore.LogManagerComponent;
import com.peltara.logmanagercore.internal.encryption.PeriodicEncryptionSchedulerFactory;
import com.peltara.shaded.slf4j.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumSet;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

import scheduler.api.JobStore;

/**
 * Maps LogManager calls onto the static LookoutLogger switches and builds log exports, either zipped
 * or concatenated, for the backend.
 */
public final class LogManagerImpl implements LogManager {

    public static final Logger LOGGER = LoggerFactory.getLogger(LogManagerImpl.class.getName());

    public final Context context;

    public final SytaraEventSender backend;

    /**
     * Null until setHeaderCallBack runs; while it is null, LogZipper skips header insertion.
     */
    public LogHeaderInformation headerInformation;

    public String headerText;

    public LogManagerImpl() {
        this.context = ((ApplicationProvider) ServiceLocator.get(ApplicationProvider.class)).application();
        this.backend = ((SenderComponent) ServiceLocator.get(SenderComponent.class)).getSender();
        this.headerInformation = null;
        this.headerText = null;
    }

    @Override
    public void setHeaderCallBack(LogHeaderInformation logHeaderInformation, String logHeaderText) {
        this.headerInformation = logHeaderInformation;
        this.headerText = logHeaderText;
    }

	/**
	 * Only enables the listed destinations; destinations that are not listed keep their current
	 * state.
	 */
	@Override
	public void startLogging(EnumSet<LogManager.DestinationType> types) {
		if (types.contains(DestinationType.LOGCAT)) {
			LookoutLogger.consoleLoggingEnabled = true;
		}
		if (types.contains(DestinationType.FILE)) {
			LookoutLogger.setFileLoggingEnabled(true);
		}
		if (types.contains(DestinationType.CRASHLYTICS)) {
			LookoutLogger.crashReportingEnabled = true;
		}

		// periodicEncryptionEnabled must already be set through
		// setLogFilesPeriodicEncryptionEnabled for the encryption job to be scheduled by this
		// call.
		if (LookoutLogger.periodicEncryptionEnabled) {
			new PeriodicEncryptionSchedulerFactory();
			PeriodicEncryptionScheduler encryptionScheduler = PeriodicEncryptionSchedulerFactory.create();
			// The task targets PeriodicEncryptionSchedulerFactory under the tag
			// log_periodic_encryption, and its period and backoff delay come from
			// PeriodicEncryptionScheduler.
			Task2.Builder builder = new Task2.Builder(PeriodicEncryptionSchedulerFactory.class, "log_periodic_encryption");
			builder.setPeriod(PeriodicEncryptionScheduler.PERIOD);
			builder.setBackoffCriteria(0, PeriodicEncryptionScheduler.BACKOFF_DELAY, true);
			Task2 task = builder.build();
			JobStore taskScheduler = encryptionScheduler.taskScheduler;
			// Schedule the periodic encryption unless it is already scheduled
			if (!taskScheduler.isScheduled(task)) {
				taskScheduler.schedule(task);
			}
		}
	}

	/**
	 * Mirrors startLogging for the three switches; a periodic encryption job scheduled there stays
	 * scheduled.
	 */
	@Override
	public void stopLogging(EnumSet<LogManager.DestinationType> types) {
		if (types.contains(DestinationType.LOGCAT)) {
			LookoutLogger.consoleLoggingEnabled = false;
		}
		if (types.contains(DestinationType.FILE)) {
			LookoutLogger.setFileLoggingEnabled(false);
		}
		if (types.contains(DestinationType.CRASHLYTICS)) {
			LookoutLogger.crashReportingEnabled = false;
		}
	}

	@Override
	public void setLogLevel(LogManager.DestinationType destinationType,
			int level) {
		// Only LOGCAT and FILE have levels; any other destination, such as CRASHLYTICS, is
		// ignored.
		if (destinationType == DestinationType.LOGCAT) {
			LookoutLogger.consoleLogLevel = level;
		} else if (destinationType == DestinationType.FILE) {
			LookoutLogger.fileLogLevel = level;
		}
	}

	@Override
	public void setLogFilesPeriodicEncryptionEnabled(boolean enabled) {
		LookoutLogger.periodicEncryptionEnabled = enabled;
	}

	@Override
	public void setLogFilesEncryptionEnabled(boolean enabled) {
		LookoutLogger.encryptionEnabled = enabled;
	}

	@Override
	public void setSourceInfoEnabled(boolean enabled) {
		LookoutLogger.callerPrefixEnabled = enabled;
	}

	/**
	 * Builds a zip of the current log files in the log directory and returns it, or returns null
	 * when writing fails.
	 */
	@Override
	public File getZippedLogsFile() {
		File zipFile = null;

		((LogManagerComponent) ServiceLocator.get(LogManagerComponent.class))
				.logManagerProvider().getLogFileMaxSize();
		((LogManagerComponent) ServiceLocator.get(LogManagerComponent.class))
				.logManagerProvider().getMaxNumberOfLogFiles();
		String directoryPath = ((LogManagerComponent) ServiceLocator.get(LogManagerComponent.class))
				.logManagerProvider().getLogFilesDirectoryPath();

		Context context = this.context;
		String packageName = context.getPackageName();
		String versionName;
		try {
			// API 33 and later use the PackageInfoFlags overload; earlier versions use the
			// int-flag overload.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					versionName = context.getPackageManager().getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0)).versionName;
			} else {
				versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			String logMessage = "Unable to retrieve package info for " + packageName;
			LOGGER.error(logMessage);
			// A missing package still yields a usable file name, with unknown as the version.
			versionName = "unknown";
		}

		// Example: package a.b with version 1.0 gives a.b_1.0_<current millis>_log.zip.
		String fileName = String.format("%s_%s_%s_log.zip", packageName, versionName,
				System.currentTimeMillis());
		// The zip is written into the log directory itself; its name does not start with
		// LookoutLogFile, so LogZipper does not pick it up.
		zipFile = new File(directoryPath, fileName);
		ZipOutputStream zipOutput = null;
		FileOutputStream fileOutput = null;
		try {
			// Remove zip files left from earlier exports
			File toAdd = new File(directoryPath);
			// The new zip file does not exist yet at this point, so only earlier .zip files are
			// removed. listFiles returns null if the path is not a readable directory.
			File[] files = toAdd.listFiles();
			if (files != null) {
				for (File file : files) {
					if ((file.isFile()) && (file.getPath().endsWith(".zip"))) {
						file.delete();
					}
				}
			}
			// Read once, so a single export applies the same encryption setting to every entry.
			boolean encrypt = LookoutLogger.encryptionEnabled;

			fileOutput = new FileOutputStream(zipFile);
			zipOutput = new ZipOutputStream(fileOutput);

			LogZipper walker = new LogZipper(new File(directoryPath), zipOutput, encrypt, headerInformation, headerText);
			walker.walkDirectory();

		} catch (IOException e) {
			LOGGER.error("Unable to create zip file from log files", e);
			// Any file already created stays on disk and is deleted by the cleanup at the start of
			// the next export.
			zipFile = null;
		} finally {
			// The zip stream is closed first so that it writes its central directory before the
			// file stream closes. Closing it also closes fileOutput, and the second close does
			// nothing.
			IoUtils.closeQuietly(zipOutput);
			IoUtils.closeQuietly(fileOutput);
		}

		return zipFile;
	}

    /**
     * Sends the zip export Base64-encoded without line breaks. If there is no zip or it cannot be
     * read, a DeviceLog with a null payload is still sent.
     */
    @Override
    public Boolean sendCompressedLogsToBackend() {
		File object = getZippedLogsFile();
		String encodedData = null;
		if (object != null) {
			try {
				byte[] data = FileUtils.readFileToByteArray(object);
				encodedData = new String(Base64.encode(data, Base64.NO_WRAP));
			} catch (IOException e) {
				LOGGER.error("Unable to read or encode zip file ", e);
			}
		}

		if (encodedData == null) {
			LOGGER.warn("Attempt to retrieve logs from device failed");
		}
        DeviceLog message = new DeviceLog.Builder().device_log(encodedData).build();
        return this.backend.send(message, false);
    }

    /**
     * Concatenates the log files into a text file, truncates the text to maxByteSize characters
     * and sends it as a DeviceLog. On failure a null payload is sent.
     */
    @Override
    public Boolean sendLogsToBackend(int maxByteSize) {
		File logFile = null;

		((LogManagerComponent) ServiceLocator.get(LogManagerComponent.class))
				.logManagerProvider().getLogFileMaxSize();
		((LogManagerComponent) ServiceLocator.get(LogManagerComponent.class))
				.logManagerProvider().getMaxNumberOfLogFiles();
		String directoryPath = ((LogManagerComponent) ServiceLocator.get(LogManagerComponent.class))
				.logManagerProvider().getLogFilesDirectoryPath();

		Context context = this.context;
		String packageName = context.getPackageName();
		String versionName;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				versionName = context.getPackageManager().getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0)).versionName;
			} else {
				versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			LOGGER.error("Unable to retrieve package info for " + packageName);
			versionName = "unknown";
		}

        // The name ends in .log but does not start with LookoutLogFile, so the aggregator never
        // copies this file into itself.
        String fileName = String.format("%s_%s_%s_aggr.log", packageName, versionName,
                System.currentTimeMillis());
        logFile = new File(directoryPath, fileName);
        FileOutputStream fileOutput = null;
        String appendedLog = null;
        try {
            fileOutput = new FileOutputStream(logFile);

            File toAppend = new File(directoryPath);
            LogFileAggregator walker = new LogFileAggregator(toAppend, fileOutput);
            walker.walkDirectory();

            // The file is read while fileOutput is still open; FileOutputStream writes go straight
            // to the file, so all copied bytes are already visible.
            appendedLog = FileIoUtils.readFileToString(logFile);
        } catch (IOException | SecurityException e) {
            // SecurityException is caught as well, so permission failures also end in the null
            // payload below.
            LOGGER.error("Unable to create appended file from log files", e);
        } finally {
            IoUtils.closeQuietly(fileOutput);
        }

		if (appendedLog == null) {
			LOGGER.warn("Attempt to retrieve logs from device failed");
		}

		// length and substring count UTF-16 chars, not bytes. With maxByteSize 1000, a 1500-char
		// log keeps its first 1000 chars, which can encode to more than 1000 bytes.
		if (appendedLog != null && appendedLog.length() > maxByteSize) {
			appendedLog = appendedLog.substring(0, maxByteSize);
		}

        DeviceLog message = new DeviceLog.Builder().device_log(appendedLog).build();
        return this.backend.send(message, false);
    }
}
