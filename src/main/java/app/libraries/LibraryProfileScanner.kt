/*
 * Builds library profiles from a process memory-map snapshot and reports them to a ProfileSink on
 * a background executor. publishFailure starts a LibraryScanTask. The task reads the snapshot,
 * keeps the mappings that AbsolutePathPredicate accepts, and stores one entry per libraries URI.
 * Each entry is either restamped from the caller's map or freshly built from lstat data plus a
 * SHA-256 digest. Every URI seen is removed from the caller's map, so whatever is left afterwards
 * is marked as no longer loaded, or deleted when the SDK level saved in shared preferences is
 * older than the running one. After close, both publish calls return at once.
 */
package app.libraries

import android.content.Context
import android.os.Build
import app.device2.DateFormatter
import app.device2.LogSanitizer
import app.device2.NamedThreadFactory
import app.di.components.ServiceLocator
import app.database.NewsroomPreferences
import app.packagecheck.PackagePathChecker
import app.profile2.ProfileStatusKt
import app.scan2.SafeExecutor
import app.ota.OtaComponent
import app.ota.OtaStorage
import com.peltara.briletro.enums.DigestAlgorithm
import com.peltara.briletro.messages.security.Digest
import com.peltara.briletro.messages.security.File
import com.peltara.briletro.messages.security.Library
import com.peltara.newsroom.telemetry.reporter.libraries.ProcParserException
import com.peltara.os.ErrnoException
import com.peltara.os.Os
import com.peltara.os.struct.Stat
import hashing.HashUtils
import investigation.InvestigationWriter
import com.peltara.shaded.slf4j.LoggerFactory
import mimetype.MimeTypes
import newsroom.NewsroomService
import okio.ByteString
import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang3.StringUtils
import pt0.u_2
import services.CopyServiceProvider
import settings.nav.AppStoreLauncher
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.concurrent.Executors

class LibraryProfileScanner(context: Context, preferences: NewsroomPreferences) : InvestigationWriter<LibraryEntry> {

    private class DigestHelper

    /**
     * Set by close and checked only at the start of the two publish methods, so a task that was
     * already submitted still runs to the end.
     */
    private var closed = false
    private val uris: Set<String?> = EMPTY_URIS
    /**
     * Work goes through a SafeExecutor built from a single-thread executor and a single-thread
     * scheduled executor, whose threads are named after this class.
     */
    private val executor = SafeExecutor(LOG, Executors.newSingleThreadExecutor(NamedThreadFactory(THREAD_NAME)), Executors.newSingleThreadScheduledExecutor(
        NamedThreadFactory(SCHEDULED_THREAD_NAME)
    ))
    private val pathResolver = ServiceLocator.component(CopyServiceProvider::class.java).logSanitizer()
    private val procParser = ProcessSnapshotReader()
    private val resourceResolver = ServiceLocator.component(OtaComponent::class.java).storage
    /**
     * The scan task reads only this launcher's preferences, cast back to NewsroomPreferences,
     * where it keeps stored_os_version between runs.
     */
    private val versionStore = AppStoreLauncher(ServiceLocator.component(CopyServiceProvider::class.java).buildInfo(), preferences)
    private val appContext = PackagePathChecker(context)

    override fun close() {
        closed = true
    }

    override fun publishResult(updated: HashMap<URI, LibraryEntry>, providerAndStore: NewsroomService.ProfileSink<LibraryEntry>) {
        if (closed) return
        // Refreshing a single URI is not implemented: the call only logs, and neither the map nor
        // the sink is touched.
        LOG.warn("LIBRARIES_SCHEME single URI refresh not supported yet")
    }

    override fun publishFailure(updated: HashMap<URI, LibraryEntry>, providerAndStore: NewsroomService.ProfileSink<LibraryEntry>) {
        if (closed) return
        // Each call builds a fresh task that copies the URI set but mutates the caller's map
        // itself, removing entries as it scans. The map should therefore not be used elsewhere
        // while the task runs.
        val task = LibraryScanTask(uris, updated, providerAndStore, pathResolver, ProfileStatusKt(), procParser, DigestHelper(), resourceResolver, versionStore, appContext)
        executor.submit(task)
    }

    /**
     * Queries all the loaded libraries, will
     * [NewsroomService.ProfileSink.delete] any removed URIs and
     * [NewsroomService.ProfileSink.store]s entries for all new URIs.
     */
    private class LibraryScanTask(
        uris: Set<String?>,
        private val profilesByUri: HashMap<URI, LibraryEntry>,
        private val listener: NewsroomService.ProfileSink<LibraryEntry>,
        private val pathResolver: LogSanitizer, private val fileSystem: ProfileStatusKt,
        private val procParser: ProcessSnapshotReader, private val digestor: DigestHelper, private val resourceResolver: OtaStorage, private val versionStore: AppStoreLauncher, private val appContext: PackagePathChecker
    ) : Runnable {
        private val uris: HashSet<String?> = HashSet(uris)
        /**
         * Own-package URIs recorded fresh during this run. Later mappings and earlier entries are
         * matched against them, and the list is cleared before the run ends.
         */
        private val scannedUris: ArrayList<URI> = ArrayList()

        /**
         * Stores a new entry with first and last observed both set to now and currently_loaded
         * true. Attributes come from lstat, so a symlink is described itself rather than its
         * target. When lstat fails, the entry is still stored with only the path.
         */
        private fun recordLibrary(uri: URI, path: String) {
            var stat: Stat? = null
            try {
                stat = Os.lstat(path)
            } catch (e: ErrnoException) {
                // 13 is EACCES
                if (e.errno != 13) {
                    LOG.warn("Failure while constructing loaded library profile: {}, {}", e.message, pathResolver.sanitize(path, "* URI(s) / path(s) removed *"))
                }
            }
            val b = Library.Builder()
            val f = File.Builder()
            f.path(path)
            val now = DateFormatter.format(Date())
            b.first_observed(now).last_observed(now).currently_loaded(true)
            // Size, mode, ids, times and any digest are filled only when lstat succeeded, because
            // the file type is taken from its mode.
            if (stat != null) {
                f.size(stat.size).mode(stat.mode).uid(stat.uid).gid(stat.gid)
                    .atime(stat.atime).mtime(stat.mtime).ctime(stat.ctime)
                // Regular file
                if ((stat.mode and 0xf000) == 32768) {
                    // Hash that file.
                    try {
                        // Reached only when the type bits (mode and 0xf000) equal the POSIX
                        // regular-file value 0x8000, so directories, devices and sockets are never
                        // read.
                        val inputFile = java.io.File(path)
                        // Reads the whole file to compute SHA-256. An IOException here is only
                        // logged, and the entry is still stored without digests.
                        val offChipSha256Digest = HashUtils.digest(HashUtils.HashAlgorithm.SHA256, inputFile)
                        if (offChipSha256Digest.size != 32) {
                            throw IllegalArgumentException("Unexpected sh256 digest length")
                        }
                        val digestList = Collections.singletonList(Digest.Builder()
                            .algo(DigestAlgorithm.DIGEST_ALGORITHM_SHA256)
                            .digest(ByteString.of(*offChipSha256Digest)).build())
                        f.digests(digestList)
                    } catch (e: IOException) {
                        LOG.warn("Failure while constructing loaded library profile: Could not hash: {}", pathResolver.sanitize(path, "* URI(s) / path(s) removed *"))
                    } catch (e: NoSuchAlgorithmException) {
                        // A missing SHA-256 provider is turned into an IOException, which run
                        // catches and logs, so that library gets no entry in this pass.
                        throw IOException("Failure while constructing loaded library profile: ", e)
                    }
                }
            }
            val entry: LibraryEntry = LibraryEntry(b.file_attributes(f.build()).build())
            listener.store(uri, entry)
        }

        override fun run() {
            val siMmapSnapshot: ProcessSnapshot
            try {
                // A failed snapshot read is logged and rethrown unchecked. Nothing is then stored,
                // deleted or refreshed, and the saved OS version stays unchanged.
                siMmapSnapshot = procParser.readSnapshot()
            } catch (e: ProcParserException) {
                LOG.error("Proc parsing error", e)
                throw RuntimeException(e)
            }
            // Copied into a mutable list because CollectionUtils.filter removes the rejected
            // elements in place.
            val maps = ArrayList(siMmapSnapshot.maps)

            CollectionUtils.filter(maps, AbsolutePathPredicate(this))

            // Compare the stored OS version to see if we need to do a complete
            // scan.
            val currentOsVersion = Build.VERSION.SDK_INT
            val sharedPreferences = (versionStore.preferences as NewsroomPreferences).sharedPreferences
            // -1 marks a first run: the current level is saved and used, so the first scan is
            // never treated as an upgrade.
            var storedOsVersion = sharedPreferences.getInt("stored_os_version", -1)
            if (storedOsVersion == -1) {
                sharedPreferences.edit().putInt("stored_os_version", currentOsVersion).apply()
                storedOsVersion = currentOsVersion
            }
            // Example: a saved level of 30 and a running level of 33 make upgrade true, so every
            // library is rehashed and leftover entries are deleted. Equal levels reuse the
            // existing entries.
            val upgrade = currentOsVersion > storedOsVersion

            // Create URIs for the loaded libraries and store or update their entries.
            for (m in maps) {
                val memEntry = m
                // libraries://<path>
                var uri: URI
                try {
                    // A path that the URI constructor rejects is logged and skipped. Its old
                    // entry, if any, stays in the map and is later handled as not loaded.
                    uri = URI("libraries", "", memEntry.path, null, null)
                } catch (e: URISyntaxException) {
                    LOG.error("Unexpected encoding exception: {}", e)
                    continue
                }
                // Skip paths in our own package that match an already scanned URI.
                if (u_2.s(uri.path, appContext.context.packageName, false)) {
                    // Checks against every own-package URI recorded earlier in this run. A mapping
                    // that isSamePackagePath matches is skipped entirely, and its old entry stays
                    // in the map for the cleanup below.
                    var exists = false
                    for (prevScanned in scannedUris) {
                        if (appContext.isSamePackagePath(prevScanned, uri)) {
                            exists = true
                            break
                        }
                    }
                    if (exists) continue
                }
                // Removing the URI here is what marks it as seen; entries still in the map after
                // the loop are the ones no longer mapped.
                val existingEntry = profilesByUri.remove(uri)
                try {
                    // Without an OS upgrade, a known URI is just restamped as loaded and not
                    // rehashed. After an upgrade, or for a URI not in the map, the file is read
                    // again.
                    if (!upgrade && existingEntry != null) {
                        listener.store(uri, withLoadedState(existingEntry, true))
                    } else {
                        recordLibrary(uri, memEntry.path)
                        // Remember URIs in our own package for later matching.
                        if (u_2.s(uri.path, appContext.context.packageName, false)) {
                            scannedUris.add(uri)
                        }
                    }
                } catch (e: IOException) {
                    LOG.error("Unexpected IOException", e)
                }
            }

            // Delete previous entries that match a scanned URI of our own package.
            val staleUris = ArrayList(profilesByUri.keys)
            for (uri in staleUris) {
                for (scanned in scannedUris) {
                    if (appContext.isSamePackagePath(scanned, uri)) {
                        listener.delete(uri)
                        profilesByUri.remove(uri)
                    }
                }
            }
            scannedUris.clear()

            if (upgrade) {
                // If it is an upgrade, just remove the previous entries not in the scan list
                LOG.info("Removing {} previously existing entries which are not currently loaded", profilesByUri.size)
                for (uri in profilesByUri.keys) {
                    listener.delete(uri)
                }
            } else {
                // Otherwise, we're scanning to find out if things have been unloaded.
                // Set the flag on all entries which have not been updated.
                LOG.info("Updating {} previously existing entries with new loaded state", profilesByUri.size)
                // Each remaining entry is stored again with currently_loaded false, keeping its
                // old observed dates through withLoadedState.
                for (uri in profilesByUri.keys) {
                    val entry = profilesByUri[uri]
                    if (entry != null) {
                        try {
                            listener.store(uri, withLoadedState(entry, false))
                        } catch (e: IOException) {
                            LOG.error("Unexpected IOException", e)
                        }
                    }
                }
            }

            // We're done scanning, trigger a refresh.
            listener.refresh("libraries")

            // Store the current OS version.
            (versionStore.preferences as NewsroomPreferences).sharedPreferences.edit()
                .putInt("stored_os_version", Build.VERSION.SDK_INT).apply()
        }

        companion object {
            private val IGNORED_SOURCES = Arrays.asList(
                MimeTypes.JAVA_ARCHIVE, MimeTypes.DALVIK_VM, MimeTypes.ELF_SHARED_OBJECT, MimeTypes.ELF_EXECUTABLE,
                MimeTypes.ELF_UNKNOWN
            )

            /**
             * Creates a copy of the specified entry, with the current version
             * info and choosing the correct begin/end dates based on whether or
             * not the library is loaded.
             *
             * @param libEntry Library to modify
             * @param loaded True if the library is currently loaded.
             * @return A new entry with the data set appropriately.
             */
            private fun withLoadedState(libEntry: LibraryEntry, loaded: Boolean): LibraryEntry {
                val lib = Library.Builder()
                val oldLib = libEntry.library
                lib.file_attributes(oldLib.file_attributes).install_name(oldLib.install_name)
                    .version(oldLib.version)
                    .currently_loaded(loaded)
                // File attributes, install name and version are always copied. When loaded,
                // first_observed is kept unless it is empty and last_observed becomes now; when
                // unloaded, both dates stay as they were.
                if (loaded) {
                    val now = DateFormatter.format(Date())
                    if (StringUtils.isEmpty(oldLib.first_observed)) {
                        lib.first_observed(now)
                    } else {
                        lib.first_observed(oldLib.first_observed)
                    }
                    lib.last_observed(now)
                } else {
                    lib.first_observed(oldLib.first_observed)
                    lib.last_observed(oldLib.last_observed)
                }
                return LibraryEntry(lib.build())
            }
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(LibraryProfileScanner::class.java.name)

        private val THREAD_NAME = LibraryProfileScanner::class.java.name
        private val SCHEDULED_THREAD_NAME = "Scheduled" + LibraryProfileScanner::class.java.name
        private val EMPTY_URIS = HashSet<String?>()
    }
}
