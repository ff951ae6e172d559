package com.peltara.acquisition;

import com.peltara.binacq_priority.Priorities;
import com.peltara.briletro.messages.types.BinaryManifest;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.RestException;
import com.peltara.restclient.RestResponse;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.ScreamApiClient;
import com.squareup.wire.Wire;

import java.io.IOException;

/**
 * Calls the priority service to find out if a list of packages needs to be uploaded
 */
public class PriorityClient {
    /**
     * One shared Wire instance parses every response.
     */
    private static final Wire wire = new Wire();

    private final ScreamApiClient client;

    public PriorityClient(ScreamApiClient client) {
        this.client = client;
    }


    /**
     * Pushes the package list to the back-end service for prioritization
     *
     * @param manifest The packages to prioritize
     * @return The response of the service
     * @throws RestException
     */
    private RestResponse postManifest(BinaryManifest manifest) throws RestException {

        RetryPolicy retries = new RetryPolicy(60000, 1, (float) 1.0);
        byte[] body = manifest.toByteArray();

        LookoutRestRequest.Builder request = new LookoutRestRequest.Builder(
                "binacq_priority", HttpMethod.POST, ContentType.PROTOBUF);

        request.setBody(body);
        request.setRetryPolicy(retries);
        LookoutRestRequest finalRequest = request.build();

        RestResponse response = client.getHttpClient().execute(finalRequest);
        int status = response.getStatusCode();

        // Any status outside 200 to 299 inclusive becomes a RestException, so only successful
        // responses reach the parser.
        if (status < 200 || status > 299) {
            throw new RestException("Received non-2XX status (" + status + ")");
        }
        return response;
    }

    public Priorities fetchPriorities(BinaryManifest manifest) throws RestException, IOException {
        RestResponse scream = postManifest(manifest);
        // A body that does not parse as Priorities surfaces as an IOException.
        return wire.parseFrom(scream.getBody(), Priorities.class);
    }
}
