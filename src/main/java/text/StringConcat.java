package text;

/** Joins the text of its parts, in order, into one string. */
public final class StringConcat {

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
