/*
 * Prints the stack trace of an uncaught exception and marks the log writer thread as no longer
 * running.
 */
package app.logging3;

public final class LogUncaughtHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		throwable.printStackTrace();
		LogWriterThread.running = false;
	}
}
