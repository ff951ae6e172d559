/*
 * Network interface kinds: Wi-Fi, cellular, or any interface.
 */
package com.att.vpnsdk;

public enum NetworkInterfaceType {
    AttVpnNetworkInterfaceTypeWiFi,
    AttVpnNetworkInterfaceTypeCellular,
    AttVpnNetworkInterfaceTypeAny
}
