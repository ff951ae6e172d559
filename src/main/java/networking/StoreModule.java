package networking;

/**
 * Holds the network store once it is made, in its registry.
 */
public final class StoreModule {
    public final Registry registry = new Registry();

    public static final class Registry {
        public NetworkStoreApi networkStore;
    }
}
