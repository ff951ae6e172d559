/*
 * Holds only a logger named after this class, with no other state or behavior.
 */
package network;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class NetworkLogHolder {
    public final Logger logger = LoggerFactory.getLogger(NetworkLogHolder.class.getName());

    public NetworkLogHolder() {
    }
}
