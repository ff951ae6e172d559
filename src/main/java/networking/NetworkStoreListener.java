package networking;

/**
 * A listener that the network store keeps.
 */
public interface NetworkStoreListener {
}
