/*
 * Routes a map of values to the listeners registered for a URI scheme, after checking the scheme's
 * registered type against the delivered type. Listeners are kept per scheme in ListenerRegistry;
 * scheme types come from the NewsroomService passed in. Closing marks it shut and drops all
 * listeners, after which deliver only logs an error.
 */
package delivery;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import newsroom.NewsroomService;
import newsroom.Newsroom;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PaperDelivery implements Closeable {
    public static final Logger logger;
    public final ListenerRegistry listeners;
    public boolean open = true;
    public final Newsroom schemeRegistry;

    public static final class ListenerRegistry {
        /**
         * Raw map from scheme string to a Collection of Listener objects; deliver reads it and
         * close clears it.
         */
        public final HashMap listenersByScheme = new HashMap();
    }

    static {
        int logLevel = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(PaperDelivery.class.getName());
    }

    public PaperDelivery(Newsroom newsroom) {
        this.schemeRegistry = newsroom;
        this.listeners = new ListenerRegistry();
    }

    public final void deliver(Class type, String scheme, Map map) throws ClassCastException {
        if (!this.open) {
            logger.error("PaperDelivery is out of business, will not register: {} for: {}", scheme, Arrays.toString(map.values().toArray()));
            return;
        }
        // The Newsroom is cast to NewsroomService, so any other implementation throws
        // ClassCastException here.
        NewsroomService.SchemeRegistration schemeRegistration = (NewsroomService.SchemeRegistration) ((NewsroomService) this.schemeRegistry).handlers.get(scheme);
        // An unknown scheme also throws. The registered type must equal or be a supertype of type:
        // registered Number accepts Integer, but registered Integer rejects Number.
        if (schemeRegistration == null || !schemeRegistration.type.isAssignableFrom(type)) {
            throw new ClassCastException(String.format("Scheme %s does not match type %s", scheme, type));
        }
        Collection collection = (Collection) this.listeners.listenersByScheme.get(scheme);
        if (collection == null) {
            logger.error("[Newsroom] No listeners found for scheme {}", scheme);
            return;
        }
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            Listener listener = (Listener) it.next();
            logger.getClass();
            // Each listener gets the same map object; an exception from one stops delivery to the
            // rest.
            listener.receive(map);
        }
    }

    @Override
    public final void close() throws IOException {
        this.open = false;
        this.listeners.listenersByScheme.clear();
    }
}
