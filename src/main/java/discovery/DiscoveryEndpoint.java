package discovery;

import com.google.gson.JsonParseException;

import json.JsonNode;
import json.NodeParser;
import json.ObjectNode;
import reflect.instantiate.NodeMap;

/**
 * Named endpoint with its URL and an optional keymaster service name.
 */
public final class DiscoveryEndpoint {
    public static final class DiscoveryEndpointParser implements NodeParser<DiscoveryEndpoint> {
        @Override
        public final DiscoveryEndpoint parse(JsonNode root) throws JsonParseException {
            if (!(root instanceof ObjectNode)) {
                throw new JsonParseException("Unable to convert to DiscoveryEndpoint, is not an object");
            }
            NodeMap<String, JsonNode> obj = root.getAsObject().node;
            // Every failure below is rethrown as a JsonParseException, including the "Name or url
            // was null" one, which is wrapped again.
            try {
                String name = obj.get("name").getAsString();
                // The keymaster_service_name key is optional; when absent the field is null, not
                // an error.
                String keyMasterServiceName = obj.containsKey("keymaster_service_name") ? obj.get("keymaster_service_name").getAsString() : null;
                // The URL is the href inside the nested link object.
                String url = obj.get("link").getAsObject().node.get("href").getAsString();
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
