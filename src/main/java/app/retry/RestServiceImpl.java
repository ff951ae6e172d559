/*
 * Implements RegistrationMarker while declaring no methods of its own. It holds a
 * LookoutRestClient given at construction and a logger named after this class, created per
 * instance.
 */
package app.retry;

import com.peltara.restclient.LookoutRestClient;
import com.peltara.shaded.slf4j.Logger;

import app.registration.params.RegistrationMarker;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class RestServiceImpl implements RegistrationMarker
{
    public final LookoutRestClient client;
    public final Logger logger;
    
    public RestServiceImpl(final LookoutRestClient client) {
        this.logger = LoggerFactory.getLogger(RestServiceImpl.class.getName());
        this.client = client;
    }
}
