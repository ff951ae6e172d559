/*
 * Stores scan jobs, per-target result entries, installed-app records, watched directories, a
 * whitelist and key/value pairs in JobsDatabaseHelper tables t1 to t6, and notifies
 * ContentResolver observers when t1 to t4 change. A shared ScanDataManager comes from getInstance,
 * whose constructor first closes open package entries of apps that are no longer installed. Jobs
 * are created in t1 by insertJob and refreshed by saveJob, while insertOrUpdateInfection writes t2
 * entries and links them to t3 app records. scheduleJobTargets and markRelatedJobs set c6 = 1 on
 * t2 entries of other jobs that a finished job covered. Updates to t1 notify jobsUri, to t2
 * infectionsUri, to t3 applicationDataUri and to t4 directoryWatchUri, usually with the row id
 * appended when it is positive.
 */
package com.telteno.ufo.contentprovider;


import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.RemoteException;
import android.text.TextUtils;

import app.scan.LogUtil;
import app.scan.ScanResults;
import app.scan.SystemAppChecker;

import com.telteno.ufo.ScanServiceImpl;
import com.telteno.ufo.ScanTarget;

import app.scan4.BaseScanTask;
import app.scan4.Task2;
import app.scan4.PackageScanTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.ScanDataSource;

/**
 * All reads and writes go through dbHelper; the Uri fields are resolved once from
 * ScanContentProvider so notifications match the provider's own URIs.
 */
public class ScanDataManager implements ScanDataSource {

	public final Uri infectionsUri;
	public final Uri applicationDataUri;
	public final Uri jobsUri;
	public final ContentResolver contentResolver;
	public final JobsDatabaseHelper dbHelper;

	public final Uri directoryWatchUri;

	/**
	 * Volatile so a thread reading the field sees a fully built instance once getInstance has
	 * published it.
	 */
	public static volatile ScanDataManager instance;

	/**
	 * Projection shared by queryJobsByKey and queryJobs, so both cursors return c2, c8 and c3 in
	 * that column order.
	 */
	public static final String[] columns = {"c2", "c8", "c3"};


	/**
	 * Synchronized lazy creation: the first caller builds the helper and runs the constructor's
	 * cleanup, later callers get the same object and their context is ignored.
	 */
	public static synchronized ScanDataManager getInstance(Context context) {
		if(instance == null) {
			JobsDatabaseHelper dbHelper = new JobsDatabaseHelper(context);
			instance = new ScanDataManager(context, dbHelper);
		}
		return instance;
	}

	public ScanDataManager(Context context, JobsDatabaseHelper dbHelper) {
		// INIT
		this.dbHelper = dbHelper;
		jobsUri = ScanContentProvider.getJobsUri(context);
		infectionsUri = ScanContentProvider.getInfectionsUri(context);
		applicationDataUri = ScanContentProvider.getApplicationDataUri(context);
		directoryWatchUri = ScanContentProvider.getDirectoryWatchUri(context);
		contentResolver = context.getContentResolver();

		// Mark open package entries as completed when the package is no longer installed
		StringBuilder where = new StringBuilder("c6 = 0 AND c8= 1");
		// Selects t2 entries that are still open (c6 = 0) and are package entries (c8 = 1); column
		// 1 holds the package name in c3.
		Cursor jobsCursor = dbHelper.query("t2",
				new String[] {"_id", "c3"},
				where.toString(), null, null);
		if(jobsCursor != null) {
			ContentValues values = new ContentValues();
			values.put("c6", 1);
			values.put("c7", 0);
			where.setLength(0);
			where.append("_id=?");
			PackageManager pm = context.getPackageManager();
			// getPackageInfo only serves as an installed check: a NameNotFoundException means the
			// package is gone, and only then is the entry closed.
			while(jobsCursor.moveToNext()) {
				try {
					pm.getPackageInfo(jobsCursor.getString(1), 0);
				} catch (PackageManager.NameNotFoundException e) {
					// Closes this one entry by _id and clears its c7 flag; the ContentValues and
					// the "_id=?" clause are reused for every row of the loop.
					int updated = this.dbHelper.update("t2", values, where.toString(),
							new String[]{jobsCursor.getString(0)});
					if(updated > 0) {
						long id = jobsCursor.getLong(0);
						Uri contentUri = infectionsUri;
						if(contentResolver != null) {
							if(id > 0) {
								contentUri = Uri.withAppendedPath(contentUri, String.valueOf(id));
							}
							contentResolver.notifyChange(contentUri, null);
						}

						// Runs only when the update hit a row, so t3 records for the package are
						// removed only when an open entry for it was closed.
						removeAppDataByPackage(jobsCursor.getString(1));
					}
				}
			}
			jobsCursor.close();
		}
	}

	/*
	Jobs that were still pending or executing when the service stopped are marked as finished
	with an interrupted result, and the count is logged
	 */
	@Override
	public void markInterruptedJobs() {
		// Statuses 0 and 1 are rewritten to 3 with c5 = 100; saveJob uses status 1 for executing
		// and 2 for finished jobs.
		ContentValues values = new ContentValues();
		values.put("c2", 3);
		values.put("c5", 100);
		int updated = dbHelper.update("t1", values, "c2 = 1 OR c2 = 0", null);
		if(updated > 0) {
			// notify client UI that jobs were killed
			notifyJobChanged(-1L);

			String msg = String.format(Locale.US,
					"%d jobs were not completed properly last time service was running.", updated);
			if(msg != null) {
				try {
					LogUtil.logger.log(5, "Ultralight", msg);
				} catch (RemoteException e) {
				}
			}
		}
	}


	// marks all entries of a certain package as completed and removes its app data
	public int deleteJobsByPackage(String packageName) {
		// A null package returns 0 before any update, so removeAppDataByPackage is not reached
		// either.
		if (packageName == null) {
			return 0;
		}

		ContentValues values = new ContentValues();
		values.put("c6", 1);
		values.put("c7", 0);
		// Only package entries (c8 = 1) for this name are closed; rows are kept, so "delete" here
		// means c6 = 1 and c7 = 0.
		int rowsUpdated = dbHelper.update("t2", values,
				"c3 = ? AND c8= 1",
				new String[]{packageName});

		if (rowsUpdated > 0) {
			notifyJobsChanged(-1L);
		}

		// Runs even when no t2 entry was updated, so app data is dropped for packages with no open
		// entries too.
		removeAppDataByPackage(packageName);
		return rowsUpdated;
	}

	// marks all entries with the given path as completed
	public int deleteJobsByPath(String path) {
		if (path == null) {
			return 0;
		}

		ContentValues values = new ContentValues();
		values.put("c6", 1);
		values.put("c7", 0);
		// Matches on c2 alone with no c8 filter, so both file and package entries with that path
		// are closed; t3 is not touched.
		int rowsUpdated = dbHelper.update("t2", values, "c2 = ? ", new String[]{path});

		if (rowsUpdated > 0) {
			notifyJobsChanged(-1L);
		}
		return rowsUpdated;
	}

	@Override
	public ArrayList<String> getPendingJobIds() {
		MatrixCursor jobsCursor = dbHelper.query("t2",
				new String[]{"_id"},
				"c6=0",
				null, null);

		ArrayList<String> jobIds = new ArrayList<String>();
		if (jobsCursor != null) {
			while (jobsCursor.moveToNext()) {
				jobIds.add(String.valueOf(jobsCursor.getLong(0)));
			}
			jobsCursor.close();
		}
		// An empty result is returned as the one-element list "-1"; scheduleJobTargets treats
		// exactly that list as nothing to do.
		if (jobIds.isEmpty()) {
			jobIds.add("-1");
		}
		return jobIds;
	}

	public boolean removeFromWhitelist(String packOrFile) {
		int cnt;
		// A single value is matched against both whitelist columns, so one call removes a file
		// entry (wl1) and a package entry (wl12) alike.
		cnt = dbHelper.delete("t5", "wl1 = ? OR wl12 = ? ",
				new String[]{packOrFile, packOrFile});
		return cnt > 0;
	}

	@Override
	public boolean isWhitelisted(String packageOrFile) {
		if(packageOrFile == null) {
			return false;
		}
		boolean whitelisted = false;
		// Any matching row counts, whether the value is stored as a file (wl1) or as a package
		// (wl12).
		Cursor allCursor = dbHelper.query("t5", null, "wl1 = ?  OR wl12 = ? ",
				new String[]{packageOrFile, packageOrFile}, null);
		// if either filename or package found -> return true
		if(allCursor == null) {
			return whitelisted;
		}

		if(allCursor.getCount() > 0) {
			whitelisted = true;
		}
		allCursor.close();
		return whitelisted;
	}

	/**
	 * Returns the t2 row id for the target, or -1 when no row could be written. Package targets
	 * are matched by package name among package entries, other targets by path.
	 */
	public long insertOrUpdateInfection(ScanTarget target, long jobId) {
		String packageName = target.packageName;
		String path = target.path;
		boolean insert = false;

		// look for an existing entry for the same target
		Cursor cursor;
		try {
			if (target.isPackage) {
				cursor = dbHelper.query("t2", null, "c3= ? AND c8= 1", new String[]{packageName}, null);
			} else {
				cursor = dbHelper.query("t2", null, "c2=?", new String[]{path}, null);
			}
		} catch (SQLiteException e) {
			// A failed lookup is treated like a missing entry, so the target falls through to a
			// fresh insert.
			e.getMessage();
			cursor = null;
		}
		long id = -1L;
		int existingPriority = 1;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Only the first matching row is used; existingPriority keeps its default of 1
				// when nothing matched and is then unused.
				id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
				existingPriority = cursor.getInt(cursor.getColumnIndexOrThrow("c5"));
			}
			cursor.close();
		}

		ContentValues values = new ContentValues();
		values.put("c1", jobId);
		values.put("c2", path);
		values.put("c3", packageName);
		values.put("c4", target.infectionName);
		values.put("c5", target.infectionType);
		// Every write reopens the entry (c6 = 0), even when it previously had been marked done.
		values.put("c6", 0);
		int isPackage = target.isPackage ? 1 : 0;
		values.put("c8", isPackage);

		if (id >= 0) {
			// Example: a stored c5 of 2 and a new infectionType of 2 update the row in place and
			// keep its id; a new type of 3 deletes the row and inserts a new one with a new id.
			if (existingPriority == target.infectionType) {
				// same priority: update the existing entry
				if (dbHelper.update("t2", values, "_id=?", new String[]{"" + id}) != 1) {
					// An update that does not hit exactly one row yields -1, which also skips
					// notification and app-data linking below.
					id = -1L;
				}
			} else {
				// other priority: replace the existing entry
				dbHelper.delete("t2", "_id=?", new String[]{"" + id});
				insert = true;
			}
		} else {
			insert = true;
		}
		if (insert) {
			id = dbHelper.insert("t2", values);
		}

		// Flagged entries (c7 = 1) get no notification and no t3 link; isJobFlagged reads the row
		// just written.
		if (id != -1L && !isJobFlagged(id)) {
			notifyJobsChanged(id);

			if (isPackage != 0) {
				// link the app data of the package to this entry
				ContentValues appValues = new ContentValues();
				appValues.put("cad4", id);
				appValues.put("cad10", System.currentTimeMillis());
				// t3 records are found by the target's path in cad2; cad4 stores the t2 id and
				// cad10 the time of linking.
				if (dbHelper.update("t3", appValues, "cad2 = ?", new String[]{path}) > 0) {
					notifyAppDataChanged(path);
				}
			}
		}

		return id;
	}

	@Override
	public long insertDirectoryWatch(String path) {
		ContentValues values = new ContentValues();
		values.put("wd1", path);

		// dbHelper.insert returns -1 on failure, and then no observer is notified.
		long directoryWatchId = dbHelper.insert("t4", values);
		if(directoryWatchId != -1) {
			if(contentResolver != null) {
				Uri contentUri = directoryWatchUri;
				if(directoryWatchId > 0) {
					contentUri = Uri.withAppendedPath(contentUri, String.valueOf(directoryWatchId));
				}
				contentResolver.notifyChange(contentUri, null);
			}
		}
		return directoryWatchId;
	}

	@Override
	public ArrayList<String> getDirectoryWatches() {
		ArrayList<String> ret = new ArrayList<String>();

		String[] projection = { "wd1" };
		// Returns every stored path in table order; a null cursor gives an empty list rather than
		// null.
		Cursor cursor = dbHelper.query("t4", projection, null, null, null);
		if (cursor == null) {
			return ret;
		}
		String path = null;
		try {
			while (cursor.moveToNext()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow("wd1"));
				ret.add(path);
			}
		} finally {
			cursor.close();
		}
		return ret;
	}

	/**
	 * Refers to t2 entries, unlike notifyJobChanged which refers to t1 jobs; a jobId of 0 or less
	 * notifies the whole infections URI.
	 */
	public void notifyJobsChanged(long jobId) {
		// notify observers of the infections uri, of a single row when an id is given
		if (contentResolver != null) {
			Uri contentUri = infectionsUri;
			if(jobId > 0) {
				contentUri = Uri.withAppendedPath(contentUri, String.valueOf(jobId));
			}
			contentResolver.notifyChange(contentUri, null);
		}
	}

	/**
	 * Notifies jobsUri for t1 rows; -1 or any non-positive id notifies the whole URI.
	 */
	public void notifyJobChanged(long id) {
		if(contentResolver != null) {
			Uri contentUri = jobsUri;
			if(id > 0) {
				contentUri = Uri.withAppendedPath(contentUri, String.valueOf(id));
			}
			contentResolver.notifyChange(contentUri, null);
		}
	}

	public void notifyAppDataChanged(String path) {
		Cursor cursor = null;
		try {
			// Looks up the t3 row by path (cad2) to get its _id; when no row matches, no
			// notification is sent.
			cursor = dbHelper.query("t3",
					new String[]{"_id"},
					"cad2 = ?",
					new String[]{path}, null);

			if (cursor != null && cursor.moveToFirst()) {
				long id = cursor.getLong(0);

				Uri contentUri = applicationDataUri;
				if(contentResolver != null) {
					if(id > 0) {
						contentUri = Uri.withAppendedPath(contentUri, String.valueOf(id));
					}
					contentResolver.notifyChange(contentUri, null);
				}
			}
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public void removeAppDataByPackage(String path) {
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("t3", new String[]{"_id"},
					"cad1= ?",
					new String[]{path}, null);
			if (cursor != null) {
				while(cursor.moveToNext()) {
					long id = cursor.getLong(0);
					// Rows are deleted one at a time by _id while the query cursor is still open,
					// so each removed row gets its own row-level notification.
					int deleted = dbHelper.delete("t3",
							"_id = ?", new String[]{String.valueOf(id)});
					if(deleted > 0) {
						Uri contentUri = applicationDataUri;
						if(contentResolver != null) {
							if(id > 0) {
								contentUri = Uri.withAppendedPath(contentUri, String.valueOf(id));
							}
							contentResolver.notifyChange(contentUri, null);
						}
					}
				}
			}
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
	}


	@Override
	public int deleteByKey(String key) {
		// Removes every t6 pair with this key and returns the count.
		return dbHelper.delete("t6", "c1 = ?",
				new String[]{key});
	}

	@Override
	public MatrixCursor queryJobsByKey(String key) {
		// Open entries (c6 = 0) whose path or package name equals the key; the same key fills both
		// placeholders.
		return dbHelper.query("t2", columns,
				"( c2 =? OR c3 =? ) AND c6 = 0",
				new String[]{key,key}, null);
	}

	@Override
	public MatrixCursor queryJobs(List excludedPaths) {
		StringBuilder select = new StringBuilder("c6 = 0");
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String[] selectArgs = null;
		// Example: excludedPaths ["/a", "/b"] gives "c6 = 0 AND ( c2 NOT IN (?,? ) AND c3 NOT IN
		// (?,? ))" with arguments [/a, /b, /a, /b]. Each element is cast to String, so other
		// element types throw ClassCastException.
		if((excludedPaths != null) && (excludedPaths.size() > 0)) {
			List<String> list = new ArrayList<String>(excludedPaths.size());
			List<String> placeholders = new ArrayList<String>(excludedPaths.size());
			for (Object path : excludedPaths) {
				list.add((String) path);
				placeholders.add("?");
			}
			String marks = TextUtils.join(",", placeholders);
			select.append(" AND ( c2 NOT IN (").append(marks)
					.append(" ) AND c3 NOT IN (")
					.append(marks)
					.append(" ))");
			// The placeholder list appears twice in the clause, so the argument list holds the
			// values twice in the same order.
			List<String> args = new ArrayList<String>(list.size() * 2);
			args.addAll(list);
			args.addAll(list);
			selectArgs = args.toArray(new String[0]);
		}
		Cursor c = dbHelper.query("t2", columns,
				select.toString() , selectArgs, null);
		return (MatrixCursor) c;
	}

	@Override
	public MatrixCursor queryKeyValues() {
		return dbHelper.query("t6",
				new String[]{"_id", "c1", "c2"},
				null, null, null);
	}


	// UPDATES IF ALREADY EXISTS
	// INSERTS IF NEW
	@Override
	public ScanServiceImpl.ScanResultCode recordPackageScan(PackageInfo pInfo) {
		// The value written to cad13 counts how many times the package was recorded in a row.
		long backoff = 0L;
		String packageName = pInfo.packageName;
		String path = pInfo.applicationInfo.publicSourceDir;
		long lastInstall = pInfo.lastUpdateTime;
		ScanServiceImpl.ScanResultCode scanResult = ScanServiceImpl.ScanResultCode.UNKNOWN;
		Cursor cursor = dbHelper.query("t3", null,
				"cad1 = ?",
				new String[]{packageName}, null);

		// check if required to back off
		if(cursor.moveToFirst() == false) {
			// No t3 record yet: the counter starts at 1.
			backoff = 1L;
		} else if(cursor.getCount() > 0){
			// record already exists
			cursor.moveToFirst();
			// Example: a stored cad13 of 3 gives 4; if the package was last updated 40 days ago,
			// the result becomes CLEAN_SYSTEM and the counter is stored as 0, restarting the
			// count.
			backoff = cursor.getInt(cursor.getColumnIndex("cad13")) + 1;
			long installTimeDelta = System.currentTimeMillis() - lastInstall;
			// more than three checks and no update for 30 days
			if((backoff > 3) && (installTimeDelta > 2592000000L)) {
				scanResult = ScanServiceImpl.ScanResultCode.CLEAN_SYSTEM;
				backoff = 0L;
			}
			Locale.getDefault();
		}
		ContentValues values = new ContentValues();

		// Booleans are stored through ContentValues, which SQLite keeps as 1 or 0.
		boolean isOnExternalStorage = ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0);
		boolean isInstalled = pInfo.firstInstallTime > 0;

		boolean isFileSystemApp = SystemAppChecker.isSystemApp(pInfo);

		final PackageManager pm = ScanServiceImpl.appContext.getPackageManager();
		boolean hasLaunchIntent = pm.getLaunchIntentForPackage(pInfo.packageName) != null;

		values.put("cad2", path);
		values.put("cad3", pInfo.applicationInfo.name);
		values.put("cad5", lastInstall);
		values.put("cad6", isOnExternalStorage);
		values.put("cad7", isInstalled);
		values.put("cad9", isFileSystemApp);
		// Every call resets cad8 to 2, while recordAppData gives new rows 0 and
		// updateAppDataStatus writes any given value.
		values.put("cad8", 2);
		values.put("cad10", System.currentTimeMillis());
		values.put("cad12", hasLaunchIntent);
		values.put("cad1", packageName);
		values.put("cad13", backoff);

		// update the existing record, insert it if there was none
		int rowsAffected = dbHelper.update("t3", values, "cad1 = ?",
				new String[]{packageName});
		if(rowsAffected == 0) {
			dbHelper.insert("t3", values);
		}
		return scanResult;
	}

	@Override
	public int updateJobFlag(long id, boolean checked) {
		ContentValues values = new ContentValues();
		// c7 holds the flag as 1 or 0; isJobFlagged tests for 1.
		values.put("c7", checked ? 1 : 0);
		int rowsAffected = dbHelper.update("t2", values,
				"_id = ? ", new String[]{String.valueOf(id)});
		if(rowsAffected > 0) {
			notifyJobsChanged(id);
		}
		return rowsAffected;
	}

	/**
	 * Closes t2 entries of other jobs that lie at or under path. Example: path "/sdcard" becomes
	 * prefix "/sdcard/", so "/sdcard" and "/sdcard/x.apk" match but "/sdcardX" does not. A null
	 * path gives an empty prefix, which every row matches.
	 */
	public int markRelatedJobs(List excludedPaths, String path, long jobId, boolean recursive) {
		String prefix;
		if(path == null) {
			prefix = "";
		} else if(path.endsWith("/") == false) {
			prefix = path + "/";
		} else {
			prefix = path;
		}

		ContentValues values = new ContentValues();
		values.put("c6", 1);
		values.put("c7", 0);

		// Entries belonging to jobId itself are never closed here.
		StringBuilder where = new StringBuilder("c1<> ? ");
		String[] whereArgs = new String[]{""+jobId};
		if (excludedPaths != null && !excludedPaths.isEmpty()) {
			where.append(" AND _id IN ( ").append(TextUtils.join(",", excludedPaths))
					.append(" ) ");
		}
		if(recursive == true) {
			where.append(" AND c8 = 0 ");
		}
		int rowsAffected = 0;
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("t2",
					new String[] {"_id", "c2"},
					where.toString(), whereArgs, null);
			if(cursor != null) {
				StringBuilder whereClause = new StringBuilder();
				String jobPath;
				while(cursor.moveToNext()) {
					jobPath = cursor.getString(1);
					// Path matching is done in Java on each row, and the matching ids are
					// collected into one comma-separated IN list for a single update.
					if(jobPath.equals(path) || jobPath.startsWith(prefix)) {
						if(whereClause.length() > 0) {
							whereClause.append(", ");
						}
						whereClause.append(cursor.getString(0));
					}
				}
				where.setLength(0);
				where.append("_id IN ( ").append(whereClause).append(")");
				rowsAffected = dbHelper.update("t2", values, where.toString(), null);
			}
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		if(rowsAffected > 0) {
			if (contentResolver != null) {
				// Notifies the whole infections URI once, since several rows may have changed.
				contentResolver.notifyChange(infectionsUri, null);
			}
		}
		return rowsAffected;
	}


	@Override
	public long findActiveJobId() {
		Cursor jobCursor = null;
		try {
			// Returns the _id of the first t1 row this clause matches, or -1 when there is none.
			jobCursor = dbHelper.query("t1",
					new String[]{"_id"},
					"c1 = ? AND c2 = ? OR c2 = ? ",
					new String[]{"10", "1", "0"}, null);
			if (jobCursor.moveToFirst()) {
				long jobId = jobCursor.getLong(jobCursor.getColumnIndexOrThrow("_id"));
				return jobId;
			}
		} finally {
			if (jobCursor != null) {
				jobCursor.close();
			}
		}
		return -1;
	}



	@Override
	public void updateAppDataStatus(String path, int status) {
		ContentValues values = new ContentValues();
		// cad10 is refreshed too, which keeps the row from being removed by deleteStaleAppData
		// with an older cutoff.
		values.put("cad8", status);
		values.put("cad10", System.currentTimeMillis());
		int rowsAffected = dbHelper.update("t3", values,
				"cad2 = ?",
				new String[]{path});
		if(rowsAffected > 0) {
			notifyAppDataChanged(path);
		}
	}

	@Override
	public boolean isJobFlagged(long id) {
		Cursor cursor = dbHelper.query("t2",
				new String[] {"c7"},
				"_id = ?", new String[] {Long.toString(id)}, null);
		// A missing row leaves results at 0, so unknown ids count as not flagged.
		long results = 0L;
		if(cursor != null) {
			if(cursor.moveToFirst()) {
				results = cursor.getLong(0);
			}
			cursor.close();
		}
		return results == 1L;
	}

	@Override
	public boolean addWhitelistName(String packageName) {
		// Returns false when the name is already present in either whitelist column, so a name
		// stored as a file is not added again as a package.
		if(isWhitelisted(packageName)) {
			return false;
		}
		ContentValues values = new ContentValues();

		long id = -1;
			// Package names go into wl12 and file names (addWhitelistFile) into wl1; both return
			// true only when the insert produced a row id.
			values.put("wl12", packageName);
			id = dbHelper.insert("t5", values);

		return id > -1;
	}

	public boolean addWhitelistFile(String fileName) {
		if(isWhitelisted(fileName)) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("wl1", fileName);
		return dbHelper.insert("t5", values) > -1;
	}

	/**
	 * Returns the _id of an existing row for the key without changing its stored value; only a new
	 * key is inserted with the given value.
	 */
	public long getOrInsertKeyValue(String key, String value) {
		ContentValues values = new ContentValues();

		values.put("c1", key);
		values.put("c2", value);

		Cursor cursor = null;
		try {
			cursor = dbHelper.query("t6",
						null, "c1 = ? ",
						new String[]{key}, null);
			if (cursor.moveToFirst()) {
				return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			}
		} finally {
			cursor.close();
		}
		return dbHelper.insert("t6", values);
	}

	// updates the app data of a package, inserts it if not yet known
	@Override
	public void recordAppData(String packageName, String path, String applicationName, long lastInstall, boolean accesesInternep, boolean installed, boolean filesystemApp, boolean launchIcon) {
		// The package name is left out of the update values and added only for an insert, so an
		// update never rewrites cad1.
		ContentValues values = new ContentValues();
		values.put("cad2", path);
		values.put("cad3", applicationName);
		values.put("cad5", lastInstall);
		values.put("cad6", accesesInternep);
		values.put("cad7", installed);
		values.put("cad9", filesystemApp);

		values.put("cad10", System.currentTimeMillis());
		values.put("cad12", launchIcon);

		int rowsAffected = dbHelper.update("t3", values,
				"cad1 = ?",
				new String[]{packageName});
		// Exactly one updated row counts as success; if more than one row shares the package,
		// nothing is notified or inserted.
		if(rowsAffected == 1) {
			notifyAppDataChanged(path);
			return;
		} else if(rowsAffected == 0) {
			values.put("cad1", packageName);
			// New records start with cad8 = 0, while recordPackageScan writes 2.
			values.put("cad8", 0);

			long insertedId = dbHelper.insert("t3", values);
		if(insertedId > 0){
			// link the new record to the open package entry of the same package
			StringBuilder sql = new StringBuilder(
					"UPDATE t3 set cad4 = ( SELECT t2._id FROM t2, t3 WHERE t2.c3 = t3.cad1 AND t2.c6 = 0 AND c8 = 1 AND t3._id = ").append(
					insertedId).append(
					" )  WHERE EXISTS ( SELECT * from t2 , t3 WHERE t2.c3 = t3.cad1 AND t2.c6 = 0 AND c8 = 1 AND t3._id = ")
					.append(insertedId).append(" ) ");
			// A failed link is ignored, and the record stays inserted without a cad4 value.
			try {
				// update job id reference
				dbHelper.execRaw(sql.toString());
			}catch (SQLiteException e) {
			}
			if(contentResolver != null) {
				Uri contentUri = applicationDataUri;
				if(insertedId > 0) {
					contentUri = Uri.withAppendedPath(contentUri, String.valueOf(insertedId));
				}
				contentResolver.notifyChange(contentUri, null);
			}
		}
		}

	}

	@Override
	public boolean removeDirectoryWatch(String path) {
		int rowsAffected = dbHelper.delete("t4", "wd1 = ?",
				new String[]{path});

		// Observers are notified even when no row was deleted.
		if(contentResolver != null) {
			contentResolver.notifyChange(directoryWatchUri, null);
		}

		return rowsAffected > 0;
	}

	@Override
	public String getLastScanStatusJson() {
		JSONObject jsonRes = new JSONObject();

		Cursor resultsCursor = dbHelper.query("t1", null,
				null, null, null);
		if (resultsCursor != null) {
			try {
				// Uses the last row the cursor returns; with no t1 rows the result is an empty
				// JSON object.
				if(resultsCursor.moveToLast()) {
					long scanStart = resultsCursor.getLong(resultsCursor.getColumnIndexOrThrow("c11"));
					long scanEnd = resultsCursor.getLong(resultsCursor.getColumnIndexOrThrow("c12"));
					// Example: start 1000 and end 4500 give 3500; an unfinished job with end 0
					// gives a duration of 0.
					long scanDuration = (scanEnd != 0 && scanStart != 0) ? (scanEnd - scanStart) : 0;
					int jobType = resultsCursor.getInt(resultsCursor.getColumnIndexOrThrow("c1"));
					int jobStatus = resultsCursor.getInt(resultsCursor.getColumnIndexOrThrow("c2"));
					int stoppedOnError = resultsCursor.getInt(resultsCursor.getColumnIndexOrThrow("c4"));
					int latestError = resultsCursor.getInt(resultsCursor.getColumnIndexOrThrow("c5"));
					int scannedFiles = resultsCursor.getInt(resultsCursor.getColumnIndexOrThrow("c6"));
					int totalFiles = resultsCursor.getInt(resultsCursor.getColumnIndexOrThrow("c8"));
					int infectionCount = resultsCursor.getInt(resultsCursor.getColumnIndexOrThrow("c7"));
					try {
						jsonRes.put("jobtype", jobType);
						jsonRes.put("scan_status", jobStatus);
						jsonRes.put("stopped_on_error", stoppedOnError);
						jsonRes.put("latest_error", latestError);
						jsonRes.put("scan_duration", scanDuration);
						jsonRes.put("scanned_files", scannedFiles);
						jsonRes.put("total_files", totalFiles);
						jsonRes.put("infection_count", infectionCount);
						jsonRes.put("start_time", scanStart);

					} catch (JSONException e) {

					}
				}

			}
			finally {
				resultsCursor.close();
			}
		}
		return jsonRes.toString();
	}

	@Override
	public long insertJob(String jobTarget, int jobType, boolean isRelatedDirectory, boolean isPackage) {
		long cnt;
		// Locked on dbHelper so the lazy opening of the writable database and the count are not
		// interleaved with other code locking the same helper.
		synchronized(dbHelper) {
			Cursor tc = null;
			try {
				if (dbHelper.database == null) {
					dbHelper.database = dbHelper.getWritableDatabase();
				}
				tc = dbHelper.database.rawQuery("select count(*) from t1", null);
				if (tc != null && tc.moveToFirst()) {
					cnt = tc.getLong(0);
				} else {
					// A failed count leaves cnt at -1, which skips the pruning below.
					cnt = -1;
				}
			} catch (SQLException sqle) {
				sqle.getMessage();
				cnt = -1;
			} finally {
				if (tc != null) {
					tc.close();
				}
			}
		}

		// delete the oldest entries when there are a lot of rows
		if (cnt >= 10000) {
			try {
				dbHelper.execRaw("DELETE from t2 WHERE c6 = 1 AND c1 IN (SELECT _id from t1 ORDER BY _id ASC LIMIT 1000)");
				dbHelper.execRaw("DELETE from t1 WHERE _id IN (SELECT _id from t1 ORDER BY _id ASC LIMIT 1000)");
			} catch (SQLException sqle) {
				sqle.getMessage();
			}
		}
		long jobId = -1;
		ContentValues values = new ContentValues();
		values.put("c1", jobType);
		// New jobs start at status 0; markInterruptedJobs later moves status 0 or 1 to 3 if the
		// service stops before saveJob finishes them.
		values.put("c2", 0);
		values.put("c3", jobTarget);
		values.put("c4", isRelatedDirectory);
		values.put("c10", isPackage ? 1 : 0);
		jobId = dbHelper.insert("t1", values);

		if(jobId != -1) {
			notifyJobChanged(jobId);
		}
		return jobId;
	}

	@Override
	public ArrayList<String> getWhitelistEntries() {
		ArrayList<String> ret = new ArrayList<String>();
		Cursor whitelistCursor = dbHelper.query("t5", null, null, null, null);
		// For each row the file name is added before the package name, and null or empty values
		// are skipped.
		while (whitelistCursor.moveToNext()) {
			String packageName = whitelistCursor.getString(whitelistCursor.getColumnIndexOrThrow("wl12"));
			String fileName = whitelistCursor.getString(whitelistCursor.getColumnIndexOrThrow("wl1"));
			if (fileName != null && !fileName.isEmpty()) {
				ret.add(fileName);
			}
			if (packageName != null && !packageName.isEmpty()) {
				ret.add(packageName);
			}
		}
		return ret;
	}

	@Override
	public void deleteStaleAppData(long cutoffTime) {
		// cad10 is set to the current time whenever a t3 record is written, so this removes
		// records not refreshed since cutoffTime.
		StringBuilder whereClause = new StringBuilder("cad10")
				.append(" < ? ");
		int rowsDeleted = dbHelper.delete("t3", whereClause.toString(), new String[]{String.valueOf(cutoffTime)});
		if(rowsDeleted > 0) {
			if(contentResolver != null) {
				contentResolver.notifyChange(applicationDataUri, null);
			}
		}
	}

	@Override
	public void saveJob(Task2 job) {
		// Only BaseScanTask instances are stored; any other Task2 is ignored.
		boolean isScanTask = job instanceof BaseScanTask;
		if(!isScanTask) {
			return;
		}

		BaseScanTask bst = (BaseScanTask) job;
		ContentValues values = new ContentValues();
		// update job results
		int status = ScanResults.getResultCode(bst);
		values.put("c2", status);
		values.put("c3", bst.getName());
		values.put("c5", bst.resultCode);
		values.put("c6", bst.scanned);
		values.put("c7", bst.found);
		values.put("c8", bst.getProgress());
		BaseBundle extras = bst.extras;
		if (extras != null) {
			// Each of c13, c14 and c15 is written only when the extras hold that key, so a missing
			// key keeps the stored value.
			String reason = extras.getString("c13");
			if (reason != null) {
				values.put("c13", reason);
			}
			String scanViewToStart = extras.getString("c14");
			if(scanViewToStart != null) {
				values.put("c14", scanViewToStart);
			}
			String scanViewToStartData = extras.getString("c15");
			if(scanViewToStartData != null) {
				values.put("c15", scanViewToStartData);
			}
		}
		int scanType = bst.getType();
		// Type 1 tasks are cast to PackageScanTask to store their package name in c9.
		if (scanType == 1) {
			values.put("c9", ((PackageScanTask) bst).packageName);
		}

		// start time only for executing, end time only for finished jobs
		if (status == 1) {
			values.put("c11", bst.startTime);
		} else if (status == 2) {
			values.put("c12", bst.finishTime);
		}

		long jobId = bst.id;
		// The numeric id is joined into the clause; the notification runs only when exactly one
		// row was updated.
		StringBuilder where = new StringBuilder("_id = ").append(jobId);
		// update job details;
		int addedRows = dbHelper.update("t1", values, where.toString(), null);
		if (addedRows == 1) {
			notifyJobChanged(jobId);
		}

	}

	@Override
	public void scheduleJobTargets(BaseScanTask job) {
		int resultCode = job.resultCode;
		// Only result codes 0 and 101 continue; any other result leaves t2 unchanged.
		if ((resultCode != 0) && (resultCode != 101)) {
			return;
		}

		if (job.excludedPaths == null) {
			job.excludedPaths = new ArrayList<String>();
		}
		List<String> paths = job.excludedPaths;

		// An empty list or the one-element list "-1" from getPendingJobIds means there are no
		// entries to close.
		if (paths == null) {
			return;
		} else if ((paths.isEmpty())) {
			return;
		} else if (paths.size() == 1 && paths.get(0).equals("-1")) {
			return;
		}

		int type = job.getType();
		int rowsAffected = 0;
		ContentValues values = null;

		String directory = job.getName();
		long jobId = job.id;

		values = new ContentValues();
		values.put("c6", 1);
		values.put("c7", 0);

		// Same base filter as markRelatedJobs: entries of this job are skipped, and the list is
		// joined as _id values.
		StringBuilder where = new StringBuilder("c1<> ? ");
		List<String> params = new ArrayList<String>();
		params.add(String.valueOf(jobId));
		if (!paths.isEmpty()) {
			where.append(" AND _id IN ( ").append(TextUtils.join(",", paths))
					.append(" ) ");
		}
		String prefix;
		if(directory == null) {
			prefix = "";
		} else if (directory.endsWith("/") == false) {
			prefix = directory + "/";
		} else {
			prefix = directory;
		}
		// Type 1 closes package entries for the task's package; 2 and 11 close paths under the
		// task name; 4 closes non-package paths under it; 3 and 6 close all listed package
		// entries; 5, 7 and 8 close all listed entries; other types change nothing.
		switch (type) {
			case 1: {
				where.append(" AND c8 = 1 AND c3 = ? ");
				String packageName = ((PackageScanTask)job).packageName;
				params.add(packageName);
				} break;
			case 2:
			case 11: {
				if(job.excludedPaths == null) {
					job.excludedPaths = new ArrayList<String>();
				}
				markRelatedJobs(job.excludedPaths, directory, jobId, false);
				return;
			}
			case 3:
			case 6:
				where.append(" AND c8 = 1 ");
			break;
			case 4: {
				if(job.excludedPaths == null) {
					job.excludedPaths = new ArrayList<String>();
				}
				// Passes the slash-terminated prefix as the path, so in this case only paths under
				// the directory match, not the directory itself.
				markRelatedJobs(job.excludedPaths, prefix, jobId, true);
				return;
			}
			case 5:
			case 7:
			case 8:
				break;
			default:
				where = null;
				params = null;
				break;
		}

		if (where != null) {
			rowsAffected = dbHelper.update("t2", values, where.toString(), params.toArray(new String[0]));
			if(rowsAffected > 0) {
				notifyJobsChanged(-1L);
			}
		}

	}

	@Override
	public boolean hasRecentJob(int scanClass, long time) {
		Cursor recentJobCursor = null;
		try {
			// look if there are scan jobs for specified job class
			recentJobCursor = dbHelper.query("t1", null,
					"c1 = ? AND c11 > ?",
					new String[] {""+scanClass, ""+(System.currentTimeMillis()-time)}, null);
			if(recentJobCursor.getCount() > 0) {
				return true;
			}
		} finally {
			if(recentJobCursor != null) {
				recentJobCursor.close();
			}
		}
		return false;
	}

}
