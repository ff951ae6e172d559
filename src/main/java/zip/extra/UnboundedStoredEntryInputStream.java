package zip.extra;

import com.peltara.scan.file.zip.ZipFileInputStream;
import app.archive.PatternMatcher;
import app.io.BufferedByteStream;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a STORED zip entry of unknown size from the underlying zip stream, ending
 * where the next zip record signature is found or where the underlying stream ends.
 * The underlying stream must support mark and reset.
 */
public final class UnboundedStoredEntryInputStream extends InputStream
{
	public static final Logger LOG = LoggerFactory.getLogger(UnboundedStoredEntryInputStream.class);

	public boolean endReached = false;

	// Mid-scan signature scanner.
	public final PatternMatcher signatureScanner;
	public final BufferedByteStream zipStream;

	public UnboundedStoredEntryInputStream(ZipFileInputStream zipIn)
	{
		zipStream = zipIn.countingStream;
		signatureScanner = zipIn.signatureFinder;

		// read rewinds with mark and reset, so a stream without them cannot stop at a signature.
		if (!zipStream.markSupported()) {
			throw new IllegalArgumentException(
					"UnboundedStoredEntryInputStream requires that the underlying zip InputStream support mark and reset methods");
		}
	}

	@Override
	public void mark(final int readlimit)
	{
		zipStream.mark(readlimit);
	}

	@Override
	public boolean markSupported()
	{
		return zipStream.markSupported();
	}

	@Override
	public void reset() throws IOException
	{
		zipStream.reset();
	}

	@Override
	public int read(final byte[] buf, final int pos, final int len) throws IOException
	{
		// A signature is only found within one read, so a buffer shorter than it can miss one.
		if (len < ZipFileInputStream.maxSignatureLength)
		{
			LOG.warn(String.format(
					"Reading fewer than %d bytes from an UnboundedStoredEntryInputStream. " +
							"The stream may fail to identify a zip record header and read into the next entry.",
					ZipFileInputStream.maxSignatureLength));
		}

		// Once the end or a signature is seen, every later read returns -1.
		if (endReached)
		{
			return -1;
		}

		int totalRead = 0;

		// The mark is set at the start of this call's data, so reset can rewind to it.
		zipStream.mark(len);

		// The loop fills the whole requested length unless the underlying stream ends.
		while (totalRead < len)
		{
			int read = zipStream.read(buf, pos + totalRead, len - totalRead);

			if (read < 0)
			{
				endReached = true;
				break;
			}

			totalRead += read;
		}

		// Scan the read for a signature.
		PatternMatcher.PatternMatch match = signatureScanner.search(pos, totalRead, buf);
		if (match != null)
		{
			// Rewind and stop at the beginning of the found record.
			endReached = true;
			zipStream.reset();
			// Only the bytes before the signature are returned. After reset and skip, the stream
			// sits at the start of the next record.
			totalRead = (match.offset - pos);
			zipStream.skip(totalRead);
		}
		else if (!endReached)
		{
			// Hold back trailing bytes that may be the start of a signature split across reads.
			int backoffBytes = totalRead - (ZipFileInputStream.maxSignatureLength - 1);

			if (backoffBytes > 0)
			{
				zipStream.reset();
				totalRead = backoffBytes;
				zipStream.skip(totalRead);
			}
		}

		return totalRead;
	}

	@Override
	public int read()
	{
		// A single-byte read would bypass the signature scan, so only the array form is allowed.
		throw new UnsupportedOperationException();
	}
}
