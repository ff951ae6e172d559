package util;

/**
 * Finishes a toString() that was built in a StringBuilder.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    /**
     * Appends value and then suffix to builder and returns the whole text.
     */
    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
