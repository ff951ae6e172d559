package strings;

/**
 * Joins a message and the value it names into one text.
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String text, Object value) {
        return text + value;
    }
}
