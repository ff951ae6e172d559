package app.refreshtoken;

import com.peltara.restclient.LookoutRestRequest;

/**
 * <p>
 * Represents the REST request provider interface.
 * </p>
 */
public interface RestRequestProvider{

    /**
     * Takes no arguments, so the request's configuration comes from the implementation.
     */
    LookoutRestRequest createRequest();
}
