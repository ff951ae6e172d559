/*
 * Turns a NetworkContext's proxy settings into a java.net HTTP Proxy, treating an empty address
 * with port 0 as no proxy.
 */
package app.network;

import com.peltara.briletro.messages.security.NetworkContext;
import com.peltara.briletro.messages.security.ProxyConfiguration;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class ProxyConverter {
    /**
     * Returns null for a null context, for settings with no proxy, and for settings that
     * InetSocketAddress rejects, such as a port outside 0 to 65535.
     */
    public static Proxy toProxy(NetworkContext networkContext) {
        if (networkContext != null && hasProxy(networkContext)) {
            try {
                ProxyConfiguration proxyConfiguration = networkContext.proxy_config;
                return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyConfiguration.address, proxyConfiguration.port.intValue()));
            } catch (IllegalArgumentException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Example: address "" with port 8080, or "proxy" with port 0, counts as a proxy; only "" with
     * 0 does not. The port is unboxed, so it must not be null.
     */
    public static boolean hasProxy(NetworkContext networkContext) {
        if (networkContext == null) {
            return false;
        }
        ProxyConfiguration proxyConfiguration = networkContext.proxy_config;
        if (proxyConfiguration == null) {
            return false;
        }
        boolean emptyAddress = "".equals(proxyConfiguration.address);
        boolean zeroPort = proxyConfiguration.port.intValue() == 0;
        return !emptyAddress || !zeroPort;
    }
}
