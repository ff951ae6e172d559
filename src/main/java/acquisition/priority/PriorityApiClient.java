/*
 * Holds the RestClientProvider and a process-wide Wire parser shared with subclasses.
 * PriorityService overrides fetchPriorities and uses this Wire instance to decode protobuf
 * replies.
 */
package acquisition.priority;

import com.peltara.binacq_priority.Priorities;
import com.peltara.briletro.messages.types.BinaryManifest;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.rate.RateLimitException;
import com.squareup.wire.Wire;

import java.io.IOException;

public class PriorityApiClient {
    public static final Wire wire = new Wire();
    public final RestClientProvider restClient;

    public PriorityApiClient(RestClientProvider restClient) {
        this.restClient = restClient;
    }

    public Priorities fetchPriorities(BinaryManifest manifest) throws RateLimitException, LookoutRestException, IOException {
        throw null;
    }
}
