/*
 * Base endpoint with a URL and a scheme. Its getters return empty lists, an empty hash and -1
 * links, and the subclasses override them with their real values.
 */
package network.pinning;

import java.util.Collections;
import java.util.List;

public class Endpoint {
    /**
     * Shared immutable empty list, returned by the base getters and used by the subclasses when an
     * argument is null.
     */
    public static final List<String> EMPTY_LIST = Collections.emptyList();
    public final String url;

    public final String scheme;

    public Endpoint(String url, String scheme) {
        // A null URL becomes an empty string, so url is never null.
        this.url = url != null ? url : "";
        this.scheme = scheme;
    }

    public List<String> getAndroidTlsCipherSuites() {
        return EMPTY_LIST;
    }

    public String getContentHash() {
        return "";
    }

    public List<String> getExpectedUrls() {
        return EMPTY_LIST;
    }

    public List<String> getHashes() {
        return EMPTY_LIST;
    }

    public int getNumHttpsLinks() {
        // A value of -1 means that no link count is set; the validator accepts only counts of zero
        // or more.
        return -1;
    }

    public List<String> getTlsVersions() {
        return EMPTY_LIST;
    }

}
