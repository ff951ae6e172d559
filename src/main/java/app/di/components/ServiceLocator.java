package app.di.components;

import android.app.Application;

import java.util.Map;

import app.breach2.BreachFailureReason;
import app.di.AppComponent2;
import di.LanguageSync;

/**
 * Hands the application's component graph to the program's classes: get(X.class) and its other
 * names return the component bound to the component interface X in AppComponent2.
 */
public final class ServiceLocator {
    /**
     * The running application; LanguageSync sets it in onCreate, before it builds the graph.
     */
    public static Application application;

    public static <T> T get(Class<T> type) {
        return ((LanguageSync) application).getComponent().get(type);
    }

    public static <T> T getComponent(Class<T> type) {
        return get(type);
    }

    public static <T> T component(Class<T> type) {
        return get(type);
    }

    public static <T> T locate(Class<T> type) {
        return get(type);
    }

    /**
     * Whether the address belongs to a private range: an IPv4 site-local address (10/8,
     * 172.16/12, 192.168/16) or an IPv6 site-local or unique local address (fc00::/7).
     */
    public static boolean isPrivateAddress(java.net.InetAddress address) {
        if (address.isSiteLocalAddress()) {
            return true;
        }
        return address instanceof java.net.Inet6Address && (address.getAddress()[0] & 0xfe) == 0xfc;
    }

    /**
     * The URL that properties give under key, or fallbackUrl when they give none.
     */
    public static String resolveUrl(String key, String fallbackUrl, Map<String, String> properties) {
        String url = properties == null ? null : properties.get(key);
        return url == null || url.isEmpty() ? fallbackUrl : url;
    }

    /**
     * The breach report service's HTTP status as a failure reason: NONE for a success, SERVER for
     * a server error, OTHER for any other refusal.
     */
    public static BreachFailureReason toFailureReason(int httpStatusCode) {
        if (httpStatusCode >= 200 && httpStatusCode < 300) {
            return BreachFailureReason.NONE;
        }
        return httpStatusCode >= 500 ? BreachFailureReason.SERVER : BreachFailureReason.OTHER;
    }
}
