package auth3;

import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;

/**
 * Abstraction for an auth token.
 *
 * <p>Subclasses are responsible for implementing the request and response body handling.
 *
 */
public abstract class AuthToken {

    /**
     * Create the request payload.
     *
     * @param endpoint The url endpoint.
     * @param service The service that the token will be needed for.
     * @return {@link LookoutRestRequest} requesting the token.
     */
    public abstract LookoutRestRequest createRequest(String endpoint, String service);

    /**
     * Parse the response and retrieve the token.
     *
     * @param response response to the token request.
     * @param tokenKey token to retrieve from the response
     * @return token to be used in a future request
     * @throws LookoutRestException for any errors during parsing.
     */
    public abstract String parseToken(LookoutRestResponse response, String tokenKey) throws LookoutRestException;
}
