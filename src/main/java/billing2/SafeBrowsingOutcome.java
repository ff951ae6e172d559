/*
 * Immutable pairing of a safe-browsing status code with its error value, as emitted by the
 * repository's safe-browsing check.
 */
package billing2;

import com.peltara.safebrowsingcore.internal.ValueTriple;

public final class SafeBrowsingOutcome {

    public final int statusCode;
    public final ValueTriple safeBrowsingError;

    public SafeBrowsingOutcome(int statusCode, ValueTriple safeBrowsingError) {
        this.statusCode = statusCode;
        this.safeBrowsingError = safeBrowsingError;
    }
}
