package com.peltara.networksecurity.internal;

import com.peltara.plugin.norbevio.internal.NorbeVioService;

/**
 * The service that NetworkSecurityIntents addresses. Each work intent it gets (probing,
 * device_config_update, clear_route) goes, by its action, to the RelayHandler registered for that
 * action, as on the relay service it extends.
 */
public class NetworkSecurityService extends NorbeVioService {
    /**
     * The job id that all NetworkSecurityService work is enqueued under; it differs from the one of
     * NorbeVioService, whose work is enqueued under its own id.
     */
    public static final int JOB_ID = 1553412302;
}
