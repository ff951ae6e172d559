/*
 * Enumerates five span kinds; declaration order fixes each ordinal, Paragraph first.
 */
package text;

public enum SpanKind {
    Paragraph,
    Span,
    VerbatimTts,
    Url,
    String
}
