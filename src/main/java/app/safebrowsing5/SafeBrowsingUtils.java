/*
 * Extracts hosts from loosely formed addresses. parseUri tries three parses in turn, and the other
 * methods depend on it. Its last attempt can yield a URI with no host, so the callers must handle
 * a null host.
 */
package app.safebrowsing5;

import com.peltara.shaded.slf4j.Logger;

import app.device2.UrlUtils;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public final class SafeBrowsingUtils {
    public static final Logger LOG = LoggerFactory.getLogger(
            SafeBrowsingUtils.class.getName());

    /**
     * Instance state set by each parseUri call, so read it right after the call it describes; true
     * means the encoded fallback was reached.
     */
    public boolean encodedFallback = false;

    public final URI parseUri(String address) {
        try {
            this.encodedFallback = false;
            URI uri = URI.create(address);
            // if we have a uri and no exception was thrown
            // but scheme is null it could be incomplete
            // if so, try to parse again
            if (uri.getScheme() == null || uri.getScheme().equals("null")) {
                throw new IllegalArgumentException("Scheme is null");
            }
            return uri;
        } catch (IllegalArgumentException e) {
            // parsed again below
        }
        try {
            // Handles an address with no scheme, such as host/path. Anything already starting with
            // "http", including "https", is left unchanged.
            if (!address.startsWith("http")) {
                address = "http://" + address;
            }
            return URI.create(address);
        } catch (IllegalArgumentException e) {
            // Fall through to the encoded fallback as we could not immediately parse this
            // within URI
            this.encodedFallback = true;
        }
        // Attempt to encode URL and create URI object using encoded URL
        URI uri = null;
        String encoded;
        try {
            // Encoding also escapes ':' and '/', so the resulting URI has no scheme and no host,
            // only a path.
            encoded = URLEncoder.encode(address, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            UrlUtils.logger.error("URL could not be encoded", e);
            encoded = null;
        }
        if (encoded != null) {
            // A null address never gets this far: the first URI.create throws
            // NullPointerException, which no catch here handles.
            uri = URI.create(encoded);
        }
        return uri;
    }

    public final String getHost2(String url) {
        try {
            // Returns null when parsing throws IllegalArgumentException; it can also return null
            // when only the encoded fallback parsed.
            return this.parseUri(url).getHost();
        } catch (IllegalArgumentException e) {
            String msg =  e.getMessage();
            LOG.info("{} IllegalArgumentException on getHost ", "[SafeBrowsingUtils]", msg);
            return null;
        }
    }

    public final ArrayList getHostSuffixes(String uniqueUrl) {
        ArrayList hostSuffixArray = new ArrayList();
        String host = parseUri(uniqueUrl).getHost();
        if (host == null) {
            LOG.error("{} Unexpected null host: {}", "[SafeBrowsingUtils]", uniqueUrl);
            return hostSuffixArray;
        } else {
            hostSuffixArray.add(host);
        }

        // Example: host a.b.c.d has three dots, so the loop runs twice and the list is a.b.c.d,
        // b.c.d, c.d; the last label alone is never added.
        int numHostSplit = StringUtils.countMatches(host, ".");
        for (int i = 1; i < numHostSplit; i++) {
            int index = host.indexOf(".");
            // A host starting with a dot has index 0 and is not shortened.
            if (index > 0) {
                host = host.substring(index + 1);
                hostSuffixArray.add(host);
            }
        }
        return hostSuffixArray;
    }
}
