/*
 * Lets an InputStream be read both as a stream and through DataInput's typed reads. Each
 * overridden method forwards to a DataInputStream that sits over a BufferedByteStream built on the
 * same source. The inherited FilterInputStream field still points at the raw stream. Because the
 * overridden read, skip, mark and reset methods all go through the buffered chain, stream reads
 * and typed reads share one position.
 */
package app.archive;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.io.BufferedByteStream;

public final class DataInputFilterStream extends FilterInputStream implements DataInput {
    public final DataInputStream dataInput;
    public final BufferedByteStream buffer;

    public DataInputFilterStream(final InputStream in) {
        super(in);
        // The buffer must exist before dataInput is built on top of it; the order of these two
        // lines sets the layering.
        this.buffer = new BufferedByteStream(in);
        this.dataInput = new DataInputStream(buffer);
    }

    /**
     * Closes through the DataInputStream chain rather than the inherited raw stream field.
     */
    public void close() throws IOException {
        dataInput.close();
    }

    public synchronized void mark(final int readlimit) {
        dataInput.mark(readlimit);
    }

    public boolean markSupported() {
        return dataInput.markSupported();
    }

    public int read() throws IOException {
        return dataInput.read();
    }

    public boolean readBoolean() throws IOException {
        return dataInput.readBoolean();
    }

    public byte readByte() throws IOException {
        return dataInput.readByte();
    }

    public char readChar() throws IOException {
        return dataInput.readChar();
    }

    public double readDouble() throws IOException {
        return dataInput.readDouble();
    }

    public float readFloat() throws IOException {
        return dataInput.readFloat();
    }

    /**
     * Blocks until b is full; it throws EOFException if the source ends first.
     */
    public void readFully(final byte[] b) throws IOException {
        dataInput.readFully(b);
    }

    public void readFully(final byte[] b, final int off, final int len) throws IOException {
        dataInput.readFully(b, off, len);
    }

    /**
     * Big-endian, as DataInput defines, unlike the little-endian helpers in ByteUtils.
     */
    public int readInt() throws IOException {
        return dataInput.readInt();
    }

    @Deprecated
    public String readLine() throws IOException {
        return dataInput.readLine();
    }

    public long readLong() throws IOException {
        return dataInput.readLong();
    }

    public short readShort() throws IOException {
        return dataInput.readShort();
    }

    /**
     * Reads a two-byte length followed by that many bytes of modified UTF-8.
     */
    public String readUTF() throws IOException {
        return dataInput.readUTF();
    }

    public int readUnsignedByte() throws IOException {
        return dataInput.readUnsignedByte();
    }

    public int readUnsignedShort() throws IOException {
        return dataInput.readUnsignedShort();
    }

    public synchronized void reset() throws IOException {
        dataInput.reset();
    }

    public long skip(final long n) throws IOException {
        return dataInput.skip(n);
    }

    /**
     * May skip fewer than n bytes; the return value gives the count actually skipped.
     */
    public int skipBytes(final int n) throws IOException {
        return dataInput.skipBytes(n);
    }

    @Override
    public int read(byte[] b) throws IOException {
        return dataInput.read(b);
    }

    /**
     * Without this override, FilterInputStream would read straight from the raw source, bypassing
     * the buffer and splitting the shared position.
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return dataInput.read(b, off, len);
    }
}
