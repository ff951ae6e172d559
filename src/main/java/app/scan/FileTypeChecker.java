/*
 * These static checks classify a file by its bytes. isZipArchive reads the four-byte
 * local-file-header signature. hasAndroidManifest opens the file as a zip and looks for one named
 * entry. isKnownSample matches the whole content against either a 68-byte prefix built at class
 * load or two SHA-1 digests, chosen by exact file length. Each method turns I/O errors into false
 * and closes what it opens.
 */
package app.scan;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.ZipFile;

import app.scan4.HashUtil;

public final class FileTypeChecker {
    /**
     * The static block builds this by XOR-ing each encoded byte with mask[i % 10]. It must stay
     * exactly 68 bytes, because isKnownSample compares the file's first 68 bytes with it.
     */
    public static final byte[] EXPECTED_PREFIX;
    /**
     * These bytes are "PK\3\4", the signature at the start of a zip local file header.
     */
    public static final byte[] ZIP_MAGIC = {80, 75, 3, 4};

    static {
        byte[] encoded = {48, 103, 28, 17, 125, 82, 1, 45, 10, 57, 92, 14, 3, 106, 117, 66, 117, 68, 10, 60, 65, 101, 16, 115, 4, 64, 60, 72, 31, 43, 43, 19, 1, 29, 126, 35, 0, 34, 30, 35, 58, 22, 126, 113, 99, 35, 8, 58, 19, 48, 61, 1, 126, 100, 104, 36, 21, 65, 28, 43, 36, 23, 114, 20, 101, 92, 9, 70};
        byte[] mask = {104, 82, 83, 48, 45, 119, 65, 108, 90, 98};
        EXPECTED_PREFIX = new byte[68];
        for (int i = 0; i < 68; i++) {
            EXPECTED_PREFIX[i] = (byte) (encoded[i] ^ mask[i % 10]);
        }
    }

    /**
     * Only an entry named exactly AndroidManifest.xml at the archive root counts.
     * ArrayIndexOutOfBoundsException is caught along with IOException, so either failure gives
     * false.
     */
    public static boolean hasAndroidManifest(File file) {
        boolean found = false;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);
            if (zipFile.getEntry("AndroidManifest.xml") != null) {
                found = true;
            }
        } catch (ArrayIndexOutOfBoundsException | IOException e) {
            // Not a readable archive.
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
        return found;
    }

    public static boolean isKnownSample(File file) {
        long length = file.length();
        // Lengths from 68 to 128 go to the prefix match, and exactly 184 or 308 go to the digest
        // match. For example, a 100-byte file is read, while a 150-byte file returns false without
        // being opened.
        if (!(length <= 128 && length >= 68 || length == 184 || length == 308)) {
            return false;
        }
        InputStream stream = null;
        try {
            stream = new FileInputStream(file);
            // The cast cannot overflow, because length is at most 308 here.
            int size = (int) length;
            byte[] content = new byte[size];
            int offset = 0;
            do {
                // The loop reads until the whole file is in memory. A -1 before that means the
                // file ended early, and the check fails.
                int read = stream.read(content, offset, size - offset);
                if (read == -1) {
                    return false;
                }
                offset += read;
            } while (offset < size);
            if (length != 184 && length != 308) {
                if (!Arrays.equals(Arrays.copyOfRange(content, 0, 68), EXPECTED_PREFIX)) {
                    return false;
                }
                // Only whitespace or end-of-file padding may follow the prefix.
                for (int i = 68; i < size; i++) {
                    byte b = content[i];
                    // The allowed trailing bytes are space, tab, LF, CR and 26 (Ctrl-Z). For
                    // example, a 70-byte file holding the prefix plus "\r\n" passes.
                    if (b != 32 && b != 9 && b != 10 && b != 13 && b != 26) {
                        return false;
                    }
                }
                return true;
            }
            // Lengths 184 and 308 each have one accepted digest. The comparison is plain text
            // against lowercase hex, so a match needs HashUtil to return that exact format.
            String hash = HashUtil.hashBytes("SHA-1", content);
            return length == 184 && "d27265074c9eac2e2122ed69294dbc4d7cce9141".equals(hash)
                    || length == 308 && "bec1b52d350d721c7e22a6d4bb0a92909893a3ae".equals(hash);
        } catch (IOException e) {
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static boolean isZipArchive(File file) {
        // The smallest possible zip is an empty archive's 22-byte end-of-central-directory record,
        // so shorter files are rejected before opening.
        if (file.length() < 22) {
            return false;
        }
        byte[] header = new byte[4];
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            int offset = 0;
            while (true) {
                // The loop repeats until all four header bytes are filled, since one read may
                // return fewer.
                int read = stream.read(header, offset, 4 - offset);
                if (read == -1) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.getMessage();
                    }
                    return false;
                }
                offset += read;
                if (offset >= 4) {
                    break;
                }
            }
            stream.close();
            // Only the signature is compared, so a file that starts with "PK\3\4" but is damaged
            // later still passes.
            return Arrays.equals(header, ZIP_MAGIC);
        } catch (IOException e) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e2) {
                    e2.getMessage();
                }
            }
            return false;
        }
    }
}
