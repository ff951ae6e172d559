package persistent.queue;

import app.device2.CharsetConstants;
import app.device2.FileIoUtils;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.animation.Messages;

import com.peltara.shaded.slf4j.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Contains utility methods to process persisted request bodies.
 */
public final class RequestBodies {

    public static final Logger logger = LoggerFactory.getLogger(RequestBodies.class.getName());
    /**
     * Names whose older duplicate requests are deleted by the version 3 database upgrade.
     */
    public static final HashSet<String> skippedNames = new HashSet<String>(Arrays.asList(
            "DevicePermissions",
            "SafeBrowsingUsage"
    ));

    /**
     * Convert JSON array to a string where each element of the array is a byte.
     * e.g. [116, 101, 115, 116] = "test"
     *
     * @param body The request body to convert.
     * @return a string representing the body.
     * @throws JSONException if an element of the array can't be read
     */
    public static String jsonArrayToString(JSONArray body) throws JSONException {
        final byte[] bytes = new byte[body.length()];
        for (int i = 0; i < body.length(); i++) {
            // Every element must be an Integer, or the cast throws ClassCastException. Only the
            // low 8 bits are kept, so 200 and -56 give the same byte and 256 gives 0.
            bytes[i] = (byte) ((Integer) body.get(i) & 0xFF);
        }
        // Decoded as UTF-8, so a multi-byte character may span several array elements.
        return new String(bytes, CharsetConstants.utf8);
    }

    /**
     * Read a request from a file.
     *
     * @param filePath the path of the file that stores the request.
     * @return the request stored in the file as a String, or null if it can't be read.
     */
    public static String readRequestFile(String filePath) {

        try {
            // Null on IOException. The version 3 upgrade treats null as empty and deletes the row.
            return FileIoUtils.readFileToString(new File(filePath));
        } catch (IOException e) {
            logger.error(Messages.concat("[persistent-queue] Unable to read request from file:'", filePath, "'"), e);
            return null;
        }
    }

}
