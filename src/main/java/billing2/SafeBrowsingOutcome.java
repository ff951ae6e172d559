package billing2;

import com.peltara.safebrowsingcore.internal.NetworkInfoProvider;

/**
 * Pairs a status code with an error holder; neither value is checked for null.
 */
public final class SafeBrowsingOutcome {

    public final int statusCode;
    public final NetworkInfoProvider safeBrowsingError;

    public SafeBrowsingOutcome(int statusCode, NetworkInfoProvider safeBrowsingError) {
        this.statusCode = statusCode;
        this.safeBrowsingError = safeBrowsingError;
    }
}
