package app.text;

import java.util.Locale;

/**
 * Holds a {@link Locale}-sensitive iterator over the given text.
 */
public final class TextSegmenter
{
    public final CardItemClickHandler iterator;

    public TextSegmenter( Locale locale, CharSequence text )
    {
        // A null text throws here, because its length is read eagerly.
        this.iterator = new CardItemClickHandler( text, text.length(), locale );
    };
}
