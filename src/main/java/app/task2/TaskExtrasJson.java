package app.task2;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.peltara.shaded.slf4j.Logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Utility methods for representing {@link TaskExtras} in JSON.
 */
public final class TaskExtrasJson {
    public static final Logger logger = LoggerFactory.getLogger(TaskExtrasJson.class.getName());

    /**
     * Create a JSON representation of task extras.
     *
     * @param extras The TaskExtras instance
     * @return The JSON representation
     */
    public static String toJson(final TaskExtras extras) {
        final JsonObject json = new JsonObject();

        // The cast assumes every key is a String, which holds while putString is the only writer.
        for (final String key : (Set<String>) extras.values.keySet()) {
            json.addProperty(key, extras.getString(key));
        }

        return json.toString();
    }

    /**
     * Create task extras from JSON data.
     *
     * @param json The JSON data
     * @return The TaskExtras instance
     */
    public static TaskExtras fromJson(final String json) {
        final TaskExtras extras = new TaskExtras();

        // Null or zero-length input returns empty extras instead of failing.
        if (StringUtils.isEmpty(json)) {
            logger.info("Unable to convert empty input to Task Extra");
            return extras;
        }
        try {
            // The top level must be a JSON object and every property a JSON string. If a later
            // property fails, the entries already copied stay.
            for (final Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                extras.putString(entry.getKey(), entry.getValue().getAsString());
            }
        } catch (JsonSyntaxException | JsonIOException | IllegalStateException | UnsupportedOperationException e) {
            // Parse and type errors are logged, and the extras read so far are returned.
            logger.error("Unable to convert String to Task Extra.", e.getMessage());
        }

        return extras;
    }
}
