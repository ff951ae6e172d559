package app.collect;

/**
 * Marker interface to be implemented by all tags
 */
public interface Tag<P> {
}
