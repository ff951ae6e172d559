/*
 * Manages the queue's SQLite database through SQLiteOpenHelper, using a lazily created instance
 * shared across the whole process. It creates the persisted_requests table when the database is
 * first created and runs the migrator steps on upgrade. A version-1 database gets upgradeJobFormat
 * and then the purge, and a version-2 database gets only the purge. It also reports when the
 * database file has grown too large for the available space.
 */
package com.peltara.persistentqueue.internal.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.io.File;

public final class PersistentQueueDatabase extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "rest_client.db";
	private static final int DATABASE_VERSION = 3;
	private static final Logger LOG = LoggerFactory.getLogger(PersistentQueueDatabase.class);
	private static PersistentQueueDatabase instance;
	private static final Object instanceLock = new Object();
	private final File databaseFile;
	private final File filesDir;

	private PersistentQueueDatabase(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		databaseFile = context.getDatabasePath(DATABASE_NAME);
		filesDir = context.getFilesDir();
	}

	/**
	 * Only the Context from the first call is used; later calls return the existing instance
	 * whatever context they pass.
	 */
	public static PersistentQueueDatabase getInstance(Context context)
	{
		synchronized (instanceLock)
		{
			if (instance == null)
			{
				instance = new PersistentQueueDatabase(context);
			}
			return instance;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// A fresh install gets the current schema directly, so onUpgrade never runs for it.
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		LOG.warn("[persistent-queue] upgrading from: {}, to: {}", oldVersion, newVersion);
		PersistedRequestMigrator persistedRequestMigrator = new PersistedRequestMigrator();

		// The checks are not exclusive, so a database at version 1 passes through both steps in
		// order.
		if (oldVersion < 2)
		{
			persistedRequestMigrator.upgradeJobFormat(db);
		}

		if (oldVersion < 3)
		{
			persistedRequestMigrator.purgeRequestsWithExcludedContent(filesDir, db);
		}

	}

	/**
	 * @return whether the database file has reached the usable space limit, bounded between 20 MB and 1 GB.
	 */
	@SuppressLint("UsableSpace")
	boolean isLowOnSpace()
	{
		if (!databaseFile.exists())
			return false;

		long fileSystemSpaceAvailable = databaseFile.getUsableSpace();
		// For example, 500 MB usable gives a 500 MB limit, 5 GB is capped to 1 GB, and 10 MB is
		// raised to the 20 MB floor.
		long maxFileLength = Math.max(Math.min(fileSystemSpaceAvailable, 1024 * 1024 * 1024), 20 * 1024 * 1024);

		if (maxFileLength <= databaseFile.length())
		{
			LOG.error("[persistent-queue] At low resource threshold: usableSpace: {}, usedSpace: {}", databaseFile.getUsableSpace(), databaseFile.length());
			return true;
		}

		return false;
	}

	private void createTable(SQLiteDatabase db)
	{
		// The job column holds either the request JSON or a path under the files directory, which
		// the purge step reads back.
		final String createQuery = "CREATE TABLE persisted_requests (_id INTEGER PRIMARY KEY AUTOINCREMENT, queue TEXT NOT NULL, job TEXT NOT NULL, send_result_on_bus INTEGER NOT NULL, number_of_attempts INTEGER NOT NULL);";
		LOG.debug("Creating table [" + createQuery + "]");
		db.execSQL(createQuery);
	}
}
