/*
 * Input stream over a raw file descriptor that the constructor opens read-only through
 * Os.fileOpen. Reads go to Os.fileReadBytes, and available and skip use Os.fileSeek. Closing goes
 * through a lock and a flag so the descriptor is released once, and finalize closes it as well.
 */
package filesystem;

import app.animation.ComposeHelpers;
import app.animation.StringHelpers;

import android.annotation.SuppressLint;
import android.system.OsConstants;

import com.peltara.os.ErrnoException;
import com.peltara.os.Os;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class SafeFileInputStream extends InputStream {
    public final FileDescriptor fileDescriptor;
    /**
     * closeLock and closed together let close run Os.fileClose at most once, even when several
     * threads call it at the same time.
     */
    public final Object closeLock = new Object();
    /**
     * Volatile, so that available sees a close made on another thread.
     */
    public volatile boolean closed = false;

    /**
     * Result of the check for a NUL character in the path, made in the constructor.
     */
    public enum PathCheck {
        INVALID,
        CHECKED
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        byte[] buffer = new byte[1];
        // Masking with 0xff turns a byte of -1 into 255, so the value cannot be confused with the
        // -1 that means end of stream.
        return read(buffer, 0, 1) != -1 ? buffer[0] & 0xff : -1;
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer, int offset, int byteCount) throws IOException {
        int value;
        if (buffer.length < 0) {
            throw new ArrayIndexOutOfBoundsException(ComposeHelpers.appendInt("Negative length: ", buffer.length));
        }
        // OR-ing offset and byteCount gives a negative value when either one is negative. Example:
        // length 6, offset 2, byteCount 5 gives 2 > 6 - 5 = 1, so the call throws.
        if ((offset | byteCount) < 0 || offset > buffer.length - byteCount) {
            throw new ArrayIndexOutOfBoundsException(StringHelpers.buildFiveParts("length=", buffer.length, "; regionStart=", offset, "; regionLength=").append(byteCount).toString());
        }
        // Validity is checked only when bytes are requested, so a zero-count read returns 0 even
        // on an invalid descriptor.
        if (!this.fileDescriptor.valid() && byteCount > 0) {
            throw new IOException("Stream Closed");
        }
        if (byteCount == 0) {
            return 0;
        }
        try {
            value = Os.fileReadBytes(this.fileDescriptor, buffer, offset, byteCount);
            // A read of zero bytes is reported as -1, the end of the stream.
            return value == 0 ? -1 : value;
        } catch (ErrnoException e) {
            // EAGAIN, meaning no data is ready right now, returns 0 bytes instead of failing;
            // every other errno becomes an IOException.
            if (e.getErrno() != OsConstants.EAGAIN) {
                throw new IOException(e.getMessage());
            }
            return 0;
        }
    }

    @Override // java.io.InputStream
    @SuppressLint({"NewApi"})
    public final int available() throws IOException {
        long position;
        long size;
        if (this.closed) {
            throw new IOException("Stream Closed");
        }
        try {
            // Saves the current offset, seeks to the end to learn the size, then seeks back. The
            // remaining byte count is cast to int.
            position = Os.fileSeek(this.fileDescriptor, 0L, OsConstants.SEEK_CUR);
            size = Os.fileSeek(this.fileDescriptor, 0L, OsConstants.SEEK_END);
            Os.fileSeek(this.fileDescriptor, position, OsConstants.SEEK_SET);
            return (int) (size - position);
        } catch (ErrnoException e) {
            throw new IOException(e.getMessage());
        }
    }

    @SuppressLint({"NewApi"})
    public SafeFileInputStream(File file) throws FileNotFoundException {
        String path;
        if (file != null) {
            path = file.getPath();
        } else {
            path = null;
        }
        SecurityManager securityManager = System.getSecurityManager();
        // a null file fails here with a NullPointerException
        path.getClass();
        // A path containing a NUL character is rejected before any open is tried.
        PathCheck pathCheck = (path.indexOf(0) < 0) ? PathCheck.CHECKED : PathCheck.INVALID;
        if (pathCheck == PathCheck.INVALID) {
            throw new FileNotFoundException("Invalid file path");
        } else if (securityManager != null) {
            securityManager.checkRead(path);
        }
        try {
            this.fileDescriptor = Os.fileOpen(path, OsConstants.O_RDONLY, 0);
        } catch (ErrnoException e) {
            // The failing path is put in front of the errno message.
            throw new FileNotFoundException(new StringBuilder().append(path).append(": ").append(e.getMessage()).toString());
        }
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        synchronized (this.closeLock) {
            if (this.closed) {
                return;
            }
            // Only the flag is set under the lock; the system close runs outside it.
            this.closed = true;
        }
        try {
            Os.fileClose(this.fileDescriptor);
        } catch (ErrnoException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override // java.lang.Object
    public final void finalize() throws IOException {
        FileDescriptor fileDescriptor = this.fileDescriptor;
        // The standard input descriptor is never closed here, and close ignores a second call.
        if (fileDescriptor != null && fileDescriptor != FileDescriptor.in) {
            close();
        }
    }

    @Override // java.io.InputStream
    @SuppressLint({"NewApi"})
    public final long skip(long n3) throws IOException {
        if (!this.fileDescriptor.valid()) {
            throw new IOException("Stream Closed");
        }
        try {
            return Os.fileSeek(this.fileDescriptor, n3, OsConstants.SEEK_CUR);
        } catch (ErrnoException e) {
            // When seeking fails, for example on a pipe, InputStream.skip reads and discards the
            // bytes instead.
            return super.skip(n3);
        }
    }
}
