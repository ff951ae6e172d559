/*
 * Holds a set of RelayHandler listeners, an SLF4J logger named after this class, and a raw HashMap
 * cache.
 */
package app.session;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;
import app.relay.RelayHandler;

import java.util.HashMap;
import java.util.Set;

public final class SessionManager2 {

    public final Set<RelayHandler> listeners;
    public final Logger logger;

    public HashMap cache;

    public SessionManager2(Set<RelayHandler> listeners) {

        int state = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(SessionManager2.class.getName());
        // The cache starts null; nothing in this class assigns it.
        this.cache = null;
        this.listeners = listeners;
    }
}
