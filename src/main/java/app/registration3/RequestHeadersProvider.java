package app.registration3;

import java.util.HashMap;

/**
 * Provider for the headers Map.
 */
public interface RequestHeadersProvider {
    /**
     * Raw HashMap, so header key and value types are not checked at compile time.
     */
    HashMap getHeaders();
}
