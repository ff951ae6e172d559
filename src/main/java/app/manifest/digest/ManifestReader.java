package app.manifest.digest;

import java.io.IOException;
import java.io.Reader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Set;
import java.util.jar.Attributes;

import common.Pair;
import manifest.SectionInfo;

/**
 * A signature manifest reader.
 */
public final class ManifestReader extends LineReader {

    /**
     * The {@link Attributes.Name} used to identify named section in a manifest.
     */
    public static final Attributes.Name nameAttribute =
            new Attributes.Name("Name");

    public Set<String> digestAlgorithms;
    public HashMap<String, MessageDigest> sectionDigests;
    public HashMap sectionAttributes;

    /**
     * Updates the {@link java.security.MessageDigest}s in the input map with
     * bytes up to the {@code limit}.
     *
     * <p>Also updates the digests in the section digests map with up to the
     * {@code limit}.</p>
     */
    private void updateDigests(final HashMap<String, MessageDigest> digests,
                               final byte[] bytes, final int limit) {
        // Each line goes both to this section's own digests and to every digest in the shared
        // sectionDigests map.
        for (MessageDigest digest : digests.values()) {
            digest.update(bytes, 0, limit);
        }
        for (MessageDigest digest : sectionDigests.values()) {
            digest.update(bytes, 0, limit);
        }
    }

    /**
     * Reads information from a signed manifest that can be turned into meta-information for a jar entry.
     *
     * @return a {@link SectionInfo} instance containing the entry's meta-information,
     *         or {@code null} if no section was read.
     */
    public final SectionInfo readSection() throws IOException {
        SectionInfo section = null;
        int sectionSize = 0;
        boolean canContinue = true;
        String sectionName = null;
        HashMap<String, MessageDigest> digests = new HashMap<>();
        Attributes attributes = new Attributes();
        try {
            // Fresh digests on every call, so each section's values cover only its own lines.
            for (String digestAlgorithm : digestAlgorithms) {
                digests.put(digestAlgorithm,
                        MessageDigest.getInstance(digestAlgorithm));
            }
            StringBuilder builder = new StringBuilder();
            String line = readLine();
            while (canContinue && line != null) {
                // Bytes come from the platform default charset, not from the raw file.
                byte[] b = line.getBytes();
                // Digested before the blank-line check, so the terminating blank line is part of
                // the section digest.
                updateDigests(digests, b, b.length);

                // A line consisting only of a line terminator ends the section.
                if (b.length == 2 && b[0] == '\r' && b[1] == '\n') {
                    canContinue = false;
                } else if (b.length == 1 &&
                        (b[0] == '\r' || b[0] == '\n')) {
                    canContinue = false;
                } else {
                    // Counts only non-blank lines; a call that starts on a blank line returns null
                    // even if more input follows.
                    sectionSize++;
                    // iterate from the end of the byte array finding the end
                    // of line delimiters
                    int endOfLine = b.length - 1;

                    while ((endOfLine >= 0) &&
                            (b[endOfLine] == '\r' ||
                            b[endOfLine] == '\n')) {
                        endOfLine--;
                    }

                    // iterate from the beginning of the array finding the first byte of a line
                    int firstByte = 0;
                    // A continuation line's single leading space is dropped, so "Name: ab"
                    // followed by " cd" joins to "Name: abcd".
                    if (b[0] == 0x20) {
                        // we found a continuation, start reading at the second byte
                        firstByte++;
                    }

                    // read the bytes up to the new line byte into the section builder
                    for (int i = firstByte; i <= endOfLine; i++) {
                        builder.append((char) b[i]);
                    }

                    // Check for a line continuation...
                    byte next = (byte) read();
                    if (next == ' ') {
                        // push the space back so the continuation line keeps it
                        unread(next);
                        line = readLine();
                    } else {
                        // we are done with this line grab the key and grab
                        // the lines as the value
                        String[] split = builder.toString().split(": ");
                        // if split isn't 2 there is an error
                        Pair<Attributes.Name, String> entry = null;
                        if (split.length == 2) {
                            // key: value in attributes
                            entry = new Pair<>(new Attributes.Name(split[0]), split[1]);
                        }

                        if (entry != null) {
                            // If Name appears more than once, the last value becomes the section
                            // name; put likewise keeps the last value per key.
                            if (entry.first.equals(nameAttribute)) {
                                sectionName = entry.second;
                            }
                            attributes.put(entry.first, entry.second);

                            // reset our line buffer
                            builder = new StringBuilder();
                        }

                        // Returns the peeked character so the next readLine starts with it.
                        if (next != -1) {
                            unread(next);
                        }

                        if (next == -1) {
                            canContinue = false;
                        } else {
                            line = readLine();
                        }
                    }
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // nothing has been read yet, so no section is returned
        }
        // digest() finishes and resets each digest, so the values are taken exactly once per
        // section.
        if (sectionSize > 0) {
            HashMap<String, byte[]> digestValues = new HashMap<>();
            Set<String> digestKeys = digests.keySet();
            for (String key : digestKeys) {
                MessageDigest digest = digests.get(key);
                byte[] value = digest.digest();
                digestValues.put(key, value);
            }
            section = new SectionInfo();
            section.name = sectionName;
            section.attributes = attributes;
            section.digests = digestValues;
        }
        return section;
    }

    /**
     * Creates a reader for a specific manifest file.
     *
     * @param reader a reader over the raw manifest file bytes.
     */
    public ManifestReader(final Reader reader) {
        super(reader);
    }
}
