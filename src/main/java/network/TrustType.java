/*
 * Three trust kinds: none, certificate and anomaly.
 */
package network;

public enum TrustType {
    TRUST_TYPE_NONE,
    TRUST_TYPE_CERT,
    TRUST_TYPE_ANOMALY
}
