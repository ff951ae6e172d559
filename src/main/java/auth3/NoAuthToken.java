package auth3;

import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;

/**
 * NoAuthToken implementation of {@link AuthToken}.
 *
 * <p>This implementation of {@link AuthToken} does not support token requests.
 *
 */
public final class NoAuthToken extends AuthToken {

    /**
     * Always throws. The exception is an unchecked IllegalStateException, so callers that catch
     * only LookoutRestException will not catch it.
     */
    @Override
    public LookoutRestRequest createRequest(String endpoint, String service) {
        throw new IllegalStateException("Token requests are not supported in NoAuthToken");
    }

    /**
     * Always throws IllegalStateException, even though the signature declares
     * LookoutRestException.
     */
    @Override
    public String parseToken(LookoutRestResponse response, String tokenKey) throws LookoutRestException {
        throw new IllegalStateException("Token requests are not supported in NoAuthToken");
    }
}
