/*
 * Reads a zip entry's stream to its end once, through a chain of DigestInputStreams, one per
 * requested algorithm. Each finished digest is stored in the digests map under a DigestKey of
 * algorithm and entry name. The entry name loses one leading "./" or "/" first. An unknown
 * algorithm name is rethrown as a SignatureException.
 */
package app.archive;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

import com.peltara.scan.file.zip.ZipFileInputStream;

import app.scanner.archive.ZipFileResource;
import app.util.DigestKey;

/** Computes digests of zip entries and stores them by algorithm and entry name. */
public final class ZipEntryDigester {
    public ZipFileResource digestCache;
    public Set<String> algorithms;
    public StringPairMap digests;

    public void digestEntry(Set algoritms, ZipArchiveEntry element, ZipFileInputStream is) throws IOException, SignatureException {
        InputStream is3 = is;
        final AbstractMap digests_ = digests;

        try {
            String name = element.getName();

            // Strip a leading "./" or "/" from the entry name
            if (name.startsWith("./")) {
                // For example, "./lib/a.so" becomes "lib/a.so".
                name = name.substring(2);
            } else if (name.startsWith("/")) {
                name = name.substring(1);
            }

            if (!digests_.containsKey(name)) {
                HashMap<String, MessageDigest> digesters = new HashMap<>();

                for (Iterator it = algoritms.iterator(); it.hasNext(); ) {
                    String a = (String) it.next();
                    // Throws NoSuchAlgorithmException for an unknown name, which is turned into
                    // SignatureException below.
                    MessageDigest d = MessageDigest.getInstance(a);
                    digesters.put(a, d);
                    // Each new stream wraps the previous one, so a single read pass updates every
                    // digest in the chain.
                    is3 = new DigestInputStream(is3, d);
                }

                // reading the stream to its end feeds every digest
                StreamUtils.drain(is3);

                for (Iterator it = algoritms.iterator(); it.hasNext(); ) {
                    String a = (String) it.next();
                    // digest() completes the hash and resets that MessageDigest; each algorithm is
                    // stored under its own key with the same name.
                    digests_.put(new DigestKey<>(a, name), digesters.get(a).digest());
                }
            }
            final byte[] bs = (byte[]) digests_.get(name);
        } catch (NoSuchAlgorithmException e) {
            throw new SignatureException(e);
        }
    }
}
