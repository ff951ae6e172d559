/*
 * Holds one ServiceApi reference and a class-wide logger; building an instance runs InitHook.run()
 * before the service is stored.
 */
package app.service;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;
import runtime.InitHook;
import serviceapi.ServiceApi;

public final class ServiceHolder {
    public static final Logger log;
    public final ServiceApi service;

    static {
        int initMarker = LoggerFactory.INIT;
        log = LoggerFactory.getLogger(ServiceHolder.class.getName());
    }

    public ServiceHolder(final ServiceApi service) {
        InitHook.run();
        this.service = service;
    }
}
