package com.peltara.scan.file.media.iso;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.BoundedInputStream;
import org.apache.commons.io.input.CountingInputStream;

/**
 * Reads the boxes of an ISO base media file in file order, descending into the containers that
 * lead to the checked boxes. Each box read is handed to every check before it is returned; a
 * check's anomaly ends that box's turn and the reader goes on with the next box.
 */
public final class BoxReader implements Closeable {

    /** A rule applied to each box as it is read. */
    public interface BoxCheck {
        void check(Box box) throws IsoMediaAnomalyDetected;
    }

    /** The end offsets of the open containers, innermost first; the file itself at the bottom. */
    public final ArrayDeque<Long> boxStack = new ArrayDeque<>();
    public final List<BoxCheck> checks;
    public final CountingInputStream in;
    public final DataInputStream dataIn;
    public Box pending;
    /** Where the data of the last box returned ends; the reader skips to it before the next. */
    public long dataEnd = -1;

    public BoxReader(IsoMediaAsset file, List<BoxCheck> checks) throws IOException {
        if (file.stream == null) {
            throw new IOException("No stream for " + file.getUri());
        }
        this.checks = checks;
        this.in = new CountingInputStream(file.stream);
        this.dataIn = new DataInputStream(in);
        boxStack.push(file.bufferSize > 0 ? (long) file.bufferSize : Long.MAX_VALUE);
    }

    /**
     * The header of the next box, or null when the file has no more boxes.
     */
    public final Box peek() throws IOException {
        if (pending != null) {
            return pending;
        }
        if (dataEnd >= 0) {
            skipTo(dataEnd);
            dataEnd = -1;
        }
        long position = in.getByteCount();
        // A container ends where fewer bytes than a box header are left in it; those are skipped.
        while (!boxStack.isEmpty() && boxStack.peek() - position < 8) {
            skipTo(boxStack.pop());
            position = in.getByteCount();
        }
        if (boxStack.isEmpty()) {
            return null;
        }
        long size;
        String fourcc;
        int headerSize = 8;
        try {
            size = Integer.toUnsignedLong(dataIn.readInt());
            byte[] code = new byte[4];
            dataIn.readFully(code);
            fourcc = new String(code, StandardCharsets.ISO_8859_1);
            if (size == 1) {
                size = dataIn.readLong();
                headerSize = 16;
            } else if (size == 0) {
                // the box runs to the end of its container
                long end = boxStack.peek();
                size = end == Long.MAX_VALUE ? Long.MAX_VALUE - position : end - position;
            }
        } catch (EOFException e) {
            boxStack.clear();
            return null;
        }
        pending = new Box(BoxType.of(fourcc), fourcc, position, size, headerSize);
        return pending;
    }

    /**
     * The next box, after every check has seen it. A container's children follow it; a box with a
     * size that is less than its header ends the read after it.
     */
    public final Box next() throws IOException {
        Box box = peek();
        if (box == null) {
            throw new EOFException("No more boxes");
        }
        pending = null;
        long dataStart = box.offset + box.headerSize;
        long dataSize = box.dataSize();
        if (dataSize < 0) {
            boxStack.clear();
            box.data = new BoundedInputStream(in, 0);
        } else if (box.type.container) {
            long end = dataStart + dataSize;
            skipTo(Math.min(dataStart + box.type.prefix, end));
            boxStack.push(end);
            box.data = new BoundedInputStream(in, 0);
        } else {
            dataEnd = dataStart + dataSize;
            BoundedInputStream bounded = new BoundedInputStream(in, dataSize);
            bounded.setPropagateClose(false);
            box.data = new BufferedInputStream(bounded);
        }
        for (BoxCheck check : checks) {
            check.check(box);
        }
        return box;
    }

    public final void skipTo(long offset) throws IOException {
        long count = offset - in.getByteCount();
        if (count > 0) {
            IOUtils.skip(in, count);
        }
    }

    @Override
    public final void close() throws IOException {
        boxStack.clear();
        in.close();
    }
}
