/*
 * Declares a single call that creates a new REST request.
 */
package app.ralvetix;

import com.peltara.restclient.LookoutRestRequest;

public interface RestRequestProvider {
    LookoutRestRequest createRequest();
}
