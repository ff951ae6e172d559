/*
 * Runs removal work on the TaskWorker thread and reports the outcome to remote
 * DeleteStatusCallback listeners. Batch requests select jobs from the ScanDataManager repository
 * and pass each row to removeRow, which starts the uninstall screen for packages or deletes files,
 * falling back first to a persisted document tree grant and then to a MediaStore entry. Tagged
 * jobs drop repository entries once their package or file is gone, and flag messages update a job
 * flag. A batch broadcasts a count first, then one status per path, then onFinished.
 */
package app.scan4;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import androidx.documentfile.provider.DocumentFile;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import app.scan.FileNode;
import app.service.ForegroundNotifier;
import com.telteno.ufo.DeleteStatusCallback;
import com.telteno.ufo.ScanServiceImpl;
import com.telteno.ufo.contentprovider.ScanDataManager;

// Worker for batch removal and deletion tasks.
public final class RemovalWorker extends TaskWorker
{
	/**
	 * Number of rows the current batch will handle, broadcast before any row is removed.
	 */
	public int processedCount;
	public final RemoteCallbackList<DeleteStatusCallback> callbacks;
	/**
	 * True only while a batch request is being handled.
	 */
	public boolean busy;
	public final AtomicLong sequence;

	public RemovalWorker(
			RemoteCallbackList<DeleteStatusCallback> callbacks,
			ScanDataManager repository,
			ForegroundNotifier notifier)
	{
		super(notifier, "RemovalHandler", repository);
		this.busy = false;
		this.sequence = new AtomicLong(1L);
		this.callbacks = callbacks;
	}

	@Override
	public final void onTaskStarted(Task2 task)
	{
	}

	// (exclude=true) Remove all, except given names
	private void removeAllExcept(List<String> excludeNames)
	{
		// Rows come from queryJobs given the names to keep, and every returned row goes to
		// removeRow.
		MatrixCursor cursor = ((ScanDataManager) this.repository).queryJobs(excludeNames);
		this.processedCount = cursor.getCount();
		this.broadcastCount(this.processedCount);

		// moveToFirst returns false on an empty cursor, so no row is touched and only the zero
		// count is broadcast.
		if (cursor.moveToFirst()) {
			do {
				this.removeRow(cursor);
			} while (cursor.moveToNext());
		}

		cursor.close();
	}

	// Remove selected jobs by name
	private void removeSelected(BatchRemovalRequest msg)
	{
		// The broadcast count is the number of requested names, even when a name matches no row;
		// only the first row per name is removed.
		this.processedCount = msg.names.size();
		this.broadcastCount(this.processedCount);
		List names = msg.names;
		Iterator<String> it = names == null ? null : names.iterator();

		while (it.hasNext()) {
			String name = (String) it.next();
			MatrixCursor cursor = ((ScanDataManager) this.repository).queryJobsByKey(name);
			if (cursor.moveToFirst()) {
				this.removeRow(cursor);
			}

			cursor.close();
		}
	}

	// Broadcast finished to callbacks
	private void notifyFinished()
	{
		synchronized (this) {
			int savedCallbackIndex = 0;

			if (this.callbacks != null) {
				// beginBroadcast cannot be nested, so each broadcast in this class locks the
				// callback list first.
				synchronized (this.callbacks) {
					savedCallbackIndex = this.callbacks.beginBroadcast();
					// Walks broadcast items from the last index down to 0; a client whose process
					// died throws RemoteException and is skipped.
					while (savedCallbackIndex > 0) {
						savedCallbackIndex--;
						DeleteStatusCallback callback = this.callbacks.getBroadcastItem(savedCallbackIndex);

						try {
							// Tell client that removal has finished
							callback.onFinished();
						} catch (RemoteException ex) {
						}
					}

					// finishBroadcast must follow each beginBroadcast, or the next broadcast would
					// fail.
					this.callbacks.finishBroadcast();
				}
			}
		}
	}

	@Override
	public final void handleMessage(Task2 msg)
	{
		if (msg.getType() == 443312) {
			this.busy = true;
			BatchRemovalRequest batch = (BatchRemovalRequest) msg;
			if (batch.exclude) {
				this.removeAllExcept(batch.names);
			} else {
				this.removeSelected(batch);
			}

			// Listeners get onFinished after every row of the batch, whatever each row's outcome.
			this.notifyFinished();
			this.busy = false;
		}

		// Type 443311 tasks are TaggedJob, whose tag is a package name when urgent and a file path
		// otherwise; the repository changes only once that target is gone.
		if (msg.getType() == 443311) {
			TaggedJob job = (TaggedJob) msg;
			String target = job.tag;
			boolean deleted;
			// An urgent target counts as gone only when the package manager throws
			// NameNotFoundException for it.
			if (job.urgent) {
				deleted = false;

				try {
					ScanServiceImpl.appContext.getPackageManager()
							.getApplicationInfo(target, 0);
				} catch (PackageManager.NameNotFoundException ex) {
					deleted = true;
				}
			} else {
				deleted = !(new File(target)).exists();
			}

			if (!deleted) {
				return;
			}

			// Urgent targets delete jobs by package, silent ones go to markRelatedJobs with the
			// path, the rest delete jobs by path.
			if (job.urgent) {
				((ScanDataManager) this.repository).deleteJobsByPackage(target);
			} else if (job.silent) {
				((ScanDataManager) this.repository).markRelatedJobs(null, target, -1L, false);
			} else {
				((ScanDataManager) this.repository).deleteJobsByPath(target);
			}
		}

		if (msg.getType() == 553311) {
			FlagMessage flagMsg = (FlagMessage) msg;
			((ScanDataManager) this.repository).updateJobFlag(flagMsg.id2, flagMsg.enabled);
		}
	}

	@Override
	public final void onTaskEnded(Task2 task)
	{
	}

	// Remove file. NOTE: uses cursor from content provider to get path and name of file.
	// Then applies delete commands and/or intents to remove/uninstall file.
	public final void removeRow(MatrixCursor cursor)
	{
		// Columns c2, c8 and c3 give the file path, the entry type and the name used as package
		// name for type 1.
		String filePath = cursor.getString(cursor.getColumnIndex("c2"));
		int type = cursor.getInt(cursor.getColumnIndex("c8"));
		String name = cursor.getString(cursor.getColumnIndex("c3"));
		Intent intent;
		Uri uri;

		// Type 1 rows are installed packages: the uninstall screen is started and status 2 is
		// reported at once, without waiting for the user or changing the repository.
		if (type == 1) {
			uri = Uri.fromParts("package", name, null);
			intent = new Intent("android.intent.action.DELETE", uri);
			intent.addFlags(1351090176);
			ScanServiceImpl.appContext.startActivity(intent);
			this.broadcastResult(filePath, 2);
		} else {
			File file = new File(filePath);
			boolean deleted;
			// A missing file counts as already deleted; a SecurityException from delete counts as
			// failure.
			if (file.exists()) {
				file.canWrite();

				try {
					deleted = file.delete();
					file.exists();
				} catch (SecurityException ex) {
					deleted = false;
				}
			} else {
				deleted = true;
			}

			// Status reported when the file stays: 4 when no granted document tree
			// contains it, 3 otherwise.
			int failureStatus;
			if (!deleted) {
				// Retry through a persisted document tree permission that covers the file.
				Context context = ScanServiceImpl.appContext;
				String rootPath = FileNode.getRoot(file).getPath();
				DocumentFile document = null;
				String canonicalPath = null;

				try {
					canonicalPath = file.getCanonicalPath();
				} catch (IOException ex) {
				}

				if (canonicalPath != null) {
					// The canonical path minus the root and its slash is split into parts; if the
					// root were /storage/emulated/0, the file /storage/emulated/0/Download/a.apk
					// would give parts Download and a.apk.
					String[] parts = canonicalPath.substring(rootPath.length() + 1).split("\\/");
					for (String part : parts) {
					}

					List<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();
					permissions.size();
					for (UriPermission permission : permissions) {
						String treeUriString = permission.getUri().toString();
						Uri treeUri = permission.getUri();
						DocumentFile current = DocumentFile.fromTreeUri(context, treeUri);
						// A tree URI ending in the encoded colon %3A covers a whole volume, so
						// descent starts at part 0; otherwise the segment count after the colon is
						// skipped, e.g. a tree ending %3ADownload starts at depth 1.
						boolean atVolumeRoot = treeUriString.endsWith("%3A");
						String treePath = treeUriString.substring(treeUriString.indexOf("%3A") + 3);
						int depth;
						if (!atVolumeRoot) {
							depth = treePath.split("\\/").length;
						} else {
							depth = 0;
						}

						// Descend from the tree root along the remaining path parts.
						while (depth < parts.length) {
							String part = parts[depth];
							DocumentFile match = null;
							// The first child whose name equals the part is taken. With no match
							// the descent stops at the current node.
							for (DocumentFile child : current.listFiles()) {
								if (part.equals(child.getName())) {
									match = child;
									break;
								}
							}

							if (match == null) {
								break;
							}

							match.getName();
							depth++;
							current = match;
						}

						// The first grant whose descent ends on a named non-directory document is
						// used; a descent stopping at a folder moves on to the next grant.
						if (!current.isDirectory() && current.getName() != null) {
							current.getName();
							document = current;
							break;
						}
					}
				}

				if (document == null) {
					failureStatus = 4;
				} else {
					document.getName();
					deleted = document.delete();
					failureStatus = 3;
				}
			} else {
				failureStatus = 3;
			}

			if (!deleted) {
				// Last resort: delete the file through its MediaStore entry.
				Context context = ScanServiceImpl.appContext;
				String absolutePath = file.getAbsolutePath();
				ContentResolver contentResolver = context.getContentResolver();
				Uri mediaUri = null;
				// The file is looked up in the external MediaStore files table by its _data path;
				// with no row, one is inserted for that path so a content URI exists to delete
				// through.
				if (contentResolver != null) {
					Cursor mediaCursor = contentResolver.query(MediaStore.Files.getContentUri("external"),
							new String[]{"_id", "_data"}, "_data = ? ", new String[]{absolutePath}, "_id");
					if (mediaCursor != null) {
						try {
							if (mediaCursor.getCount() > 0) {
								mediaCursor.moveToFirst();
								absolutePath.equals(mediaCursor.getString(mediaCursor.getColumnIndex("_data")));
								mediaUri = MediaStore.Files.getContentUri("external",
										mediaCursor.getLong(mediaCursor.getColumnIndex("_id")));
							} else {
								ContentValues values = new ContentValues();
								values.put("_data", absolutePath);
								mediaUri = contentResolver.insert(MediaStore.Files.getContentUri("external"), values);
							}
						} catch (Exception ex) {
							ex.getMessage();
						} finally {
							mediaCursor.close();
						}
					}
				}

				if (mediaUri != null) {
					try {
						ContentResolver resolver = context.getContentResolver();
						ContentValues values = new ContentValues();
						values.put("media_type", 1);
						resolver.update(mediaUri, values, null, null);
						resolver.delete(mediaUri, null, null);
					} catch (Throwable ex) {
					}
				}

				file.exists();
				// Success here is judged only by whether the file is still on disk after the
				// MediaStore attempt.
				deleted = !file.exists();
			}

			// Repository jobs for the path are deleted only when the file is gone, so a failed
			// removal keeps its job.
			if (deleted) {
				((ScanDataManager) this.repository).deleteJobsByPath(filePath);
			}

			if (deleted) {
				this.broadcastResult(filePath, 1);
			} else {
				this.broadcastResult(filePath, failureStatus);
			}
		}
	}

	/**
	 * Sends the batch size through onResult to every registered listener; does nothing with no
	 * callback list.
	 */
	public final void broadcastCount(int count)
	{
		if (this.callbacks == null) {
			return;
		}
		
		synchronized (this.callbacks) {
			int savedCallbackIndex = this.callbacks.beginBroadcast();

			while (savedCallbackIndex > 0) {
				savedCallbackIndex--;
				DeleteStatusCallback callback = this.callbacks.getBroadcastItem(savedCallbackIndex);
				try {
					callback.onResult(count);
				} catch (RemoteException ex) {
				}
			}
			this.callbacks.finishBroadcast();
		}
	}

	/**
	 * Reports one path's outcome through onFailure, which also carries success status 1 and
	 * uninstall status 2.
	 */
	public final void broadcastResult(String filePath, int status)
	{
		if (this.callbacks == null) {
			return;
		}
		
		synchronized (this.callbacks) {
			int savedCallbackIndex = this.callbacks.beginBroadcast();

			while (savedCallbackIndex > 0) {
				savedCallbackIndex--;
				DeleteStatusCallback callback = this.callbacks.getBroadcastItem(savedCallbackIndex);
				try {
					callback.onFailure(status, filePath);
				} catch (RemoteException ex) {
				}
			}
			this.callbacks.finishBroadcast();
		}
	}

	@Override
	public final void onStop()
	{
	}
}
