/*
 * Drains a shared queue of log records on its own thread and passes each record to the logger in
 * the LoggerHolder until the thread is interrupted. The running flag tracks whether the thread is
 * alive.
 */
package app.logging3;

import android.util.Log;

import app.billing3.LoggerHolder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class LogWriterThread extends Thread {
	public static volatile boolean running;

	public final BlockingQueue<LogRecord> queue;

	public final LoggerHolder loggerHolder;

	public LogWriterThread(LinkedBlockingQueue<LogRecord> bq, LoggerHolder logger) {
		this.queue = bq;
		this.loggerHolder = logger;
	}

	@Override
	public void run() {
		running = true;

		Thread.currentThread().setUncaughtExceptionHandler(new LogUncaughtHandler());
		try {
			while (true) {
				LogRecord record = this.queue.take();
				// The logger is read from the holder for every record, so replacing it takes
				// effect from the next record.
				Logger logger = (Logger) this.loggerHolder.logger;
				logger.log(record);
			}
		} catch (InterruptedException e) {
			Log.e("AppLog", "FileLogger has been interrupted. Shutting down.", e);
			running = false;
		}
	}
}
