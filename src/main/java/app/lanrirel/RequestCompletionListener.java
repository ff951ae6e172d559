/*
 * Passes each completed request on to every SenderListener in the set by calling onResponse,
 * without looking at the request or response; the set is kept as passed in, not copied.
 */
package app.lanrirel;

import app.sytara.SenderListener;
import app.persistentqueue.RequestCallback;

import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;

import java.util.Set;

public final class RequestCompletionListener implements RequestCallback {

    public final Set<SenderListener> listeners;

    public RequestCompletionListener(Set<SenderListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onComplete(LookoutRestRequest request, LookoutRestResponse response) {
        for (SenderListener listener : listeners) {
            listener.onResponse();
        }
    }
}
