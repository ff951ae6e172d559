package com.telteno.upstream;

import android.util.Log;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>A specification of an error that will be sent to the server.</p>
 */
public final class ErrorData {
    // Main data structure
    public final JSONObject data;

    /**
     * <p>Describes the error directly.</p>
     * @param reason Human readable error reason string matching [a-z-]+; cannot be null.
     * @param code   Error code as a positive decimal integer matching corresponding platform specific error code, e.g. "0" for SUCCESS in Win32; pass in null for no code.
     * @param category The category for this error.
     */
    public ErrorData(String reason, String code, ErrorCategory category) {
        data = new JSONObject();
        // category must not be null; its toString gives the lowercase name.
        populate(reason, code, category.toString(), null, null);
    }

    /**
     * <p>Describes an error based on an exception.</p>
     * @param reason Human readable error reason string matching [a-z-]+; pass in null for the class name in lowercase with capital letters replaced by hyphens.
     * @param e      The exception that caused the error.
     */
    public ErrorData(String reason, Throwable e) {
        final String className = e.getClass().getName();
        final String reasonMaybe;
        if (reason == null) {
            final String plainClassName = className.substring(className.lastIndexOf('.') + 1);
            // A hyphen goes before each capital that follows a character which is neither a
            // capital nor a hyphen, then everything is lowercased. "IllegalStateException" becomes
            // "illegal-state-exception", while "IOException" becomes "ioexception".
            reasonMaybe = plainClassName.replaceAll("([^\\-A-Z])([A-Z])", "$1-$2").toLowerCase(Locale.US);
        } else {
            reasonMaybe = reason;
        }
        data = new JSONObject();
        // The code is the fully qualified class name, and no category is set.
        populate(reasonMaybe, className, null, e.toString(),
            Log.getStackTraceString(e));
    }

    /**
     * <p>Describes the error directly.</p>
     * @param reason Human readable error reason string matching [a-z-]+; cannot be null.
     * @param code   Error code as a positive decimal integer matching corresponding platform specific error code, e.g. "0" for SUCCESS in Win32; pass in null for no code.
     * @param category The category for this error.
     * @param message       Error message string, useful for details in exceptions; used to give a summary of this particular error instance.
     * @param stackTrace    Stack information from the thread where the error occurred.
     */
    public ErrorData(String reason, String code, ErrorCategory category, String message, String stackTrace) {
        data = new JSONObject();
        populate(reason, code, category.toString(), message, stackTrace);
    }

    // Fills in the error fields; a missing reason is logged and replaced by an empty string
    public final void populate(String reason, String code, String category, String message, String stackTrace) {
        if (reason == null) {
            UpstreamLog.logError(TAG, "ErrorData is missing mandatory 'reason' field!");
            UpstreamLog.logError(TAG, Log.getStackTraceString(new Exception("ErrorData is missing mandatory field 'reason'!")));
            // The error is still reported, with an empty reason.
            reason = "";
        }
        try {
            data.put("reason", reason);
            // Null optional fields are left out of the JSON rather than stored as null.
            if (code != null) {
                data.put("code", code);
            }
            if (category != null) {
                data.put("category", category);
            }
            if (message != null) {
                data.put("message", message);
            }
            if (stackTrace != null) {
                data.put("stack_trace", stackTrace);
            }
        } catch (JSONException e) {
            // A JSON error keeps whatever fields were put before it.
            e.printStackTrace();
        }
    }

    // Support data classes /////////////////////////////////////////////////////////////////////////
    public enum ErrorCategory {
        CRASH,
        @Deprecated NETWORK,
        @Deprecated MEMORY,
        @Deprecated DISK,
        @Deprecated PERMISSION,
        @Deprecated USER,
        OTHER,
        FATAL,
        MAJOR,
        NORMAL,
        MINOR;

        @Override
        public final String toString() {
            // Lowercase names, e.g. FATAL becomes "fatal", which is the value stored in
            // "category".
            return super.toString().toLowerCase(Locale.US);
        }
    }

    // Static class members /////////////////////////////////////////////////////////////////////////
    private static final String TAG = "Upstream.ErrorData";
}
