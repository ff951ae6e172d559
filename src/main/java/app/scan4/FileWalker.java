package app.scan4;

import java.io.File;
import java.io.IOException;
import java.util.Stack;

import app.scan.FileTypeChecker;

// Walks a folder tree and returns APK files and known samples found in it.
public final class FileWalker implements FileSource
{
	public final Stack<File> pending;        // files and folders waiting for processing.
	public File root;
	/**
	 * Matching, readable regular files found by countFiles. Used as the progress total.
	 */
	public long apkCount;
	public long visited;          // number of matching files seen during the counting walk.
	public boolean finished;     // set once the counting walk has completed.
	public boolean rootIsLinked;     // cached check for root being symlinked storage.
	public boolean cancelled = false;
	public boolean scanning = false;

	// Constructor.
	public FileWalker()
	{
		this.rootIsLinked = false;
		this.pending = new Stack<File>();
	}

	// Cancel running scan.
	@Override
	public void cancel()
	{
		this.cancelled = true;
	}


	// Start walking given folder.
	// Returns false if folder named by "root" does not exist or cannot be read.
	public boolean startWalk(File root)
	{
		// On failure only scanning is cleared; the root and pending stack from the previous walk
		// are left as they were.
		if (!root.exists() || !root.canRead()) {
			this.scanning = false;
			return false;
		}

		this.cancelled = false;
		this.pending.removeAllElements();
		this.root = root;
		this.pending.push(root);
		this.finished = false;
		this.visited = 0L;
		this.apkCount = 0L;
		this.scanning = true;
		// Cached so that a walk started inside linked storage still descends into linked folders.
		this.rootIsLinked = isLinkedStorage(root);
		return true;
	}

	// (get matching file path)
	// Returns the next matching file, or null when the walk is done or cancelled.
	@Override
	public File nextFile()
	{
		// Skips matches that vanished or are not readable regular files. After cancel, the current
		// candidate is returned even if it is unusable.
		File file;
		do {
			file = this.nextMatch(this.pending);
		} while (file != null &&
				(!file.exists() || !file.canRead() || !file.isFile()) &&
				!this.cancelled);
		return file;
	}

	// (count files)
	// Walk folder and count files, to give total expectation for progress bars.
	public void countFiles()
	{
		if (!this.scanning) {
			return;
		}
		
		if (this.finished) {
			return;
		}

		// Walk from the root on a separate stack.
		Stack<File> pendingCopy = new Stack<File>();
		// A separate stack leaves pending untouched for nextFile. finished makes this walk run
		// once per startWalk. visited counts every match; apkCount counts only readable files.
		pendingCopy.push(this.root);
		File file = this.nextMatch(pendingCopy);

		while (file != null) {
			if (this.cancelled) {
				break;
			}

			this.visited++;

			if (file.exists() && file.canRead() && file.isFile()) {
				this.apkCount++;
			}

			file = this.nextMatch(pendingCopy);
		}

		this.finished = true;
	}

	// (next pattern match)
	// Returns the next file which matches APK naming rules or is a known sample.
	public File nextMatch(Stack<File> pending)
	{
		while (true) {
			File matchFile;
			// Depth first. Children are pushed in list() order, so they are popped in reverse. A
			// folder whose list() returns null is skipped.
			while (!pending.isEmpty() && !this.cancelled) {
				matchFile = (File) pending.pop();

				if (matchFile.isFile()) {
					byte[] signature = FileTypeChecker.EXPECTED_PREFIX;
					String fileName = matchFile.getName();
					String nameLower = fileName.toLowerCase();
					
					// The suffix check ignores case, so "App.APKS" matches.
					if ((nameLower.endsWith(".apk") || nameLower.endsWith(".apks")))
						return matchFile;
					if (FileTypeChecker.isKnownSample(matchFile)) {
						return matchFile;
					}
					
					continue;
				}

				// Entries that are neither files nor folders are skipped. Linked storage folders
				// are skipped unless the root itself was linked.
				if (!matchFile.isDirectory()
						|| !this.rootIsLinked && this.isLinkedStorage(matchFile)) {
					continue;
				}

				String[] lst = matchFile.list();
				if (lst != null) {
					for (int i = 0; i < lst.length; i++) {
						File entry = new File(matchFile.getAbsolutePath(), lst[i]);
						lst[i] = null;
						pending.push(entry);
					}
				}
			}

			matchFile = null;
			return matchFile;
		}
	}

	// Checks whether the given folder is a linked alias of another storage
	// location, so that it can be skipped.
	public boolean isLinkedStorage(File folder)
	{
		String folderPath = folder.getAbsolutePath();
		String canonicalPath = null;
		boolean rootOnTraditional;

		// Skip /storage/emulated/legacy unless the walk started there.
		rootOnTraditional = !this.root.getAbsolutePath().equals("/storage/emulated/legacy");
		if (rootOnTraditional && folderPath.equals("/storage/emulated/legacy")) {
			return true;
		}

		if (!folderPath.startsWith("/storage/sdcard")) {
			return false;
		}

		// 47 is '/', and "/storage/sdcard" is 15 characters long. Any later slash means a nested
		// folder, which is never linked. /storage/sdcard1 is checked; /storage/sdcard1/DCIM is
		// not.
		if (folderPath.indexOf(47, 15) != -1) {
			return false;
		}

		try {
			canonicalPath = folder.getCanonicalPath();
		} catch (IOException ex) {
			ex.getMessage();
			// If the canonical path cannot be read, the folder counts as not linked.
			canonicalPath = folderPath;
		}

		// A top-level /storage/sdcard* entry is linked when its canonical path differs.
		return !folderPath.equals(canonicalPath);
	}
}
