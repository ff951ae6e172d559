package app.scan4;

import java.io.File;

// Source of files to be scanned.
public interface FileSource
{
	void cancel();
	/**
	 * A null return ends iteration for callers such as FileScanTask.
	 */
	File nextFile();
}
