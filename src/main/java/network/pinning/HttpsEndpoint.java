/*
 * HTTPS endpoint holding pin hashes, TLS versions and cipher suites, fixed to the scheme https.
 * The validator requires all three lists to be non-empty, so a null argument, which becomes the
 * shared empty list, makes the config invalid.
 */
package network.pinning;

import java.util.Collections;
import java.util.List;

public final class HttpsEndpoint extends Endpoint {
    public final List<String> hashes;
    public final List<String> tlsVersions;
    public final List<String> androidTlsCipherSuites;

    public HttpsEndpoint(String url, List<String> hashes, List<String> tlsVersions, List<String> androidTlsCipherSuites) {
        super(url, "https");

        // Each list is kept as a read-only view of the caller's list, so later changes to the
        // caller's list still show through.
        this.hashes = hashes != null
                ? Collections.unmodifiableList(hashes)
                : EMPTY_LIST;

        this.tlsVersions = tlsVersions != null
                ? Collections.unmodifiableList(tlsVersions)
                : EMPTY_LIST;

        this.androidTlsCipherSuites = androidTlsCipherSuites != null
                ? Collections.unmodifiableList(androidTlsCipherSuites)
                : EMPTY_LIST;
    }

    @Override
    public List<String> getAndroidTlsCipherSuites() {
        return androidTlsCipherSuites;
    }

    @Override
    public List<String> getHashes() {
        return hashes;
    }

    @Override
    public List<String> getTlsVersions() {
        return tlsVersions;
    }

    @Override
    public String toString() {
        // The text always names LOOKOUT as the endpoint type, because this class stores no type of
        // its own.
        return "HttpsEndpoint{" +
                "mUrl='" + url + '\'' +
                ", mHashes=" + hashes +
                ", mTlsVersions=" + tlsVersions +
                ", mAndroidTlsCipherSuites=" + androidTlsCipherSuites +
                ", mTlsEndpointType=" + EndpointType.LOOKOUT +
                '}';
    }
}
