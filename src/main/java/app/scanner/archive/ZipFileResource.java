/*
 * File resource that opens the zip file as soon as it is constructed. It keeps a markable file
 * stream and a zip stream reading from it. close releases both streams and marks the resource
 * closed. openZipStream hands out a separate zip stream each time it is called.
 */
package app.scanner.archive;

import app.archive.MarkableFileInputStream;
import app.archive.StreamUtils;

import com.peltara.scan.file.zip.ZipFileInputStream;

import filetype.FileType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

public class ZipFileResource extends FileResource {
	public static final Logger logger;
	public InputStream inputStream;
	public ZipFileInputStream zipStream;
	
	static {
		// Logs under the FileResource class name, not this class.
		logger = LoggerFactory.getLogger(FileResource.class);
	}
	
	public ZipFileResource(File file, FileType contentType) throws IOException {
		super(file, contentType);
		// The file is opened here, so a missing or unreadable file fails construction with an
		// IOException.
		MarkableFileInputStream markableFileInputStream = new MarkableFileInputStream(new FileInputStream(file));
		inputStream = markableFileInputStream;
		long l = file.length();
		zipStream = new ZipFileInputStream(markableFileInputStream, l);
	}

	@Override
	public void close() {
		StreamUtils.closeQuietly(zipStream);
		StreamUtils.closeQuietly(inputStream);
		zipStream = null;
		inputStream = null;
		closed = true;
	}

	/**
	 * Each call opens the file again; the returned stream belongs to the caller and is not closed
	 * by close.
	 */
	public final ZipFileInputStream openZipStream() throws IOException {
		File file2 = file;
		MarkableFileInputStream markableFileInputStream = new MarkableFileInputStream(new FileInputStream(file2));
		long l = file2.length();
		return new ZipFileInputStream(markableFileInputStream, l);
	}
}
