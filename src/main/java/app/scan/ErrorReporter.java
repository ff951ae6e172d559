/*
 * Turns an exception into one compact log line built from its top stack frame and passes it to
 * LogUtil.log; an exception with an empty stack trace logs nothing.
 */
package app.scan;

import java.util.Locale;

public final class ErrorReporter
{
	public static boolean enabled = false;
	
	public static void report(Exception e)
	{
        StackTraceElement [] ste = e.getStackTrace();
        if ( ste.length > 0 )
        {
            final int lineNumber = ste[0].getLineNumber();
            final String exceptionName = e.toString();
            final String className = ste[0].getClassName();

            String errorString;
            if ((className != null) && className.contains(".")) {
                final String nameNoQualifier = className.substring(className.lastIndexOf(".") + 1);
                errorString = String.format(Locale.ENGLISH, "%s %s(%d)", exceptionName, nameNoQualifier, lineNumber);
            } else {
                errorString = String.format(Locale.ENGLISH, "%s %s(%d)", exceptionName, "unknown", lineNumber);
            }

            LogUtil.log(errorString);
        }
	}
}
