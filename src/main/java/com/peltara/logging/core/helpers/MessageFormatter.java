package com.peltara.logging.core.helpers;

import app.log.FormattingTuple;

import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Fills the "{}" placeholders of a log message with its arguments, in order. "\{}" stays a literal
 * "{}", while "\\{}" gives a backslash followed by the argument. Arrays are written out element by
 * element. A trailing throwable is taken off the arguments first and fills no placeholder.
 */
public final class MessageFormatter {

    private static final String DELIM_STR = "{}";
    private static final char ESCAPE_CHAR = '\\';

    private MessageFormatter() {
    }

    public static FormattingTuple format(String messagePattern, Object arg) {
        return arrayFormat(messagePattern, new Object[] {arg});
    }

    public static FormattingTuple format(String messagePattern, Object arg1, Object arg2) {
        return arrayFormat(messagePattern, new Object[] {arg1, arg2});
    }

    public static FormattingTuple arrayFormat(String messagePattern, Object[] argArray) {
        Throwable throwable = getThrowableCandidate(argArray);
        // A trailing throwable is split off first, so no placeholder ever takes it.
        FormattingTuple split = new FormattingTuple(messagePattern, throwable, argArray);
        Object[] args = split.argArray;
        if (messagePattern == null || args == null) {
            return split;
        }
        int i = 0;
        StringBuilder sbuf = new StringBuilder(messagePattern.length() + 50);
        for (int argIndex = 0; argIndex < args.length; argIndex++) {
            int j = messagePattern.indexOf(DELIM_STR, i);
            if (j == -1) {
                if (i == 0) {
                    // No placeholder at all: the message stays as it is.
                    return split;
                }
                sbuf.append(messagePattern, i, messagePattern.length());
                return new FormattingTuple(sbuf.toString(), throwable, argArray);
            }
            if (isEscapedDelimiter(messagePattern, j)) {
                if (!isDoubleEscaped(messagePattern, j)) {
                    // "\{}" is written as "{}" and the argument waits for the next placeholder.
                    argIndex--;
                    sbuf.append(messagePattern, i, j - 1);
                    sbuf.append('{');
                    i = j + 1;
                } else {
                    // "\\{}" keeps one backslash, then the argument.
                    sbuf.append(messagePattern, i, j - 1);
                    deeplyAppendParameter(sbuf, args[argIndex], new IdentityHashMap<Object[], Object>());
                    i = j + 2;
                }
            } else {
                sbuf.append(messagePattern, i, j);
                deeplyAppendParameter(sbuf, args[argIndex], new IdentityHashMap<Object[], Object>());
                i = j + 2;
            }
        }
        sbuf.append(messagePattern, i, messagePattern.length());
        return new FormattingTuple(sbuf.toString(), throwable, argArray);
    }

    private static Throwable getThrowableCandidate(Object[] argArray) {
        if (argArray == null || argArray.length == 0) {
            return null;
        }
        Object last = argArray[argArray.length - 1];
        return last instanceof Throwable ? (Throwable) last : null;
    }

    private static boolean isEscapedDelimiter(String messagePattern, int delimiterStartIndex) {
        return delimiterStartIndex != 0 && messagePattern.charAt(delimiterStartIndex - 1) == ESCAPE_CHAR;
    }

    private static boolean isDoubleEscaped(String messagePattern, int delimiterStartIndex) {
        return delimiterStartIndex >= 2 && messagePattern.charAt(delimiterStartIndex - 2) == ESCAPE_CHAR;
    }

    private static void deeplyAppendParameter(StringBuilder sbuf, Object o, Map<Object[], Object> seen) {
        if (o == null) {
            sbuf.append("null");
        } else if (!o.getClass().isArray()) {
            safeObjectAppend(sbuf, o);
        } else if (o instanceof boolean[]) {
            sbuf.append(Arrays.toString((boolean[]) o));
        } else if (o instanceof byte[]) {
            sbuf.append(Arrays.toString((byte[]) o));
        } else if (o instanceof char[]) {
            sbuf.append(Arrays.toString((char[]) o));
        } else if (o instanceof short[]) {
            sbuf.append(Arrays.toString((short[]) o));
        } else if (o instanceof int[]) {
            sbuf.append(Arrays.toString((int[]) o));
        } else if (o instanceof long[]) {
            sbuf.append(Arrays.toString((long[]) o));
        } else if (o instanceof float[]) {
            sbuf.append(Arrays.toString((float[]) o));
        } else if (o instanceof double[]) {
            sbuf.append(Arrays.toString((double[]) o));
        } else {
            objectArrayAppend(sbuf, (Object[]) o, seen);
        }
    }

    private static void safeObjectAppend(StringBuilder sbuf, Object o) {
        try {
            sbuf.append(o.toString());
        } catch (Throwable t) {
            // A failing toString must not make the log call fail.
            sbuf.append("[FAILED toString()]");
        }
    }

    private static void objectArrayAppend(StringBuilder sbuf, Object[] a, Map<Object[], Object> seen) {
        sbuf.append('[');
        if (!seen.containsKey(a)) {
            seen.put(a, null);
            for (int i = 0; i < a.length; i++) {
                deeplyAppendParameter(sbuf, a[i], seen);
                if (i != a.length - 1) {
                    sbuf.append(", ");
                }
            }
            // The same array may appear again beside this one, only not inside itself.
            seen.remove(a);
        } else {
            sbuf.append("...");
        }
        sbuf.append(']');
    }
}
