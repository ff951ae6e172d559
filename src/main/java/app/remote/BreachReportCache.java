/*
 * Serves the vendor list and the breach manifests from a two-level cache: parsed lists in memory,
 * backed by JSON files in app-private storage, with the remote storage endpoint asked at most once
 * per 24 hours for each list. Each getter first reads its own last-check timestamp from
 * SharedPreferences. Inside the window it returns the in-memory copy, or the disk copy if memory
 * is empty. Otherwise it records a new check time and asks the server for the list's last modified
 * date; only when that date differs from the persisted one does it download, save, parse and store
 * the new date. Both getters share one preferences file and are synchronized on the instance.
 */
package app.remote;

import android.content.Context;
import android.content.SharedPreferences;

import app.breach2.BreachFailureReason;
import app.breach2.BreachSource;
import app.breach2.VendorRetrieverResult;
import app.config2.ApplicationProvider;
import app.device2.CharsetConstants;
import app.device2.IoUtils;
import app.device2.MainThreadGuard;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.breachreportcore.BreachRequestException;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.RestClientConfig;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.shaded.slf4j.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;

/**
 * Breach report data source that keeps the vendor list and the manifests in memory
 * and on disk, and asks the server for their last modified date at most once a day.
 */
public final class BreachReportCache implements BreachSource {

    public static final Logger LOG = LoggerFactory.getLogger(BreachReportCache.class.getName());

    // Constants
    public static final long CHECK_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(1L); // Only check server once per day max
    /**
     * All four keys below live in this one preferences file and hold epoch milliseconds, where 0,
     * the default for a missing key, means never.
     */
    private static final String SHARED_PREFS_NAME = "breach_report_vendor_cache";
    private static final String PREF_LAST_MANIFEST_CHECK = "last_manifest_check_timestamp";
    private static final String PREF_LAST_VENDOR_CHECK = "last_vendor_check_timestamp";
    private static final String PREF_MANIFESTS_LAST_MODIFIED = "manifests_last_modified";
    private static final String PREF_VENDORS_LAST_MODIFIED = "vendors_last_modified";

    // Components for caching
    public ArrayList manifests;
    /**
     * Parsed lists kept in memory, this one and manifests above; each is null until first loaded
     * from disk or the network, and is replaced whole on each load rather than edited.
     */
    public ArrayList vendors;
    /**
     * These date fields are reloaded from preferences just before each server comparison, so a
     * stale in-memory value never decides whether to download.
     */
    public Date manifestsLastModified;
    public Date vendorsLastModified;
    public final SharedPreferences prefs;
    /**
     * Application context, used to locate the app-private files directory that holds the two cache
     * files.
     */
    public final Context context;

    // Dependencies
    public final RestClientProvider restClient;
    public final CatalogParser vendorParser;
    public final KeyValueJsonParser manifestParser;
    /**
     * Supplies both the last modified lookup and the download connection for the two endpoints.
     */
    public final ConditionalHttp conditionalHttp;
    /**
     * Checked at the start of each network-facing method so their blocking calls stay off the main
     * thread.
     */
    public final MainThreadGuard networkGuard;

    /**
     * Resolves the REST client and the application through the service locator, so both must be
     * registered before this is constructed; the parsers, HTTP helper and guard are new for each
     * instance.
     */
    public BreachReportCache() {
        this.restClient = ServiceLocator.get(RestClientConfig.class).getRestClientProvider();
        this.vendorParser = new CatalogParser();
        this.manifestParser = new KeyValueJsonParser();
        this.conditionalHttp = new ConditionalHttp();
        this.networkGuard = new MainThreadGuard();
        this.prefs = ServiceLocator.get(ApplicationProvider.class).application().getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        this.context = ServiceLocator.get(ApplicationProvider.class).application();
    }

    /**
     * Returns the vendor list with NONE, or a null list with a reason: CONNECTIVITY for a REST
     * exception, RATE_LIMITING_OR_LOAD_SHEDDING for rate limiting, and OTHER for JSON, date
     * parsing, I/O or out-of-memory errors.
     */
    @Override
    public final synchronized VendorRetrieverResult getSourceInfo() {
        // Avoid network operations on main thread
        networkGuard.assertNotOnMainThread();

        InputStream in = null;
        try {
            // Get endpoints
            String endpoint = restClient.getRestClient()
                .getEndpoint("breachreport_storage").url;
            // The base URL is looked up again on every call, so a changed storage endpoint is used
            // from the next call on.
            String vendorsEndpoint = endpoint + "/vendor_list.json";

            // Only check server if cache is expired
            long lastVendorCheck = prefs.getLong(PREF_LAST_VENDOR_CHECK, 0L);
            // Example: a stored time of 0 (never checked) gives a difference far above 86,400,000
            // ms, so the server is asked; a check three hours ago gives 10,800,000 ms, below the
            // interval, so the cached path is taken.
            boolean shouldCheckVendorServer = System.currentTimeMillis() - lastVendorCheck >= CHECK_INTERVAL_MILLIS;
            LOG.getClass();

            if (!shouldCheckVendorServer) {
                // Memory is preferred, so the disk file is read only on the first call after the
                // process starts; if the file is missing or unreadable, vendors keeps its old
                // value.
                if (vendors == null) {
                    // Try loading vendors from disk cache
                    String cachedJson = readCacheFile("cached_vendors.json");
                    if (cachedJson != null) {
                        LOG.getClass();
                        vendors = vendorParser.parseCatalog(cachedJson);
                    }
                }
                // A new list is handed out, so callers cannot change the cached one.
                return new VendorRetrieverResult(BreachFailureReason.NONE, new ArrayList<>(vendors));
            }

            // Load the stored last modified time
            vendorsLastModified = getVendorsLastModified();

            // Check if vendors have been modified
            Date serverLastModified = conditionalHttp.fetchLastModified(prefs, vendorsEndpoint);

            // Update last check time regardless of result
            long now = System.currentTimeMillis();
            // Written before the comparison and download, so calls in the next 24 hours take the
            // cached path even if the download below fails; if fetchLastModified throws, the old
            // time stays and the next call asks again.
            prefs.edit().putLong(PREF_LAST_VENDOR_CHECK, now).apply();
            LOG.getClass();

            // With no stored date, vendorsLastModified is null and equals returns false, so the
            // first check after install always downloads; a matching date reuses the memory or
            // disk copy.
            if (serverLastModified.equals(vendorsLastModified)) {
                if (vendors == null) {
                    LOG.getClass();
                    // Try loading vendors from disk cache
                    String cachedJson = readCacheFile("cached_vendors.json");
                    if (cachedJson != null) {
                        LOG.getClass();
                        vendors = vendorParser.parseCatalog(cachedJson);
                    }
                }
                return new VendorRetrieverResult(BreachFailureReason.NONE, new ArrayList<>(vendors));
            } else {
                LOG.getClass();
            }
            // Fetch vendor list
            in = conditionalHttp.openConnection2(vendorsEndpoint, null).getInputStream();

            // Read the JSON content
            String vendorsJson = IOUtils.toString(in, CharsetConstants.utf8);

            // Write to disk cache
            writeCacheFile(vendorsJson, "cached_vendors.json");

            // The raw JSON was already saved above, so a JSONException here leaves the new file on
            // disk while the stored date stays old, and the next server check downloads again.
            vendors = vendorParser.parseCatalog(vendorsJson);
            vendorsLastModified = serverLastModified;

            // Store last modified time in persistent storage
            setVendorsLastModified(serverLastModified);

            return new VendorRetrieverResult(BreachFailureReason.NONE, new ArrayList<>(vendors));
        } catch (LookoutRestException e) {
            LOG.warn("LookoutRestException : ", e);
            // Every failure returns a null list instead of throwing, and the cached fields keep
            // their earlier values.
            return new VendorRetrieverResult(BreachFailureReason.CONNECTIVITY, null);
        } catch (RateLimitException e) {
            LOG.warn("Unable to reach server : ", e);
            return new VendorRetrieverResult(BreachFailureReason.RATE_LIMITING_OR_LOAD_SHEDDING, null);
        } catch (JSONException e) {
            LOG.warn("JSON parsing exception : ", e);
            return new VendorRetrieverResult(BreachFailureReason.OTHER, null);
        } catch (OutOfMemoryError e) {
            LOG.warn("OutOfMemoryError : ", e);
            return new VendorRetrieverResult(BreachFailureReason.OTHER, null);
        } catch (IOException e) {
            LOG.warn("IOException : ", e);
            return new VendorRetrieverResult(BreachFailureReason.OTHER, null);
        } catch (ParseException e) {
            LOG.warn("ParseException : ", e);
            return new VendorRetrieverResult(BreachFailureReason.OTHER, null);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Follows the same steps as getSourceInfo for the manifests, with its own timestamp, date key
     * and cache file, so the two lists expire independently; failures are logged and rethrown as
     * BreachRequestException rather than returned as a reason.
     */
    @Override
    public final synchronized ArrayList getBreaches() throws BreachRequestException {
        // Avoid network operations on main thread
        networkGuard.assertNotOnMainThread();

        InputStream in = null;
        try {
            // Get endpoints
            String endpoint = restClient.getRestClient()
                .getEndpoint("breachreport_storage").url;
            String manifestsEndpoint = endpoint + "/manifest.json";

            // Only check server if cache is expired
            long lastManifestCheck = prefs.getLong(PREF_LAST_MANIFEST_CHECK, 0L);
            // Uses the manifest check time only, so fetching vendors does not reset this window.
            boolean shouldCheckManifestServer = System.currentTimeMillis() - lastManifestCheck >= CHECK_INTERVAL_MILLIS;
            LOG.getClass();

            if (!shouldCheckManifestServer) {
                if (manifests == null) {
                    // Try loading manifests from disk cache
                    String cachedJson = readCacheFile("cached_manifests.json");
                    if (cachedJson != null) {
                        LOG.getClass();
                        manifests = manifestParser.parseMap(cachedJson);
                    }
                }
                return new ArrayList(manifests);
            }

            // Load the stored last modified time
            manifestsLastModified = getManifestsLastModified();

            // Check if manifests have been modified
            Date serverLastModified = conditionalHttp.fetchLastModified(prefs, manifestsEndpoint);

            // Update last check time regardless of result
            long now = System.currentTimeMillis();
            // As with vendors, recorded before the download, so a failed download is not retried
            // until the interval passes.
            prefs.edit().putLong(PREF_LAST_MANIFEST_CHECK, now).apply();
            LOG.getClass();

            // A missing stored date (null) never equals the server date, which forces the first
            // download.
            if (serverLastModified.equals(manifestsLastModified)) {
                if (manifests == null) {
                    LOG.getClass();
                    // Try loading manifests from disk cache
                    String cachedJson = readCacheFile("cached_manifests.json");
                    if (cachedJson != null) {
                        LOG.getClass();
                        manifests = manifestParser.parseMap(cachedJson);
                    }
                }
                return new ArrayList(manifests);
            } else {
                LOG.getClass();
            }

            // Fetch manifest map
            in = conditionalHttp.openConnection2(manifestsEndpoint, null).getInputStream();

            // Read the JSON content
            String manifestsJson = IOUtils.toString(in, CharsetConstants.utf8);

            // Write to disk cache
            writeCacheFile(manifestsJson, "cached_manifests.json");

            // The date is stored only after parsing succeeds, so a bad payload leaves the old date
            // and is fetched again at the next check.
            manifests = manifestParser.parseMap(manifestsJson);
            manifestsLastModified = serverLastModified;

            // Store last modified time in persistent storage
            setManifestsLastModified(serverLastModified);

            return new ArrayList(manifests);
        } catch (LookoutRestException e) {
            LOG.warn("LookoutRestException : ", e);
            // The caught exception is only logged here; callers receive just the
            // BreachRequestException.
            throw new BreachRequestException(null, null);
        } catch (RateLimitException e) {
            LOG.warn("Unable to reach server : ", e);
            throw new BreachRequestException(null, null);
        } catch (JSONException e) {
            LOG.warn("JSON parsing exception : ", e);
            throw new BreachRequestException(null, null);
        } catch (OutOfMemoryError e) {
            LOG.warn("OutOfMemoryError : ", e);
            throw new BreachRequestException(null, null);
        } catch (IOException e) {
            LOG.warn("IOException : ", e);
            throw new BreachRequestException(null, null);
        } catch (ParseException e) {
            LOG.warn("ParseException : ", e);
            throw new BreachRequestException(null, null);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Forgets when the storage was last asked; the next reads send the kept Last-Modified dates
     * and download only what changed.
     */
    @Override
    public final void clearCache() {
        // Only the two check timestamps are removed; stored dates, in-memory lists and cache files
        // stay, so with the times back at 0 the next getter call passes the 24-hour test and
        // compares dates with the server.
        prefs.edit().remove(PREF_LAST_VENDOR_CHECK).remove(PREF_LAST_MANIFEST_CHECK).apply();
    }

    /**
     * Asks the server for the manifest's last modified date on every call, ignoring the daily
     * window and changing no timestamp or stored date; ParseException from the lookup passes
     * through unchanged.
     */
    @Override
    public final Date getBreachDate() throws BreachRequestException, ParseException {
        networkGuard.assertNotOnMainThread();

        try {
            String endpoint = restClient.getRestClient()
                .getEndpoint("breachreport_storage").url;
            String vendorsEndpoint = endpoint + "/manifest.json";

            return conditionalHttp.fetchLastModified(prefs, vendorsEndpoint);
        } catch (LookoutRestException e) {
            LOG.warn("LookoutRestException : ", e);
            throw new BreachRequestException(null, null);
        } catch (RateLimitException e) {
            LOG.warn("Unable to reach server : ", e);
            throw new BreachRequestException(null, null);
        } catch (OutOfMemoryError e) {
            LOG.warn("OutOfMemoryError : ", e);
            throw new BreachRequestException(null, null);
        } catch (IOException e) {
            LOG.warn("IOException : ", e);
            throw new BreachRequestException(null, null);
        }
    }

    // Helper methods for persistence

    public final Date getManifestsLastModified() {
        // A stored 0, also the default when the key is absent, maps to null so the next date
        // comparison fails and triggers a download.
        long time = prefs.getLong(PREF_MANIFESTS_LAST_MODIFIED, 0L);
        return time != 0L ? new Date(time) : null;
    }

    public final void setManifestsLastModified(Date date) {
        // Stored as epoch milliseconds; apply makes the value visible to reads in this process at
        // once and writes it to disk later. The date must not be null.
        prefs.edit().putLong(PREF_MANIFESTS_LAST_MODIFIED, date.getTime()).apply();
        LOG.getClass();
    }

    public final Date getVendorsLastModified() {
        long time = prefs.getLong(PREF_VENDORS_LAST_MODIFIED, 0L);
        return time != 0L ? new Date(time) : null;
    }

    public final void setVendorsLastModified(Date date) {
        prefs.edit().putLong(PREF_VENDORS_LAST_MODIFIED, date.getTime()).apply();
        LOG.getClass();
    }

    /**
     * Reads JSON data from disk cache
     * @param filename The name of the cache file
     * @return The cached JSON data as a string, or null if the file is missing or unreadable
     */
    public final String readCacheFile(String filename) {
        // The existence check lets a first run return null without logging an error.
        if (!new File(context.getFilesDir(), filename).exists()) {
            LOG.getClass();
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = context.openFileInput(filename);
            // Decodes with the platform default charset, the same one getBytes uses when writing
            // the file.
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder sb = new StringBuilder();
            String line;

            // Line breaks are dropped as lines are joined; JSON treats them as whitespace, so
            // parsing changes only where a line break was the sole separator between two tokens,
            // such as two numbers.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            return sb.toString();
        } catch (IOException e) {
            LOG.error("Failed to load JSON data from cache file: {}", e.getMessage());
            return null;
        } finally {
            IoUtils.closeQuietly(fis);
        }
    }

    /**
     * Writes JSON data to disk cache
     * @param jsonData The JSON data to write
     * @param filename The name of the cache file
     */
    public final void writeCacheFile(String jsonData, String filename) {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing file of this name instead of appending, so the
            // file holds only the latest download.
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            fos.write(jsonData.getBytes());
            LOG.getClass();
        } catch (IOException e) {
            // Write failures are only logged, so a download still returns its parsed list when the
            // disk copy could not be saved.
            LOG.error("Failed to save JSON data to cache file: {}", e.getMessage());
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }
}
