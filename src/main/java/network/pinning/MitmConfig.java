/*
 * Immutable holder for a MITM config: the HTTP and HTTPS endpoint lists plus the pinning rules,
 * with the other list fields fixed to empty and enabled fixed to true. The validator reads both
 * endpoint lists, and the picker draws one entry from each.
 */
package network.pinning;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Straight forward pojo class that wraps config received from mitm config providers.
 */
public final class MitmConfig {

    /**
     * Shared empty lists that serve as values for the fields this constructor does not fill.
     */
    public static final List<Integer> EMPTY_INTEGERS = Collections.emptyList();
    public static final List<String> EMPTY_STRINGS = Collections.emptyList();
    public static final List<HttpEndpoint> EMPTY_HTTP_ENDPOINTS = Collections.emptyList();
    public static final List<HttpsEndpoint> EMPTY_HTTPS_ENDPOINTS = Collections.emptyList();
    public static final List<Object> EMPTY_OBJECTS = Collections.emptyList();

    static {
        // Default pinning rules are built here but not kept
        new PinningRules(null, null, null, false);
    }

    public final List<HttpEndpoint> httpEndpoints;
    public final List<HttpsEndpoint> httpsEndpoints;
    public final PinningRules pinningRules;

    public final List<Object> extras;
    public final List<Integer> numLinks;
    public final List<String> expectedUrls;
    public final boolean enabled;

    /**
     * Both endpoint lists must be non-null, because unmodifiableList throws a NullPointerException
     * on null; they are wrapped as read-only views, not copied.
     */
    public MitmConfig(ArrayList<HttpEndpoint> httpEndpoints, ArrayList<HttpsEndpoint> httpsEndpoints, PinningRules pinningRules) {
        this.enabled = true;
        this.httpEndpoints = Collections.unmodifiableList(httpEndpoints);
        this.httpsEndpoints = Collections.unmodifiableList(httpsEndpoints);
        this.extras = EMPTY_OBJECTS;
        this.pinningRules = pinningRules;
        this.numLinks = EMPTY_INTEGERS;
        this.expectedUrls = EMPTY_STRINGS;
    }

}
