/*
 * A single-method callback that receives a request and a response together.
 */
package app.persistentqueue;

import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;

public interface RequestCallback {
    void onComplete(LookoutRestRequest request, LookoutRestResponse response);
}
