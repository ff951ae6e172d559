/*
 * Picks one HTTP and one HTTPS endpoint uniformly at random from a config using SecureRandom, and
 * returns them as a read-only two-element list with the HTTP endpoint first.
 */
package network.pinning;

import android.annotation.SuppressLint;

import com.peltara.shaded.slf4j.Logger;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.peltara.shaded.slf4j.LoggerFactory;

/*
 * Selects one http and one https endpoint from the mitm configuration
 */
public final class RandomEndpointPicker {

    public static final Logger logger = LoggerFactory.getLogger(RandomEndpointPicker.class.getName());
    public final SecureRandom random;

    /**
     * Silences the Android lint TrulyRandom warning for creating the SecureRandom here.
     */
    @SuppressLint("TrulyRandom")
    public RandomEndpointPicker() {
        random = new SecureRandom();
    }

    /**
     * Both endpoint lists must be non-empty, because nextInt(0) throws IllegalArgumentException; a
     * config that passed the validator meets this. For example, with 3 HTTP endpoints, nextInt(3)
     * yields index 0, 1 or 2.
     */
    public final List<Endpoint> selectEndpoints(MitmConfig config) {
        final List<Endpoint> selected = new ArrayList<>();
        final HttpEndpoint httpEndpoint = config.httpEndpoints.get(random.nextInt(config.httpEndpoints.size()));
        selected.add(httpEndpoint);

        final HttpsEndpoint httpsEndpoint = config.httpsEndpoints.get(random.nextInt(config.httpsEndpoints.size()));
        selected.add(httpsEndpoint);

        return Collections.unmodifiableList(selected);
    }
}
