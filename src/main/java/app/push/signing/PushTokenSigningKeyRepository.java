/*
 * Holds a PushTokenRefresher given at construction and a class-wide logger created once in the
 * static initializer; it declares no other behaviour.
 */
package app.push.signing;

import com.peltara.shaded.slf4j.LoggerFactory;
import app.push.token.PushTokenRefresher;
import com.peltara.shaded.slf4j.Logger;

public final class PushTokenSigningKeyRepository {

    public static final Logger LOG;

    public final PushTokenRefresher dataStore;

    static {
        int state = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(PushTokenSigningKeyRepository.class.getName());
    }

    public PushTokenSigningKeyRepository(PushTokenRefresher dataStore) {
        this.dataStore = dataStore;
    }

}
