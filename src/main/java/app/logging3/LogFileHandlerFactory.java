/*
 * Builds the java.util.logging logger that writes rotated log files. The constructor reads the
 * file size limit, the file count and the directory from the LogManagerComponent provider.
 * createLogger then creates the directory if needed, attaches a FileHandler using LogFormatter to
 * the logger named Lookout, and returns that logger in a LoggerHolder, or throws IOException when
 * the directory cannot be created.
 */
package app.logging3;

import app.animation.Messages;

import app.billing3.LoggerHolder;

import app.di.components.ServiceLocator;

import com.peltara.logmanagercore.LogManagerComponent;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogFileHandlerFactory {

	public final String directoryPath;

	public final int maxFileSize;

	public final int maxFileCount;

	public LogFileHandlerFactory() {
		this.maxFileSize = ((LogManagerComponent) ServiceLocator.get(LogManagerComponent.class))
				.logManagerProvider().getLogFileMaxSize();
		this.maxFileCount = ((LogManagerComponent) ServiceLocator.get(LogManagerComponent.class))
				.logManagerProvider().getMaxNumberOfLogFiles();
		this.directoryPath = ((LogManagerComponent) ServiceLocator.get(LogManagerComponent.class))
				.logManagerProvider().getLogFilesDirectoryPath();
	}

	public LoggerHolder createLogger() throws IOException {
		LoggerHolder loggerHolder;
		File directory = new File(this.directoryPath);

        if (directory.exists() || directory.mkdirs()) {
            StringBuilder directoryPath = Messages.normalizePath(this.directoryPath);
            // %g is the FileHandler generation number: with a file count of 3 the files are
            // LookoutLogFile_0.log to LookoutLogFile_2.log, with generation 0 the current one. The
            // prefix and suffix match the filters in LogZipper and LogFileAggregator.
            String pattern = directoryPath.append(File.separator).append("LookoutLogFile_%g.log").toString();
            // Append mode true keeps existing file contents when the handler opens the files
            // again.
            FileHandler fileHandler = new FileHandler(pattern, this.maxFileSize, this.maxFileCount, true);
            LogFormatter formatter = new LogFormatter();
            fileHandler.setFormatter(formatter);
            Logger fileLogger = Logger.getLogger("Lookout");
            loggerHolder = new LoggerHolder();
            loggerHolder.logger = fileLogger;
            fileLogger.setLevel(Level.ALL);
            fileLogger.addHandler(fileHandler);
            // Records go only to the file handler, not to parent handlers such as the console.
            fileLogger.setUseParentHandlers(false);
        } else {
            throw new IOException("Unable to create log file directory.");
        }
		return loggerHolder;
	}
}
