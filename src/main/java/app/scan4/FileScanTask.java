package app.scan4;

import java.io.File;
import java.util.ArrayList;


/*
 * Task which walks a folder for files to be scanned.
 */
public final class FileScanTask extends BaseScanTask
{
	// Full path to root scan folder.                   
	public final String path;
	// File source for iterating file names.
	public final FileWalker walker;

	public FileScanTask(long id, String path, boolean seStat, boolean onCharger, ArrayList filters)
	{
		super(id, path, seStat, onCharger, filters);
		this.path = path;
		this.walker = new FileWalker();
	}

	@Override
	public int getType()
	{
		return 2;
	}

	@Override
	public void cancel()
	{
		// The walker is cancelled first so that running countFiles or nextFile loops exit.
		this.walker.cancel();
		this.state = TaskState.CANCELLED;
	}

	@Override
	public ScanResult2 nextResult()
	{
		File file = this.walker.nextFile();
		ScanResult2 result = null;

		if (file != null) {
			result = new ScanResult2();
			result.path = file.getAbsolutePath();
		}

		// Null once the walk is finished or cancelled. Only path is filled in.
		return result;
	}

	// Starts walking the folder. Returns false if operation fails.
	// Sets progress to the number of matching files found.
	@Override
	public boolean scan()
	{
		// Clears an earlier cancel so that a new scan can count.
		this.walker.cancelled = false;
		File startDir = new File(this.path);
		if (!this.walker.startWalk(startDir)) {
			// 101 marks a root folder that is missing or unreadable.
			this.resultCode = 101;
			return false;
		} else {
			// Counting walks the whole tree before returning. apkCount is truncated to int.
			this.walker.countFiles();
			this.setProgress((int) this.walker.apkCount);
			return true;
		}
	}
}
