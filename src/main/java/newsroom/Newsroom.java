package newsroom;

/**
 * Marker interface for the Newsroom service.
 */
public interface Newsroom {
}
