/*
 * Routes log messages to a replaceable Logger2 whose default FileLogger appends formatted lines to
 * a file named in the Ultralight settings. LogUtil.log always sends INFO with the tag Ultralight
 * and drops any RemoteException. FileLogger opens, writes and closes the file once per message
 * under a class-wide lock, and does nothing when no file name is set.
 */
package app.scan;

import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.telteno.ufo.Logger2;
import com.telteno.ufo.UltralightSettings;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Logovací utilita, která zapisuje zprávy do souboru určeného nastavením
 * Ultralightu.
 */
public final class LogUtil {

    /**
     * Používaný logger, výchozí je {@link FileLogger}.
     */
    public static Logger2 logger = new FileLogger();

    /**
     * Zaloguje zprávu s úrovní INFO.
     */
    public static void log(final String message ) {
        try {
            logger.log(Log.INFO, "Ultralight", message);
        } catch (RemoteException e) {

        }
    }

    public static final class FileLogger extends Logger2.LoggerStub {
        /**
         * This formatter is shared, but its only use is inside the synchronized block below, so
         * its calls do not overlap within this class.
         */
        public final static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSSZ", Locale.US);

        @Override
        public void log(final int severity, final String subsystem, final String text) throws RemoteException {
            // VERBOSE maps to V and WARN to W; every other level, including DEBUG and ERROR, is
            // written as I.
            char severityChar;
            switch(severity) {
                case Log.VERBOSE:
                    severityChar = 'V';
                    break;
                case Log.WARN:
                    severityChar = 'W';
                    break;
                case Log.INFO:
                default:
                    severityChar = 'I';
                    break;
            }

            // zápis proběhne jen tehdy, je-li v nastavení uveden název souboru
            synchronized (LogUtil.FileLogger.class)
            {
                BufferedWriter logWriter = null;
                try {
                    // The setting is read again on every call, so a change takes effect with the
                    // next message; a null or empty value disables writing.
                    String fileName = UltralightSettings.getInstance().getString("ULSETT_z19");
                    if ( TextUtils.isEmpty(fileName) )
                        return;
                    // Line layout: month-day and time with milliseconds and zone offset, then pid
                    // and thread id right-aligned in 5 columns, the severity char, and the literal
                    // Ultralight padded to 22 columns (the subsystem argument is not used), then
                    // the text.
                    final String line =
                            String.format(Locale.US, "%s  %5d %5d  %c  %-22s %s",
                                    dateFormat.format(Calendar.getInstance().getTime()), Process.myPid(), Process.myTid(), severityChar, "Ultralight", text);
                    // The file is opened in append mode for each line, so earlier content is kept;
                    // any exception while reading settings, formatting or writing drops the line
                    // silently.
                    logWriter = new BufferedWriter(new FileWriter(fileName, true), 1024);
                    logWriter.write(line);
                    logWriter.newLine();
                } catch (Exception e) {
                } finally {
                    try {
                        // Closing flushes the 1024-byte buffer; because this is in finally, the
                        // file is closed even when the write fails.
                        if (logWriter != null) logWriter.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }
}
