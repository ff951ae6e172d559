/*
 * Small blocking file helpers: one writes a byte array, one reads a whole file as UTF-8 text, one
 * counts path separators, and one closes streams while discarding close errors. The read and write
 * helpers close their streams through closeQuietly in finally blocks, so streams are released on
 * failure and only open, read or write IOExceptions reach the caller.
 */
package app.device2;

import com.peltara.shaded.slf4j.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public final class FileIoUtils {
    public static final Logger logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(FileIoUtils.class.getName());

    public FileIoUtils() {

    }

    /**
     * Creates or truncates the file, and an error on the final close is ignored.
     */
    public static void writeBytes(File file, byte[] content) throws IOException {
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            output.write(content);
            output.flush();
        } finally {
            closeQuietly(output);
        }
    }

    /**
     * Open a file, read in all the contents, return a string
     */
    public static String readFileToString(File file) throws IOException {
        FileInputStream input = null;
        String fileContents = null;
        try {
            input = new FileInputStream(file);
            Reader reader;
            reader = new InputStreamReader(input, "UTF-8");
            try {
                StringBuilder builder;
                builder = new StringBuilder(1024);
                char[] buffer = new char[1024];
                // Reads in chunks of up to 1024 chars until read returns -1 at end of file.
                int n = reader.read(buffer);
                while (n > 0) {
                    builder.append(buffer, 0, n);
                    n = reader.read(buffer);
                }

                fileContents = builder.toString();
            } finally {
                // Closing the reader also closes the input stream. The outer close still covers
                // the case where building the reader throws.
                closeQuietly(reader);
            }
        } finally {
            closeQuietly(input);
        }
        return fileContents;
    }
    /**
     * Calculate the number of separator characters in the given path, not counting the last character
     */
    public static int countSeparators(String path) {
        // Returning -1 separates null or empty input from a path with zero separators.
        if (path == null || path.isEmpty()) {
            return -1;
        }

        int count = 0;
        char separator = File.separatorChar;
        // The last character is skipped, so a trailing separator is not counted: with '/' as the
        // separator, "/a/b/" gives 2.
        for (int i = 0; i < path.length() - 1; i++) {
            if (path.charAt(i) == separator) {
                count++;
            }
        }
        return count;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

}
