/*
 * The contract for a filter that is started and stopped and decides whether a URL event conflicts.
 */
package vpn.service;

import com.peltara.net.UrlEvent;

public interface VpnUrlFilter {
    boolean isConflictingUrl(UrlEvent urlEvent);

    void start();

    void stop();
}
