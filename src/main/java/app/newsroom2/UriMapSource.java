package app.newsroom2;

import java.net.URI;
import java.util.Map;

/**
 * Source of items that are mapped using their URIs
 *
 * @param <T> the type of the mapped items
 */
public abstract class UriMapSource<T> implements app.source.Listener<T>
{
    /** 
     * Subscribe the provided listener to results from this source
     * 
     * @param listener the listener to notify
     */
    public abstract void subscribe(Listener<T> listener);

    /**
     * Notification interface from a source
     * 
     */
    public interface Listener<T> 
    {
        /**
         * Called from the UriMapSource with a map of URIs and items
         */
        void onResult(Map<URI, T> uriItemMap);
    }
}
