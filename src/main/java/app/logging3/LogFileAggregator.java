/*
 * Concatenates the rotated log files of one directory into an output stream that the caller opens
 * and closes, writing a banner with each file's name before its contents. commons-io's
 * DirectoryWalker drives the work: walkDirectory starts the walk, the wildcard filter and
 * filterDirectoryContents narrow the listing, and handleFile copies each matching file.
 */
package app.logging3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.DirectoryWalker;
import org.apache.commons.io.filefilter.WildcardFileFilter;

import app.device2.IoUtils;

public final class LogFileAggregator extends DirectoryWalker<File> {

	public final File directory;

	public final FileOutputStream output;

	public LogFileAggregator(File directory, FileOutputStream output) {
		// Depth limit 1 keeps the walk to entries directly inside the directory, and the wildcard
		// requires names starting with LookoutLogFile.
		super(new WildcardFileFilter("LookoutLogFile*"), 1);
		this.directory = directory;
		this.output = output;
	}

	/**
	 * Adds the .log suffix rule, so lock files such as LookoutLogFile_0.log.lck, which end in
	 * .lck, are dropped.
	 */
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
		FileInputStream input = null;

		try {
			this.output.write(("\n================\nFileName: " + file.getName()
					+ "\n================\n").getBytes());
			input = new FileInputStream(file);
			byte[] bytes = new byte[1024];

			int read;
			while ((read = input.read(bytes)) >= 0) {
				this.output.write(bytes, 0, read);
			}
		} finally {
			IoUtils.closeQuietly(input);
		}
	}

	/** Walks the log directory, appending each log file to the output. */
	public void walkDirectory() throws IOException {
		walk(directory, null);
	}
}
