/*
 * Read-only content provider that answers queries on job, infection and application-data tables
 * through URIs under the authority made of the package name plus ".ScanContentProvider". onCreate
 * calls init, which takes the database helper from the ScanDataManager singleton and registers URI
 * patterns in a static UriMatcher. query then maps the matched code to a table or join plus a
 * fixed where clause, combines that with the caller's selection and runs it through the helper.
 * Insert, update and delete throw IllegalAccessError, and the static getters build and cache the
 * full content URIs that clients pass to the resolver.
 */
package com.telteno.ufo.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;

public class ScanContentProvider extends ContentProvider {

    /**
     * Path suffixes: init strips the leading slash for matcher patterns, while the URI getters
     * append them unchanged after the authority.
     */
    public static final String INFECTION_CONTENT_IDENTIFIER = "/infections";
    public static final String JOB_CONTENT_IDENTIFIER = "/jobs";
    public static final String APPLICATION_DATA_CONTENT_IDENTIFIER = "/applicationdata";
    public static final String DIRECTORY_WATCH_CONTENT_IDENTIFIER = "/directorywatch";
    /**
     * Appended to the package name to form the authority; for example, package a.b gives
     * a.b.ScanContentProvider.
     */
    public static final String CONTENT_PROVIDER_IDENTIFIER = ".ScanContentProvider";

    private final String TAG = ScanContentProvider.class.getSimpleName();

    /**
     * Each URI is built once from the first Context passed to its getter and then cached, so later
     * calls return the cached value whatever Context they pass.
     */
    private static Uri sInfectionsUri;
    private static Uri sJobsUri;
    private static Uri sApplicationDataUri;
    private static Uri sDirectoryWatchUri;

    // URI MATCHING
    private static final int JOBS_PATH = 1;
    /**
     * Codes returned by sUriMatcher.match and switched on in query; the ID variants match a
     * trailing numeric segment.
     */
    private static final int JOB_ID = 2;
    private static final int INFECTIONS_PATH = 3;
    private static final int INFECTION_ID = 4;
    private static final int INFECTIONS_PATH_ALLTIME = 5;
    private static final int INFECTION_ID_ALLTIME = 6;
    private static final int APPLICATION_DATA_PATH = 7;
    private static final int APPLICATION_DATA_ID = 8;

    /**
     * Unregistered URIs match NO_MATCH, which falls through to query's default case.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Used when an application-data query passes a null projection. t3._id is qualified because
     * both joined tables have an _id column.
     */
    private static String[] APPLICATION_DATA_QUERY_DEFAULT_PROJECTION = new String[] {"t3._id", "cad1", "cad2" , "cad3", "cad4", "cad5", "cad6", "cad7", "cad8", "cad9", "cad10", "cad11", "cad12", "c4", "c5", "c7"};
    private static HashMap<String, String> JOBS_PROJECTION_MAP;

    private static ScanDataManager sContentProviderHelper;
    /**
     * Assigned in init, and query relies on it being set.
     */
    private JobsDatabaseHelper mDatabase;

    public ScanContentProvider() {
    }

    // Get an ApplicationDataUri with a parameter
    public static Uri getApplicationDataUri(Context context) {
        // Built on the first call and reused afterwards.
        if (sApplicationDataUri == null) {
            sApplicationDataUri = Uri.parse("content://" + context.getPackageName() + CONTENT_PROVIDER_IDENTIFIER + APPLICATION_DATA_CONTENT_IDENTIFIER);
        }
        return sApplicationDataUri;
    }

    public static Uri getDirectoryWatchUri(Context context) {
        if (sDirectoryWatchUri == null) {
            sDirectoryWatchUri = Uri.parse("content://" + context.getPackageName() + CONTENT_PROVIDER_IDENTIFIER + DIRECTORY_WATCH_CONTENT_IDENTIFIER);
        }
        return sDirectoryWatchUri;
    }

    // Get an InfectionUri with a parameter
    public static Uri getInfectionsUri(Context context) {
        if (sInfectionsUri == null) {
            sInfectionsUri = Uri.parse("content://" + context.getPackageName() + CONTENT_PROVIDER_IDENTIFIER + INFECTION_CONTENT_IDENTIFIER);
        }
        return sInfectionsUri;
    }

    // Get a JobUri with a parameter
    public static Uri getJobsUri(Context context) {
        if (sJobsUri == null) {
            sJobsUri = Uri.parse("content://" + context.getPackageName() + CONTENT_PROVIDER_IDENTIFIER + JOB_CONTENT_IDENTIFIER);
        }
        return sJobsUri;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Delete, insert and update all throw an Error rather than an exception, so the provider
        // serves queries only.
        throw new IllegalAccessError("Delete is not allowed");
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    public boolean init(String packageName) {
        // get the database helper
        ScanDataManager dataManager = ScanDataManager.getInstance(getContext());
        // Precondition: getContext() must be non-null, which holds when init is called from
        // onCreate.
        mDatabase = dataManager.dbHelper;

        // build the authority and the path names
        String authority = packageName + CONTENT_PROVIDER_IDENTIFIER;
        // "/jobs" becomes "jobs", the form that UriMatcher paths take.
        String jobs = JOB_CONTENT_IDENTIFIER.replace("/", "");
        String infections = INFECTION_CONTENT_IDENTIFIER.replace("/", "");
        String applicationData = APPLICATION_DATA_CONTENT_IDENTIFIER.replace("/", "");

        // register the URI patterns
        sUriMatcher.addURI(authority, jobs, JOBS_PATH);
        // # matches one numeric segment, so jobs/42 maps to JOB_ID while jobs/abc matches nothing.
        sUriMatcher.addURI(authority, jobs + "/#", JOB_ID);
        sUriMatcher.addURI(authority, infections, INFECTIONS_PATH);
        sUriMatcher.addURI(authority, infections + "/#", INFECTION_ID);
        // alltime is a literal segment, so it does not collide with the numeric infections/#
        // pattern.
        sUriMatcher.addURI(authority, infections + "/alltime", INFECTIONS_PATH_ALLTIME);
        sUriMatcher.addURI(authority, infections + "/alltime/#", INFECTION_ID_ALLTIME);
        sUriMatcher.addURI(authority, applicationData, APPLICATION_DATA_PATH);
        sUriMatcher.addURI(authority, applicationData + "/#", APPLICATION_DATA_ID);
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new IllegalAccessError("Insert is not allowed.");
    }

    @Override
    public boolean onCreate() {
        // Registers patterns for this app's own package; returning true reports a successful load.
        return init(getContext().getPackageName());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table;
        StringBuilder whereClause = new StringBuilder();

        switch (sUriMatcher.match(uri)) {
            case INFECTIONS_PATH_ALLTIME:
            case INFECTIONS_PATH:
                table = "t2";
                // The two merged cases differ only here: the plain path adds the c6 = 0 filter,
                // and the alltime path adds none.
                if (sUriMatcher.match(uri) == INFECTIONS_PATH) {
                    whereClause.append("(c6 = 0)");
                }
                break;
            case INFECTION_ID_ALLTIME: //alltime routes
            case INFECTION_ID:
                table = "t2";
                if (sUriMatcher.match(uri) == INFECTION_ID) {
                    // This parenthesis is closed after the _id term below.
                    whereClause.append("(c6 = 0 AND ");
                }
                List<String> segments = uri.getPathSegments();
                // On the alltime route nothing has been appended yet, so the parenthesis is opened
                // here instead.
                if (whereClause.length() == 0) {
                    whereClause.append("(");
                }
                // The last segment holds the id on both routes, since alltime adds a segment.
                // infections/7 gives (c6 = 0 AND _id = 7), and infections/alltime/7 gives (_id =
                // 7).
                whereClause.append("_id = ").append(segments.get(segments.size() - 1));
                whereClause.append(")");
                break;
            case JOB_ID:
                table = "t1";
                // Segment 1 is the id in jobs/<id>, so jobs/42 yields (_ID = 42).
                whereClause.append("(_ID = ").append(uri.getPathSegments().get(1));
                whereClause.append(")");
                break;
            case JOBS_PATH:
                table = "t1";
                break;
            case APPLICATION_DATA_PATH:
                if (projection == null) {
                    projection = APPLICATION_DATA_QUERY_DEFAULT_PROJECTION;
                }
                if (sortOrder == null) {
                    sortOrder = "t3._id";
                }
                // The left outer join keeps application-data rows whose cad4 has no matching t2
                // row, with their t2 columns left null.
                table = "t3 LEFT OUTER JOIN t2 ON ( t3.cad4 = t2._id)";
                break;
            case APPLICATION_DATA_ID:
                if (projection == null) {
                    projection = APPLICATION_DATA_QUERY_DEFAULT_PROJECTION;
                }
                if (sortOrder == null) {
                    sortOrder = "t3._id";
                }
                table = "t3 LEFT OUTER JOIN t2 ON ( t3.cad4 = t2._id)";
                whereClause.append("(t3._id = ").append(uri.getPathSegments().get(1));
                whereClause.append(")");
                break;
            default:
                // Also reached for any URI not registered in init.
                throw new IllegalArgumentException("Invalid URI " + uri);
        }


        // A fixed clause is joined to the caller's selection with AND; for example, the infections
        // path plus selection "x = ?" gives "(c6 = 0) AND x = ?". Placeholders appear only in the
        // caller's part, so selectionArgs bind to it alone.
        if (whereClause.length() > 0) {
            if (selection != null && !selection.isEmpty()) {
                whereClause.append(" AND ");
                whereClause.append(selection);
            }
        }
        else if (selection != null && !selection.isEmpty()) {
            whereClause.append(selection);
        }
        else {
            // With neither a fixed clause nor a selection, null means no filter.
            whereClause = null;
        }

        // get result from database
        Cursor result = mDatabase.query(table, projection, whereClause != null ? whereClause.toString() : null, selectionArgs, sortOrder);

        // register the URI so observers are notified of changes
        if (result != null && getContext() != null) {
            // Skipped when the query returned no cursor or the provider has no context.
            result.setNotificationUri(getContext().getContentResolver(), uri);
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Same query-only rule as insert and delete.
        throw new IllegalAccessError("Update is not allowed.");
    }
}
