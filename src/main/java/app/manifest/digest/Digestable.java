package app.manifest.digest;

import java.security.MessageDigest;

/**
 * A segment whose content can be fed into a digest.
 */
public interface Digestable {

    /**
     * The total size of the segment.
     *
     * @return the size of the segment.
     */
    long size();

    /**
     * Updates the given digest with the content of the segment.
     *
     * @param digest the digest to update.
     */
    void updateDigest(MessageDigest digest);
}
