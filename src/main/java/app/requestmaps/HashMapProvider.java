/*
 * Supplies a raw HashMap from getHeaders, with its element types unchecked.
 */
package app.requestmaps;

import java.util.HashMap;

public interface HashMapProvider {
    HashMap getHeaders();
}
