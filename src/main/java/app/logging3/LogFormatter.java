/*
 * Formats each log record as a line with a timestamp, the level name and the message, followed by
 * the stack trace when a throwable is attached. It also supplies the header text that a handler
 * writes at the head of each file, read once from the LogManagerComponent provider at
 * construction.
 */
package app.logging3;

import app.di.components.ServiceLocator;

import com.peltara.logmanagercore.LogManagerComponent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public final class LogFormatter extends Formatter {

	public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

	public final String logFileHeader;

	public LogFormatter() {
		this.logFileHeader = ((LogManagerComponent) ServiceLocator.get(LogManagerComponent.class)).logManagerProvider().getLogFileHeader();
	}

	@Override
	public String format(LogRecord logRecord) {
		StringBuilder result = new StringBuilder();
		// The US locale with millisecond precision keeps the timestamp digits independent of the
		// device locale.
		result.append(this.dateFormat.format(new Date(logRecord.getMillis()))).append(' ');
		result.append(logRecord.getLevel().getName()).append(": ");
		result.append(this.formatMessage(logRecord)).append('\n');
		if (logRecord.getThrown() != null) {
			result.append("Throwable occurred: ");
			Throwable t = logRecord.getThrown();

			PrintWriter pw = null;
			try {
				StringWriter sw = new StringWriter();
				pw = new PrintWriter(sw);
				t.printStackTrace(pw);
				result.append(sw.toString());
			} finally {
				if (pw != null) {
					pw.close();
				}
			}
		}
		return result.toString();
	}

	@Override
	public String getHead(Handler h) {
		// The header is followed by two platform line separators.
		return String.format(logFileHeader + "%n%n", new Object[0]);
	}
}
