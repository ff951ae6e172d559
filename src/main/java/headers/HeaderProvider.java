package headers;

import java.util.Map;

/**
 * Supplies headers.
 */
public interface HeaderProvider {
    /**
     * @return the headers
     */
    Map<String, String> getHeaders();
}
