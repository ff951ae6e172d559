/*
 * Keeps a MitmConfigStore reference and a class-wide logger that is created once when the class
 * loads. It has no behavior of its own.
 */
package app.network.monitor;

import app.mitm.MitmConfigStore;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class NetworkSecurityHelper {
    public static final Logger LOG;
    public final MitmConfigStore repository;

    static {
        int loggerState = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(NetworkSecurityHelper.class.getName());
    }

    public NetworkSecurityHelper(MitmConfigStore repository) {
        this.repository = repository;
    }
}
