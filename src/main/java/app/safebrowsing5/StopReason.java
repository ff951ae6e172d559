/*
 * Reasons for stopping or pausing, and NetworkChangeListener adds and removes
 * INVALID_LINK_PROPERTIES and PROXY_CONFIGURED.
 */
package app.safebrowsing5;

public enum StopReason {
    NONE,
    CONFLICT,
    STRICT_MODE,
    INVALID_LINK_PROPERTIES,
    NO_PRIVATE_IP,
    PROXY_CONFIGURED,
    UNKNOWN
}
