/*
 * Error kinds given to listeners through vpnErrorStateChanged.
 */
package com.att.vpnsdk;

public enum VpnErrorType {
    NO_ERROR,
    AUTH_FAILED,
    PEER_AUTH_FAILED,
    LOOKUP_FAILED,
    UNREACHABLE,
    ASSESSMENT_ERROR,
    GENERIC
}
