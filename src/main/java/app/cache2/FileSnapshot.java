/*
 * A Snapshot backed by a file at a path on an okio FileSystem, whose buffered source is opened
 * lazily on first use and then shared between callers. source() and close() both synchronize on
 * the instance, so the closed flag and the cached buffer change together. Once closed, source()
 * throws IllegalStateException. Closing releases the cached buffer, if one was opened, and the
 * optional extra Closeable given at construction.
 */
package app.cache2;

import bufio.Buffers;
import bufio.ReadBuffer;

import ioutil.IoUtils;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSource;
import okio.FileSystem;
import okio.Path;

public final class FileSnapshot extends Snapshot {
    public final Closeable closeable;
    public boolean closed;
    public ReadBuffer bufferedSource;
    public final FileSystem fileSystem;
    public final String key;
    public final Path path;
    /**
     * Always null, so metadata() returns null for every file snapshot.
     */
    public final Snapshot.Metadata2 metadata = null;

    public FileSnapshot(Path path, FileSystem fileSystem, String str, Closeable closeable) {
        this.path = path;
        this.fileSystem = fileSystem;
        this.key = str;
        this.closeable = closeable;
    }

    @Override // app.cache2.Snapshot
    public final Snapshot.Metadata2 metadata() {
        return this.metadata;
    }

    @Override // app.cache2.Snapshot
    public final synchronized BufferedSource source() throws IOException {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        // Repeat calls get the same buffer, so a later reader continues where an earlier one
        // stopped.
        ReadBuffer cached = this.bufferedSource;
        if (cached != null) {
            return cached;
        }
        ReadBuffer buffered = Buffers.buffer(this.fileSystem.l(this.path));
        this.bufferedSource = buffered;
        return buffered;
    }

    @Override // app.cache2.Snapshot, java.io.Closeable, java.lang.AutoCloseable
    public final synchronized void close() {
        this.closed = true;
        ReadBuffer cached = this.bufferedSource;
        if (cached != null) {
            IoUtils.closeQuietly(cached);
        }
        Closeable closeable = this.closeable;
        if (closeable != null) {
            IoUtils.closeQuietly(closeable);
        }
    }
}
