/*
 * Adds to DrawElement an invalidateCache call that every implementation must provide.
 */
package compose.draw;

public interface CacheableDrawElement extends DrawElement {
    public void invalidateCache();
}
