/*
 * Collects text from a TextVisitor into a StringBuilder: buildString creates a sink, lets the
 * visitor accept it, and returns whatever text was appended.
 */
package text.builder;

import visitor.Visitor;

public final class StringSink extends Visitor {

    public final Appendable builder;

    public StringSink() {
        super(0);
        builder = new StringBuilder();
    }

    public static String buildString(final TextVisitor visitor) {
        final StringSink sink = new StringSink();
        visitor.accept(sink);
        return sink.builder.toString();
    }

    @Override
    public final String toString() {
        return builder.toString();
    }
}
