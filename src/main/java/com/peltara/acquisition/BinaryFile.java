package com.peltara.acquisition;

import com.peltara.network.StreamUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Represents a binary that can be uploaded. Applications should subclass this
 */
public abstract class BinaryFile {

    /**
     * Exception thrown when an attempt to read a closed file is made
     */
    public static class ClosedFileException extends Exception {
    }

    /**
     * Exception thrown when reading an invalid offset
     */
    public static class InvalidRangeException extends Exception {
    }

    /**
     * Allows injection of Files
     */
    public static class FileOpener {
        /**
         * Opened read-only. A missing path throws FileNotFoundException from here.
         */
        public RandomAccessFile openFile(String path) throws FileNotFoundException {
            return new RandomAccessFile(path, "r");
        }
    }

    private RandomAccessFile file;
    private final String path;
    private final String sha1;
    private final long size;
    private final FileOpener opener;

    /**
     * Creates a new BinaryFile instance
     * @param sha1 A SHA1 of the binary file
     * @param size The size of the binary file (in bytes)
     * @param path The path to the file
     */
    public BinaryFile(String sha1, long size, String path) {
        this(sha1, size, path, new FileOpener());
    }


    /**
     * Creates a new BinaryFile instance that opens its file with the given opener
     *
     * @param sha1 A SHA1 of the binary file
     * @param size The size of the binary file (in bytes)
     * @param path The path to the file
     * @param opener Opens the file at the given path
     */
    BinaryFile(String sha1, long size, String path, FileOpener opener) {
        // The opener is only used by open(), so no file is touched at construction.
        this.sha1 = sha1;
        this.size = size;
        this.path = path;
        this.opener = opener;
    }


    /**
     * Opens the file so that {@link #read(int, int)} can be invoked
     */
    public void open() throws FileNotFoundException {
        // Each call takes a fresh handle from the opener. Reads throw ClosedFileException until
        // this has run at least once.
        this.file = opener.openFile(path);
    }

    /**
     * Closes the file so that it can no longer be read
     */
    public void close() {
        StreamUtils.closeQuietly(file);
    }

    /**
     * Returns whether or not the file exists on device
     */
    public abstract boolean isInstalled();

    /**
     * Returns a string indicating the location of the file.
     */
    public abstract String getLocation();

    /**
     * Reads bytes from the file
     * @param offset The byte offset to start the read
     * @param length The number of bytes requested
     * @return An array containing the bytes read
     * @throws IOException
     * @throws InvalidRangeException
     * @throws ClosedFileException
     */
    public abstract byte[] read(int offset, int length) throws ClosedFileException, InvalidRangeException, IOException;

    /**
     * Reads bytes from the underlying file
     * @param offset The byte offset to start the read
     * @param length The number of bytes requested
     * @return An array containing the requested bytes
     * @throws ClosedFileException
     * @throws InvalidRangeException
     * @throws IOException
     */
    protected byte[] readBytes(int offset, int length) throws ClosedFileException, InvalidRangeException,
            IOException {

        // Range checks use the open file's actual length, not the size given at construction.
        if (file == null) {
            throw new ClosedFileException();
        }

        // Offset and length must be non-negative, and the range must end at or before the end of
        // the file. Example: for a 100-byte file, offset 90 with length 10 is accepted and length
        // 11 throws. A zero length gives an empty array.
        if (offset < 0 ||
                length < 0 ||
                (offset + length) > file.length()) {
            throw new InvalidRangeException();
        }

        byte[] result = new byte[length];
        file.seek(offset);
        // readFully fills the whole array or throws EOFException, so a short array is never
        // returned.
        file.readFully(result);

        return result;
    }

    /**
     * Returns the path of the file that is represented by this BinaryFile.
     */
    protected String getPath() {
        return path;
    }

    /**
     * Returns the sha1 of the file represented by this BinaryFile
     */
    public String getSha1() {
        return sha1;
    }

    /**
     * Returns the size of the file (in bytes) represented by this BinaryFile
     */
    public long getSize() {
        return size;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Classes must match exactly, so instances of different subclasses are never equal, even
        // with the same sha1, size and path. The open handle is not compared.
        if (obj.getClass() != getClass()) {
            return false;
        }

        BinaryFile rhs = (BinaryFile) obj;

        EqualsBuilder builder = new EqualsBuilder();
        builder.append(sha1, rhs.sha1);
        builder.append(size, rhs.size);
        builder.append(path, rhs.path);

        return builder.isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps the two consistent.
        HashCodeBuilder builder = new HashCodeBuilder();

        builder.append(sha1);
        builder.append(size);
        builder.append(path);

        return builder.toHashCode();
    }
}
