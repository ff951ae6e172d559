/*
 * Declares an empty interface with no methods.
 */
package app.vpn6;

public interface VpnEvent {
}
