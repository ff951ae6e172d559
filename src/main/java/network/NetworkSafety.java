/*
 * Four safety classes a network can carry, including an unknown one; NetworkStore filters its
 * queries by this value.
 */
package network;

public enum NetworkSafety {
    NETWORK_SAFE,
    NETWORK_UNSAFE,
    NETWORK_TRUSTED,
    NETWORK_SAFETY_UNKNOWN,
}
