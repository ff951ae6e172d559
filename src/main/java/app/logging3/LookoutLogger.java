package app.logging3;

import android.util.Log;

import app.billing3.LoggerHolder;
import app.error2.SentinelException;
import app.logging6.LogAdapter;
import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.shaded.slf4j.Logger;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 *  This class represents Lookout's shared logging facility.
 *
 */
public final class LookoutLogger {
    /**
     * The maximum number of entries that will be stored in the log queue before
     * entries are dropped.
     */
    private static final int MAX_QUEUE_SIZE = 10000;

    /**
     * Classes whose frames are stripped from the top of the stack trace
     * reported to Crashlytics.
     */
    public static final HashSet<String> ignoredClassNames;

    /**
     * The queue of log records that will be written to the log file.
     */
    public static final LinkedBlockingQueue<LogRecord> logQueue =
            new LinkedBlockingQueue<LogRecord>(MAX_QUEUE_SIZE);

    /**
     * Logger that the log writer thread hands the queued records to.
     */
    public static LoggerHolder fileLogger;

    /**
     * Spaces used to pad the caller prefix to a fixed width.
     */
    public static final String padding;
    
    /**
     * {@link Logger} which should be used by this class.
     */
    public static final Logger logger = LoggerFactory.getLogger(LookoutLogger.class.getName());

    /**
     * These flags are written from any thread without locking and read on every log call; volatile
     * makes each change visible to later calls. By default console output is off and limited to
     * errors, while file logging is on from INFO up.
     */
    public static volatile int consoleLogLevel = Log.ERROR;

    public static volatile int fileLogLevel = Log.INFO;
    
    public static volatile boolean consoleLoggingEnabled = false;
    
    public static volatile boolean fileLoggingEnabled = true;

    public static volatile boolean crashReportingEnabled = false;
    
    public static volatile boolean callerPrefixEnabled = false;
    
    public static volatile boolean verboseEnabled = false;
    
    public static volatile boolean traceEnabled = false;

    /**
     * Whether exported log files are encrypted, and whether they are also encrypted on a schedule.
     */
    public static volatile boolean encryptionEnabled = false;

    public static volatile boolean periodicEncryptionEnabled = false;
    
    // Let our class names get filtered out
    static {
        ignoredClassNames = new HashSet<String>();
        ignoredClassNames.add(LogAdapter.class.getName());
        ignoredClassNames.add(LookoutLogger.class.getName());
    }

    static {
        // 51 spaces, the most the caller prefix can ever need, since it is padded to exactly 51
        // characters.
        char[] padding_arr = new char[50 + 1];
        Arrays.fill(padding_arr, ' ');
        padding = new String(padding_arr);
    }
    
    /**
     * Android priorities rise with severity, VERBOSE lowest and ERROR highest of those used here,
     * so >= accepts the given level and anything more severe.
     */
    public static boolean isConsoleLoggable(int level)
    {
        return consoleLoggingEnabled && level >= consoleLogLevel;
    }

    /**
     * Static logging method that can be used to log a message.
     * Functionally similar to the Android Log methods.
     *
     * @param level The Log level that will be used for the message.
     * @param tag A String used to identify the source of a log message.
     * You will normally use the name of the class or activity where the log message is generated.
     * @param msg The message you would like to log.
     * @param tr An exception to log.
     */
    public static void log(int level, String tag, String msg, Throwable tr)
    {
        // The tag is replaced by "Lookout" and the message gets the caller's class, method and
        // line in front.
        if(callerPrefixEnabled)
        {
            StringBuilder newMsg = new StringBuilder();
            String callerInfo;
            try
            {
                StackTraceElement caller = getCallerElement();
                String className = caller.getClassName();
                int index = className.lastIndexOf('.');
                if (index!=-1)
                {
                    className = className.substring(index+1);
                }
                
                // Pad callerInfo from the StackTraceElement with spaces to at least 51 chars.
                callerInfo = "[" + className + "." + caller.getMethodName() + ":" + caller.getLineNumber() + "] ";
                // Example: "[Foo.bar:12] " is 13 characters, so 38 spaces are appended. Prefixes
                // of 51 characters or more are kept whole.
                if (callerInfo.length() < 50+1) {
                    callerInfo += padding.substring(0, 50+1 - callerInfo.length());
                }
            }
            catch(Exception e)
            {
                // Any failure finding the caller, including an empty stack, falls back to a single
                // space so the message is still logged.
                callerInfo = " ";
            }
            newMsg.append(callerInfo).append(msg);
            tag = "Lookout";
            msg = newMsg.toString();
        }

        // The sentinel throwable is only printed to logcat, without its stack trace.
        if (SentinelException.INSTANCE.equals(tr)) {
            if(isConsoleLoggable(level))
            {
                printToLogcat(level, tag, msg, null);
            }
            // Returning here keeps the sentinel out of the log file and crash reports at every
            // level.
            return;
        }

        if(isConsoleLoggable(level))
        {
            printToLogcat(level, tag, msg, tr);
        }

        if (fileLoggingEnabled && level >= fileLogLevel)
        {
            String message = msg;
            if(tr != null)
            {
                message = msg + ": " + Log.getStackTraceString(tr);
            }
            
            // Only the five Android priorities handled below get a java.util.logging level; any
            // other priority leaves fLevel null.
            Level fLevel = null;
            
            switch(level)
            {
                case Log.VERBOSE:
                    fLevel = Level.FINEST;
                    break;
                case Log.DEBUG:
                    fLevel = Level.FINE;
                    break;
                case Log.INFO:
                    fLevel = Level.INFO;
                    break;
                case Log.WARN:
                    fLevel = Level.WARNING;
                    break;
                case Log.ERROR:
                    fLevel = Level.SEVERE;
                    break;
            }

            LogRecord logRecord = new LogRecord(fLevel, message);
            
            // offer never blocks; once 10000 records wait unwritten, new ones are dropped and only
            // a note goes to the class logger.
            if (!logQueue.offer(logRecord))
            {
                logger.info("Adding to log file queue failed");
            }
        }

        if(crashReportingEnabled && level == Log.ERROR)
        {
            // Crash reports always get a fresh Exception carrying the message, with tr as its
            // cause when present, so the reported trace starts at the logging call.
            Throwable throwable;
            if(tr == null)
            {
                throwable = new Exception(msg);
            }
            else
            {
                throwable = new Exception(msg, tr);
            }

            // Strip the leading frames of the logging classes
            StackTraceElement[] elements = throwable.getStackTrace();
            int length = elements.length;
            // Finds the first frame not from an ignored class and drops the frames above it. If
            // the first frame already qualifies, or every frame is ignored, the trace is kept
            // whole.
            for (int i = 0; i < elements.length; i++)
            {
                if(!ignoredClassNames.contains(elements[i].getClassName()))
                {
                    if(i != 0)
                    {
                        length = elements.length - i;
                        StackTraceElement[] newStack = new StackTraceElement[length];
                        System.arraycopy(elements, i, newStack, 0, length);

                        elements = newStack;
                    }
                    break;
                }
            }

            throwable.setStackTrace(elements);

            if (CrashlyticsReflection.crashlyticsAvailable)
            {
                try
                {
                    // Crashlytics is reached only through reflection; any failure is logged and
                    // not rethrown, so a crash report never makes the log call fail.
                    Object reporter = CrashlyticsReflection.getInstanceMethod.invoke(null);
                    CrashlyticsReflection.recordExceptionMethod.invoke(reporter, throwable);
                }
                catch (Exception ex)
                {
                    CrashlyticsReflection.logger.info("Lookout",
                            "Failed to log to Crashlytics: " + ex.getMessage());
                }
            }
        }
    }

    /**
     * The stack trace text is appended to the message, because Log.println takes no throwable.
     */
    public static void printToLogcat(int level, String tag, String msg, Throwable tr) {
        if (tr != null) {
            Log.println(level, tag, msg + ": " + Log.getStackTraceString(tr));
        }
        else {
            Log.println(level, tag, msg);
        }
    }
    
    /**
     * Disabling only clears the flag; a running writer thread is not stopped.
     */
    public static void setFileLoggingEnabled(boolean enabled)
    {
        fileLoggingEnabled = enabled;
        
        if(enabled)
        {
            // Start the log writer thread unless it is already running
            synchronized (LookoutLogger.class) {
                // The class lock keeps concurrent enables from starting two writer threads. The
                // file logger is created once and reused if the thread is started again.
                if (!LogWriterThread.running) {
                    try {
                        if (fileLogger == null) {
                            fileLogger = new LogFileHandlerFactory().createLogger();
                        }

                        new LogWriterThread(logQueue, fileLogger).start();
                    } catch (IOException e) {
                        // When creation fails the flag stays set but no writer runs, so records
                        // collect until the queue is full and are then dropped.
                        logger.error("Unable to create file logger", e);
                    }
                }
            }
        }
    }
    
    /**
     * Walks the current stack: first a LookoutLogger frame, then a LogAdapter frame, then returns
     * the next frame, skipping one frame whose class name contains the wrapper name. With no
     * LogAdapter frame after this class, the first frame of the whole trace is returned.
     */
    public static StackTraceElement getCallerElement() {
        final int FILTER_STATE_FILTERING = 0;
        final int FILTER_STATE_FILTERED = 1;
        final int FILTER_STATE_LQS_FILTERED = 2;
        final int FILTER_STATE_WRAPPER_SKIPPED = 3;
        String LQS_WRAPPER_NAME = "LookoutLoggerAdapterWrapper";

        int state = FILTER_STATE_FILTERING;

        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : elements) {
            switch (state) {
                case FILTER_STATE_FILTERING:
                    if (LookoutLogger.class.getName().equals(element.getClassName())) {
                        // The element is us!
                        state = FILTER_STATE_FILTERED;
                    }
                    break;
                case FILTER_STATE_FILTERED:
                    // Skip frames until the logging adapter is reached
                    if (LogAdapter.class.getName().equals(element.getClassName())) {
                        state = FILTER_STATE_LQS_FILTERED;
                    }
                    break;
                case FILTER_STATE_LQS_FILTERED:
                    // Skip a single adapter wrapper frame, otherwise this is the caller
                    if (element.getClassName().contains(LQS_WRAPPER_NAME)) {
                        state = FILTER_STATE_WRAPPER_SKIPPED;
                    } else {
                        return element;
                    }
                    break;
                case FILTER_STATE_WRAPPER_SKIPPED:
                    return element;
            }
        }

        // return the first frame we looked at
        return elements[0];

    }
}
