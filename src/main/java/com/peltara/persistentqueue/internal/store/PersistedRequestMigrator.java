/*
 * Rewrites and prunes rows of the persisted_requests table during a schema upgrade.
 * upgradeJobFormat converts each stored job JSON from short-keyed nested objects to named fields.
 * purgeRequestsWithExcludedContent scans job bodies, newest first, for excluded job type names.
 * Both methods walk a cursor over the whole table and collect the ids of rows to drop, then delete
 * them only after the cursor is closed. Rows whose job cannot be parsed are deleted rather than
 * kept.
 */
package com.peltara.persistentqueue.internal.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.network.Charsets2;
import com.peltara.network.FileUtils2;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersistedRequestMigrator
{
	private final static Logger LOG = LoggerFactory.getLogger(PersistedRequestMigrator.class);
	/**
	 * Shared across calls; the purge works on a copy, so this set itself is not changed.
	 */
	private static Set<String> excludedJobTypes = new HashSet<String>(Arrays.asList("DevicePermissions", "SafeBrowsingUsage"));

	public void upgradeJobFormat(SQLiteDatabase db)
	{
		List<String> badRequestIds = new ArrayList<String>();

		Cursor cursor = db.query("persisted_requests", null, null, null, null, null, null);
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				String jobString = cursor.getString(cursor.getColumnIndex("job"));
				try
				{
					JSONObject json = new JSONObject(jobString);

					// A job without this object throws JSONException, and that row is then
					// deleted.
					JSONObject contentType = json.getJSONObject("mContentType");

					// Skip jobs that are already in the new format.
					if (contentType.has("mContentType"))
					{
						continue;
					}

					JSONObject contentTypeObject = new JSONObject();
					// Old short keys are copied into named keys as they stand: g becomes
					// mContentType and h becomes mIsBinary.
					contentTypeObject.put("mContentType", contentType.getString("g"));
					contentTypeObject.put("mIsBinary", contentType.getBoolean("h"));
					json.put("mContentType", contentTypeObject);

					JSONObject retryPolicy = json.getJSONObject("mRetryPolicy");
					JSONObject retryPolicyObject = new JSONObject();
					// Likewise, c, a and b become the backoff multiplier, initial timeout and
					// retry count.
					retryPolicyObject.put("mBackoffMultiplier", retryPolicy.getDouble("c"));
					retryPolicyObject.put("mInitialTimeoutMs", retryPolicy.getInt("a"));
					retryPolicyObject.put("mMaxNumRetries", retryPolicy.getInt("b"));
					json.put("mRetryPolicy", retryPolicyObject);

					ContentValues contentValues = new ContentValues();
					contentValues.put("job", json.toString());

					// Zero updated rows means the _id no longer matched, so that id joins the
					// delete list.
					int rows = db.update("persisted_requests", contentValues, "_id=?", new String[]{getRequestId(cursor)});
					if (rows == 0)
					{
						badRequestIds.add(getRequestId(cursor));
					}
				}
				catch (JSONException e)
				{
					badRequestIds.add(getRequestId(cursor));
					LOG.error("Error parsing the request", e);
				}
			}

			cursor.close();
		}

		// Deletion waits until the cursor is closed, so rows are not removed while they are still
		// being iterated.
		for (String id : badRequestIds)
		{
			db.delete("persisted_requests", "_id=?", new String[]{id});
		}
	}


	public void purgeRequestsWithExcludedContent(File filesDir, SQLiteDatabase db)
	{
		List<String> badRequestIds = new ArrayList<String>();
		Set<String> excludedJobTypesCopy = new HashSet<String>(excludedJobTypes);
		Set<String> deletedJobTypes = new HashSet<String>();

		// Select all the requests from the database.
		Cursor cursor = db.query("persisted_requests", null, null, null, null, null, "_id DESC");
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				String jobString = cursor.getString(cursor.getColumnIndex("job"));

				try
				{
					// If the string is only the path, then read the real request from the file.
					if (jobString.startsWith(FileUtils2.pathOf(filesDir)))
					{
						// The id read here is passed along but is not used when reading the file.
						int id = cursor.getInt(cursor.getColumnIndex("_id"));
						jobString = readRequestFromFile(id, jobString);
					}

					if (StringUtils.isEmpty(jobString))
					{
						// An empty or null string (null when the file read failed) is turned into
						// an NullPointerException, so it reaches the catch below and the row is
						// deleted.
						throw new NullPointerException("Null request in persistent db.");
					}

					JSONObject json = new JSONObject(jobString);
					JSONArray bodyJsonArray = json.getJSONArray("mBody");
					String body = decodeBody(bodyJsonArray);

					// Check if we need to purge request
					for (String deletedJobType : deletedJobTypes)
					{
						if (body.contains(deletedJobType))
						{
							// A row matching two deleted types is listed twice; the second delete
							// simply matches nothing.
							badRequestIds.add(getRequestId(cursor));
						}
					}

					// Check for all excluded job types
					for (Iterator<String> it = excludedJobTypesCopy.iterator(); it.hasNext(); )
					{
						String excludedJobType = it.next();
						if (body.contains(excludedJobType))
						{
							it.remove();
							deletedJobTypes.add(excludedJobType);
						}
					}
				}
				catch (JSONException | NullPointerException e)
				{
					badRequestIds.add(getRequestId(cursor));
					LOG.error("Error parsing the request", e);
				}
			}

			cursor.close();
		}

		for (String id: badRequestIds)
		{
			LOG.info("[persistent-queue] deleting request id={}", id);
			db.delete("persisted_requests", "_id=?", new String[]{id});
		}
	}

	/**
	 * Returns _id as a string, ready for the "_id=?" whereArgs.
	 */
	private String getRequestId(Cursor cursor)
	{
		return cursor.getString(cursor.getColumnIndex("_id"));
	}

	private String decodeBody (JSONArray bodyJsonArray) throws JSONException
	{
		byte[] bytes = new byte[bodyJsonArray.length()];

		for (int i = 0; i < bodyJsonArray.length(); i++)
		{
			// Each element must be an Integer; masking keeps the low 8 bits, so both 255 and -1
			// become byte 0xFF.
			int value = (Integer) bodyJsonArray.get(i);
			bytes[i] = (byte) (value & 0xFF);
		}

		return new String(bytes, Charsets2.DEFAULT_CHARSET);
	}

	/**
	 * Returns null when the file cannot be read, and the caller treats that as a bad row.
	 */
	private String readRequestFromFile (int requestId, String requestFilePath)
	{
		String requestString = null;

		try
		{
			requestString = FileUtils2.readToString(new File(requestFilePath));
		}
		catch (IOException e)
		{
			LOG.error("[persistent-queue] Unable to read request from file:'" + requestFilePath + "'", e);
		}

		return requestString;
	}
}
