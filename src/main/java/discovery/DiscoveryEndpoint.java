/*
 * Builds endpoint records holding a name, a URL and an optional keymaster service name from Gson
 * JSON through the nested JsonDeserializer. Every missing or wrongly typed field surfaces as a
 * JsonParseException.
 */
package discovery;

import com.google.gson.JsonParseException;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public final class DiscoveryEndpoint {
    public static final class DiscoveryEndpointParser implements JsonDeserializer<DiscoveryEndpoint> {
        @Override
        public final DiscoveryEndpoint deserialize(JsonElement root, Type type, JsonDeserializationContext context) throws JsonParseException {
            // Rejects arrays, primitives and JsonNull before any field access.
            if (!(root instanceof JsonObject)) {
                throw new JsonParseException("Unable to convert to DiscoveryEndpoint, is not an object");
            }
            JsonObject obj = root.getAsJsonObject();
            // Every failure inside, including the null check's own exception, is rewrapped as
            // "Unable to parse discovery endpoint". For example, an object without "name" makes
            // get return null, the getAsString call on it throws, and that exception is wrapped.
            try {
                String name = obj.get("name").getAsString();
                // The key is optional: {"name":"a","link":{"href":"b"}} gives an endpoint whose
                // keyMasterServiceName is null.
                String keyMasterServiceName = obj.has("keymaster_service_name") ? obj.get("keymaster_service_name").getAsString() : null;
                // The URL is read from the nested path link.href, not from a top-level field.
                String url = obj.get("link").getAsJsonObject().get("href").getAsString();
                if (name != null && url != null) {
                    return new DiscoveryEndpoint(name, url, keyMasterServiceName);
                }
                throw new JsonParseException("Name or url was null");
            } catch (Exception e) {
                throw new JsonParseException("Unable to parse discovery endpoint", e);
            }
        }
    }

    public final String name;
    public final String url;
    public final String keyMasterServiceName;

    public DiscoveryEndpoint(String name, String url, String keyMasterServiceName) {
        this.name = name;
        this.url = url;
        this.keyMasterServiceName = keyMasterServiceName;
    }
}
