/*
 * A single shared INSTANCE whose get builds a new NetworkEventHolder on each call.
 */
package app.network.monitor;

public final class NetworkEventHolderProvider implements dagger.internal.Factory {
    public static final NetworkEventHolderProvider INSTANCE = new NetworkEventHolderProvider();

    @Override
    public final Object get() {
        return new NetworkEventHolder();
    }
}
