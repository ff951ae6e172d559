package app.archive;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** Closing and draining of the scanner's streams and resources. */
public final class StreamUtils {

    public static final Logger logger = LoggerFactory.getLogger(StreamUtils.class.getName());

    /** Closes the resource, if any; a failure to close is logged and dropped. */
    public static void closeQuietly(Closeable closeable) {
        app.device2.IoUtils.closeQuietly(closeable);
    }

    /** Reads the stream to its end and drops what it held. */
    public static void drain(InputStream in) throws IOException {
        byte[] buffer = new byte[8192];
        while (in.read(buffer) != -1) {
        }
    }
}
