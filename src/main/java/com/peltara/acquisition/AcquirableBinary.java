package com.peltara.acquisition;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import app.device2.IoUtils;

/**
 * Base class describing a binary that can be acquired and uploaded in chunks.
 */
public abstract class AcquirableBinary {
  public final String sha1;
  /** Size in bytes */
  public final long size;
  public final String path;
  /**
   * Each instance gets its own lock object; it takes no part in equals or hashCode.
   */
  public final Lock2 lock;
  /**
   * Null until open() succeeds; readRange refuses to read while it is null.
   */
  public RandomAccessFile file;

  public AcquirableBinary(String sha1, String path, long size) {
    Lock2 fileLock = new Lock2();
    this.sha1 = sha1;
    this.size = size;
    this.path = path;
    this.lock = fileLock;
  }

  /**
   * Return the file path of this binary.
   */
  public abstract String getPath();

  /**
   * Return true if this binary represents an installed binary.
   */
  public abstract boolean isInstalled();

  /**
   * Opens read-only; if the path is missing it throws and file keeps its previous value.
   */
  public final void open() throws FileNotFoundException {
    file = new RandomAccessFile(path, "r");
  }

  /**
   * Read a chunk of the underlying file represented by this instance.
   * @param offset offset to read from, in bytes
   * @param sz size of chunk, in bytes
   * @throws IOException if an I/O error occurs when reading the specified range
   * @throws FileNotOpenException if {@link #open()} was not previously called
   * @throws InvalidChunkException if the size or offset are negative values, or if the range to read is not valid.
   */
  public abstract byte[] readChunk(int offset, int sz)
      throws IOException, FileNotOpenException, InvalidChunkException;

  /**
   * Close errors are swallowed, so this can run from a finally block.
   */
  public final void closeFile() {
    IoUtils.closeQuietly(file);
  }

  public final byte[] readRange(int offset, int sz) throws IOException, FileNotOpenException, InvalidChunkException {
    RandomAccessFile openFile = file;
    if (openFile == null) {
      throw new FileNotOpenException();
    }
    // The range must lie within the current file length; offset 100, size 0 on a 100-byte file is
    // allowed and returns an empty array.
    if (offset < 0 || sz < 0 || offset + sz > openFile.length()) {
      throw new InvalidChunkException();
    }

    byte[] buf = new byte[sz];
    // readFully throws EOFException if the file shrank after the length check.
    file.seek(offset);
    file.readFully(buf);
    return buf;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    // Requires the exact same class, so binaries of different subclasses never compare equal even
    // with identical fields.
    if (obj.getClass() != getClass()) {
      return false;
    }
    final AcquirableBinary accquireTarget = (AcquirableBinary)obj;
    return new EqualsBuilder()
        .append(sha1, accquireTarget.sha1)
        .append(size, accquireTarget.size)
        .append(path, accquireTarget.path)
        .isEquals();
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal objects hash alike.
    return new HashCodeBuilder()
        .append(sha1)
        .append(size)
        .append(path)
        .toHashCode();
  }

  public static final class Lock2 {
  }

  public static class FileNotOpenException extends Exception {
  }

  public static class InvalidChunkException extends Exception {
  }
}
