/*
 * Closeable handle that exposes an okio BufferedSource and a metadata object of a Metadata2
 * subtype.
 */
package app.cache2;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSource;

public abstract class Snapshot implements Closeable {

    public abstract static class Metadata2 {
    }

    public abstract Metadata2 metadata();

    public abstract BufferedSource source() throws IOException;
}
