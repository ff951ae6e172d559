/*
 * Adds each rotated log file of a directory as its own entry in a zip stream owned by the caller,
 * using commons-io's DirectoryWalker with the same LookoutLogFile*.log selection as
 * LogFileAggregator. When header information is set, handleFile first rewrites each unencrypted
 * file in place with a header. It then either copies the file's bytes into the entry or, when
 * encryption is on and the file is not yet encrypted, writes encrypted bytes instead.
 */
package app.logging3;

import com.peltara.logmanagercore.LogHeaderInformation;
import com.peltara.shaded.slf4j.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.DirectoryWalker;
import org.apache.commons.io.filefilter.WildcardFileFilter;

import app.device2.FileIoUtils;
import app.device2.IoUtils;

import crypto2.Crypto;

import app.pelvirex.LogEncryptor;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class LogZipper extends DirectoryWalker<File> {

	public static final Logger logger = LoggerFactory.getLogger(LogZipper.class.getName());

	public final File directory;
	public final ZipOutputStream zipOutput;
	public final boolean encrypt;
	public final LogEncryptor encryptor = new LogEncryptor(Crypto.shared(), new SecureRandom());
	public final LogHeaderInformation headerInfo;
	public final String headerText;

	/**
	 * serviceName is stored as headerText and becomes the second line of the prepended header.
	 */
	public LogZipper(File directory, ZipOutputStream zipOutput, boolean encrypt, LogHeaderInformation headerInformation, String serviceName) {
		super(new WildcardFileFilter("LookoutLogFile*"), 1);
		this.directory = directory;
		this.zipOutput = zipOutput;
		this.encrypt = encrypt;
		this.headerInfo = headerInformation;
		this.headerText = serviceName;
	}

	@Override
	public File[] filterDirectoryContents(File directory, int depth, File[] files) {
		List<File> matched = new ArrayList();
		for (File file : files) {
			if (file.getName().endsWith(".log")) {
				matched.add(file);
			}
		}
		return matched.toArray(new File[matched.size()]);
	}

	@Override
	public void handleFile(File file, int depth, Collection<File> results) throws IOException {
		LogEncryptor logEncryptor = encryptor;
		LogHeaderInformation localHeaderInfo = headerInfo;

		if (localHeaderInfo != null) {
			// Only unencrypted files are read and rewritten; encrypted files go straight to
			// zipping.
			boolean isEncrypted = LogEncryptor.isEncrypted(file);

            if (!isEncrypted) {
				String filePath = file.getAbsolutePath();

				// Example: header info H and text T give three lines, H, T and a row of equals
				// signs, followed by the file content.
				String header = String.format("%s\n%s\n=========================\n", localHeaderInfo.getHeader(), headerText);

				// Prepend the header to the log file unless it already contains app information
				String fileContent;
				try {
					fileContent = FileIoUtils.readFileToString(file);
					// A file that already contains App Information: is written back unchanged, so
					// repeated exports do not stack headers.
					if (!fileContent.contains("App Information:")) {
						header = header + fileContent;
					} else {
						header = fileContent;
					}
				} catch (IOException e) {
					logger.error("Unable to read the file. " + e.getMessage());
				}

				// Marks the file for deletion when the VM exits; it is still rewritten and zipped
				// below.
				file.deleteOnExit();

				File newFile = new File(filePath);

				try {
					FileOutputStream f = new FileOutputStream(newFile);

					// Overwrites the file at the same path; getBytes uses the platform default
					// charset.
					f.write(header.getBytes());

					IoUtils.closeQuietly(f);

				} catch (FileNotFoundException e) {
					logger.error("Unable to find the file. " + e.getMessage());
				} catch (IOException e) {
					logger.error("Unable to write the file. " + e.getMessage());
				}

			}
		}

		// Copies the plain bytes when encryption is off or the file is already encrypted, so no
		// file is encrypted twice; otherwise the entry holds encrypted bytes.
		if (!encrypt || (LogEncryptor.isEncrypted(file))) {
			FileInputStream input = null;
			try {
				input = new FileInputStream(file);
				// Entries are named by file name only, and a single flat directory keeps those
				// names unique.
				ZipEntry entry = new ZipEntry(file.getName());
				zipOutput.putNextEntry(entry);
				byte[] bytes = new byte[1024];
				int len;
				while ((len = input.read(bytes)) >= 0) {
					zipOutput.write(bytes, 0, len);
				}
				zipOutput.closeEntry();
			} finally {
				IoUtils.closeQuietly(input);
			}
		} else {
			FileInputStream input = null;
			try {
				input = new FileInputStream(file);
				ZipEntry entry = new ZipEntry(file.getName());
				zipOutput.putNextEntry(entry);
				logEncryptor.encryptTo(input, zipOutput);
				zipOutput.closeEntry();
			} finally {
				IoUtils.closeQuietly(input);
			}
		}
	}

	/** Walks the log directory, adding each log file to the zip output. */
	public void walkDirectory() throws IOException {
		walk(directory, null);
	}
}
