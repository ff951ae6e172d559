/*
 * Contract that categorizes a URL string, which may throw SafeBrowsingException, and also offers
 * reset and stop.
 */
package app.safebrowsing5;

import com.peltara.safebrowsingcore.SafeBrowsingException;

public interface SafeBrowsingClient {
    void reset();

    CategorizedUrlImpl categorize(String str) throws SafeBrowsingException;

    void stop();
}
