/*
 * Contract for a named predicate over string key-value map entries.
 */
package app.anomaly;

import java.util.Map;

public interface AnomalyFilter {
    String getName();

    boolean matches(Map.Entry<String, String> entry);
}
