/*
 * Converts an ApkProfile to and from UTF-8 encoded JSON text with one Gson instance per
 * serializer, wrapping failures in ProfileSerializationException.
 */
package app.verification;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.peltara.newsroom.investigation.IProfileSerializer;

import java.nio.charset.Charset;

public final class ProfileSerializer implements IProfileSerializer {

    public final Gson gson;

    public ProfileSerializer() {
        gson = new Gson();
    }

    public static final Charset utf8Charset = Charset.forName("UTF-8");

    @Override
    public Object deserialize(byte[] bytes) throws ProfileSerializationException {
        String profileDetections = new String(bytes, utf8Charset);
        try {
            return (ApkProfile) gson.d(ApkProfile.class, profileDetections);
        } catch (RuntimeException e) {
            // The whole decoded input goes into the message, so the text that failed can be seen
            // wherever the exception is logged.
            throw new ProfileSerializationException(
                    "Failed to deserialize: " + profileDetections, e);
        }
    }

    @Override
    public byte[] serialize(Object profile) throws ProfileSerializationException {
        try {
            // An object other than an ApkProfile fails this cast with a ClassCastException, which
            // escapes unwrapped because only JsonIOException is caught.
            String profileDetections = gson.k((ApkProfile) profile);
            return profileDetections.getBytes(utf8Charset);
        } catch (JsonIOException e) {
            throw new ProfileSerializationException(e);
        }
    }
}
