/*
 * Reports a VpnState whenever a caller asks for it.
 */
package vpn;

public interface VpnStateSource {
    VpnState getVpnState();
}
