/*
 * IKEv2 authentication choice; buildProfile maps it to a strongSwan VPN type.
 */
package com.att.vpnsdk;

public enum IkeAuthType {
    IKEV2_EAP,
    IKEV2_CERT
}
