/*
 * Wraps a FileInputStream so that mark records the file channel's position and reset seeks the
 * channel back to it; the read limit is ignored, so a mark stays usable however far reading goes.
 */
package app.archive;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/** A file stream that supports mark and reset by remembering the file's position. */
public final class MarkableFileInputStream extends FilterInputStream {

    public final FileChannel channel;

    /**
     * -1 means no mark: reset refuses it, and a failed position query puts it back to -1.
     */
    public long mark = -1;

    public MarkableFileInputStream(FileInputStream in) {
        super(in);
        this.channel = in.getChannel();
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void mark(int readLimit) {
        try {
            mark = channel.position();
        } catch (IOException e) {
            mark = -1;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        if (mark < 0) {
            throw new IOException("Mark not set");
        }
        channel.position(mark);
    }
}
