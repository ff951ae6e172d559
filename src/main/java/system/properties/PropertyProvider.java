package system.properties;

import com.peltara.shaded.slf4j.Logger;

import app.util.DigestKey;

import filesystem.MountStreamOpener;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Base class for the collectors of system properties.
 */
public abstract class PropertyProvider {


    public static final Logger LOG = LoggerFactory.getLogger(PropertyProvider.class.getName());
    public final MountStreamOpener context;

    public PropertyProvider(MountStreamOpener context){
        this.context = context;
    }

    /**
     * Returns the properties this provider found, in the order found; an empty map when it finds
     * none.
     */
    public abstract LinkedHashMap collect();


    /**
     * Copies each entry of toProperties into fromProperties, which is the map changed. A key
     * starting with "ro." always takes the newer value. Any other key already present keeps its
     * value, and the newer one is only logged. Keys and values must be Strings.
     */
    public static void merge(LinkedHashMap fromProperties, Map toProperties) {

        for (Map.Entry entry : ((Set<Map.Entry>)toProperties.entrySet())){

            // "ro." properties may be overwritten, any other key keeps its first value
            if (!((String) entry.getKey()).startsWith("ro.")) {
                if (fromProperties.containsKey(entry.getKey())) {
                    LOG.info("Trying to overwrite existing property {}", entry.getKey());
                    continue;
                }
            }
            fromProperties.put((String)entry.getKey(), (String)entry.getValue());
        }
    }

    /**
     *  Parses key/value lines from the stream, skipping lines that start with '#'
     *
     * @param reader A stream holding the properties to parse
     * @param pattern An exact string to search for to separate the key and value
     * @return The properties it discovered
     * @throws IOException If the stream breaks
     */
    public static LinkedHashMap parseProperties(BufferedReader reader, String pattern)
        throws IOException {

        // A key repeated in the stream keeps its first position but takes its last value.
        LinkedHashMap properties = new LinkedHashMap();

        String line;
        while ((line = reader.readLine()) != null) {
            // Might be empty spaces in front of line
            line = line.trim();
            // Skip comments
            if (line.startsWith("#")) {
                continue;
            }
            final DigestKey entry = processLine(line, pattern.toString());

            if (entry != null) {
                properties.put(entry.key, entry.value);
            }
        }
        return properties;
    }


    /**
     * The key ends one character before the end of the delimiter. With "]:", the line "[a]: [b]"
     * has its delimiter at 2, so the key "[a]" becomes "a" and the value " [b]" becomes "b". With
     * "=", the line "a = b" gives "a " and " b", since only the whole line is trimmed.
     */
    private static DigestKey processLine(String line, String pattern) {

        int delimiterStart = line.indexOf(pattern);
        if (delimiterStart < 0) { // bad line
            return null;
        }

        // Extract key
        String key = removeSquareBrackets(line.substring(0, pattern.length() + delimiterStart - 1));

        // Extract value
        String value = removeSquareBrackets(line.substring(pattern.length() + delimiterStart));

        return new DigestKey<>(key, value);
    }

    /**
     * Returns the text between the first '[' and the last ']' when both occur, otherwise the input
     * unchanged; null stays null.
     */
    private static String removeSquareBrackets(String key) {
        if (key != null) {
            int start = key.indexOf('[');
            int end = key.lastIndexOf(']');

            if (start >= 0 && end >= 0) {
                key = key.substring(start + 1, end);
            }
        }
        return key;
    }
}
