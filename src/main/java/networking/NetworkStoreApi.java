package networking;

/**
 * The network store, as the store module holds it.
 */
public interface NetworkStoreApi {
}
