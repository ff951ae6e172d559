/*
 * Supplies a map from string keys to string values through getParams.
 */
package app.requestmaps;

import java.util.Map;

public interface StringMapProvider {
    Map<String, String> getParams();
}
