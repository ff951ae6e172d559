/*
 * Callback that names its schemes and receives maps keyed by URI.
 */
package delivery;

import java.net.URI;
import java.util.Map;

public interface Listener<T> {
    String[] getSchemes();

    void receive(Map<URI, T> map);
}
