package providers;

import java.util.HashMap;

/**
 * Headers that the app using the companion client adds to every request.
 */
public interface ConsumerHeaderValues {
    HashMap<String, String> getHeaderValues();
}
