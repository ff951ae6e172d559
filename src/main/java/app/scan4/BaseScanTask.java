package app.scan4;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;


// Base class for tasks which perform a file scan.
public abstract class BaseScanTask extends Task2
{
	public long progress;
	public final String name;
	public    int  scanned;
	public    int  found;
	public    String lastPath;
	public    Bundle extras;
	public final List filters;
	public    List<String> excludedPaths;
	public final boolean followLinks;

	public BaseScanTask(
			long id,
			String name,
			boolean traverseLinks,
			boolean excludeNonApks,
			ArrayList filters)
	{
		super( id );
		// traverseLinks is stored in stopRequested and excludeNonApks in followLinks.
		this.stopRequested = traverseLinks;
		this.extras  = null;
		this.scanned = 0;
		this.found = 0;
		this.name = name;
		this.lastPath = null;
		this.followLinks = excludeNonApks;
		this.filters = filters;
	}

	// Returns the progress value set by setProgress().
	public synchronized long getProgress()
	{
		return this.progress;
	}

	public String getName()
	{
		return this.name;
	}

	public synchronized void setProgress(long newProgress)
	{
		this.progress = newProgress;
	}

	// (next file)
	// Returns next file to be scanned or null if no more files are available.
	public abstract ScanResult2 nextResult();

	// Starts scan operation. Returns false on error.
	public abstract boolean scan();

	public static final class ScanResult2
	{
		public String path = null;
		public String name = null;
		public boolean infected = false;
	}
}
