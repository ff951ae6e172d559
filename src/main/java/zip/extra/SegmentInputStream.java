package zip.extra;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * InputStream reading a segment of a file.
 * <p>
 * This stream does not support mark and reset.
 * Closing this stream does nothing.
 */
public final class SegmentInputStream extends InputStream {

	public final RandomAccessFile file;
	public long position;
	/**
	 * This offset is exclusive. A segment with origin 100 and size 20 covers bytes 100 to 119.
	 */
	public final long end;

	/**
	 * <p>Constructs a new SegmentInputStream.</p>
	 *
	 * @param facade The file to read from.
	 * @param origin Offset of the start of the segment.
	 * @param size The count of bytes contained within the segment.
	 */
	public SegmentInputStream(RandomAccessFile facade, long origin, long size) {
		file = facade;
		position = origin;
		end = origin + size;
	}

	@Override public int available() {
		return (int)(end - position);
	}

	@Override public void close() {

	}

	@Override public long skip(long count) {
		// The skip is clamped so position never moves past end.
		count = Math.min(count, available());

		position += count;
		return count;
	}

	@Override public int read() throws IOException {
		int b;

		if (position < end) {
			// The file is seeked on every read, so reads never depend on where the shared file
			// pointer was left.
			file.seek(position);
			position += 1;
			b = file.read();
		} else {
			b = -1;
		}

		return b;
	}

	@Override public int read(byte[] b, int off, int len) throws IOException {
		int count = available();
		// The read is clamped to the remaining bytes, so it never runs past the segment.
		len = (len > count) ? count : len;

		if (count > 0) {
			file.seek(position);
			count = file.read(b, off, len);
		} else {
			count = -1;
		}

		// Only a positive count advances position. A -1 from a file shorter than the segment
		// leaves it unchanged.
		if (count > 0) {
			position += count;
		}

		return count;
	}
}
