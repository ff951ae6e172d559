/*
 * Routes responses for queued requests to listeners registered by request id. The map is static,
 * so all instances share its entries, and registration must come before dispatchResponse for that
 * id or the response is dropped.
 */
package com.peltara.persistentqueue.internal.listener;

import com.peltara.callbacks.ResponseListener;
import com.peltara.p1.a.b_2;
import com.peltara.p1.a.c_2;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PersistentQueueListenerMap {
    private final b_2 logger = c_2.a(PersistentQueueListenerMap.class);
    private static final Map<String, ResponseListener> listeners = new HashMap<>();

    public void registerListener(String requestId, ResponseListener listener) {
        // Empty or null ids and null listeners are logged and skipped, so this class never stores
        // a null key or value; registering an id a second time replaces the earlier listener.
        if ((StringUtils.isEmpty(requestId)) || (listener == null)) {
            logger.d("[PersistentQueueEventListenerMap] Trying to add a null entry to listener list");
        } else {
            listeners.put(requestId, listener);
        }
    }

    public void dispatchResponse(String requestId, LookoutRestRequest request, LookoutRestResponse response) {
        ResponseListener listener = listeners.get(requestId);
        if (listener != null) {
            listener.handleResponse(request, response);
        }
    }
}
