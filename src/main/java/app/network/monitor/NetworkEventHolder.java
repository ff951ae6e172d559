/*
 * Holder with no members; NetworkEventHolderProvider supplies new instances of it.
 */
package app.network.monitor;

public final class NetworkEventHolder {
}
