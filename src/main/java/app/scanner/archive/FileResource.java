package app.scanner.archive;

import app.archive.StreamUtils;
import app.assets.AbstractAsset;

import com.peltara.filesecurity.internal.PathRegistry;
import com.peltara.scan.ScannerException;

import filetype.FileType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.HashMap;

import com.peltara.scan.ResourceMetadata;

public class FileResource extends AbstractAsset implements ClosableResource {
	public final FileType contentType;
	/**
	 * Lookup key into cache2; used only by getUri, and only when cache2 is non-null.
	 */
	public long cacheKey;
	public PathRegistry cache2;
	public final File file;
	/**
	 * Set by close; finalize reads it to decide whether to warn.
	 */
	public boolean closed;

	public FileResource(File file, FileType contentType) {
		super("file://"+file.getPath());
		this.file = file;
		this.contentType = contentType;
		ResourceMetadata componentizedAttributes = new ResourceMetadata();
		componentizedAttributes.putEntry("com.peltara.scan.ResourceMetadata.name", file.getAbsolutePath());
		componentizedAttributes.putEntry("com.peltara.scan.ResourceMetadata.size", file.length());
		((HashMap) componentizedAttributes.payload).put("com.peltara.file.TikaContentType.contentMediaType", contentType);
		this.cache = componentizedAttributes;
	}

	@Override
	public void close() {
		this.closed = true;
	}

	@Override
	public final void finalize() throws Throwable {
		try {
			if (!closed) {
				MessageFormat messageFormat = new MessageFormat("{0} still open at finalization");
				StringBuffer stringBuffer = new StringBuffer();
				FieldPosition fieldPosition = new FieldPosition(0);
				messageFormat.format(
						new Object[]{this.getClass().getName()},
						stringBuffer,
						fieldPosition);
				String errorMessage = stringBuffer.toString();
				StreamUtils.logger.warn(errorMessage);
				StreamUtils.closeQuietly(this);
			}
		}
		finally {
			super.finalize();
		}
	}

	@Override
	public final FileType getType() {
		return this.contentType;
	}

	@Override
	public final String getUri() {
		// The registry is read into a local once and locked while it is read. With no registry, or
		// no path stored for cacheKey, the URI given at construction is returned.
		PathRegistry pathRegistry = this.cache2;
		if (pathRegistry != null) {
			long key = this.cacheKey;
			String string;
			synchronized(pathRegistry) {
				string = (String)pathRegistry.idsByPath.get(key);
			}
			if (string != null) {
				return "file://".concat(string);
			}
		}
		return uri;
	}

	/**
	 * Reads the file in 16 KiB chunks into a SHA1 digest and returns the 20-byte hash. Any
	 * failure, such as a missing file or an unavailable algorithm, is rethrown as a
	 * ScannerException, and the stream is closed quietly in every case.
	 */
	public byte[] computeSha1() throws ScannerException {
		FileInputStream stream = null;
		try {
			try {
				stream = new FileInputStream(this.file);
				MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
				byte[] buffer = new byte[16384];
				int read;
				while ((read = stream.read(buffer)) != -1) {
					messageDigest.update(buffer, 0, read);
				}
				return messageDigest.digest();
			}
			catch (Exception exception) {
				throw new ScannerException(exception.getMessage(), exception);
			}
		}
		finally {
			StreamUtils.closeQuietly(stream);
		}
	}

	/**
	 * Returns a new stream on each call; the caller must close it, because close on this object
	 * does not track it.
	 */
	public FileInputStream openStream() throws IOException {
		return new FileInputStream(file);
	}

	@Override
	public String toString() {
		return ""+file;
	}
}
