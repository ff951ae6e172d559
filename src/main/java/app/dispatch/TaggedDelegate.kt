/*
 * Adapts one object to many callback interfaces by casting the held delegate to whatever type the
 * invoked method needs. Most methods forward straight to the delegate, and only the
 * single-argument apply and onComplete branch on the tag. The single-argument apply either posts a
 * gzip-compressed JSON request over HTTP and turns the reply into a response record, or drains a
 * cursor into a metadata map or into dropped-event records. onActivityResult maps a
 * permission-request result onto stored permission flags and view-model UI state. The caller must
 * pair the delegate's type with the tag and method it invokes, since each cast otherwise throws
 * ClassCastException.
 */
package app.dispatch

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.database.Cursor
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import callbacks.Callback5
import callbacks.Callback6
import cct.TransportBackend
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.spamtextprotection.SpamTextEducationActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.encoders.EncodingException
import com.google.firebase.perf.config.RemoteConfigManager
import compat.PermissionCompat
import functions.Combiner3
import functions.Combiner4
import functions.Combiner5
import functions.Combiner6
import functions.PairConsumer
import json.JsonObjectEncoderContext
import com.google.android.datatransport.runtime.logging.Logging
import metrics.DroppedEvent
import model.ServerResponse
import permissions.PermissionStatus
import persistence.HealthMetricsStore
import persistence.SqlEventStore
import remoteconfig.RemoteConfigFetcher
import spamtext.DialogType
import synchronization.Guard
import tasks.CompletionListener
import tasks.ContinuationStep
import tasks.FailureListener
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4

// Generic delegate wrappers used by multiple subsystems.
// The tag selects which behaviour a shared callback method runs for the wrapped delegate.
class TaggedDelegate(@JvmField val delegate: Any?, @JvmField val tag: Int) :
    CompletionListener<Any?>, Combiner4<Any?, Any?, Any?, Any?, Any?>, Combiner3<Any?, Any?, Any?, Any?>,
    ActivityResultCallback<Any?>, Combiner5<Any?, Any?, Any?, Any?, Any?, Any?>,
    Combiner6<Any?, Any?, Any?, Any?, Any?, Any?, Any?>, Guard.CriticalSection<Any?>,
    SqlEventStore.Operation<Any?, Any?>, ContinuationStep<Any?, Any?>, FailureListener, PairConsumer<Any?, Any?> {

    /**
     * Stores the text and click listener on the builder's a parameters as fields i and j; the tag
     * is not consulted, and a null text or listener is stored as given.
     */
    override fun accept(first: Any?, second: Any?) {
        val builder = delegate as androidx.appcompat.app.e_2.a_2
        val text = first as CharSequence?
        val listener = second as DialogInterface.OnClickListener?
        val params = builder.a
        params.i = text
        params.j = listener
    }

    /**
     * Tag 6 performs an HTTP send, tag 8 groups cursor rows into a map, and any other tag records
     * dropped events; both cursor branches fall through to return null.
     */
    override fun apply(input: Any?): Any? {
        when (tag) {
            6 -> {
                val backend = delegate as TransportBackend
                val request = input as TransportBackend.HttpRequest
                val url = request.url
                val logTag = "TRuntime.".plus("CctTransportBackend")
                // Priority 4 is Log.INFO, so the URL is logged only when that level is enabled for
                // the tag.
                if (Log.isLoggable(logTag, 4)) {
                    Log.i(logTag, String.format("Making request to: %s", url))
                }
                val connection = request.url.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30 seconds, while the read timeout comes from
                // the backend.
                connection.connectTimeout = 30000
                connection.readTimeout = backend.readTimeout
                connection.doOutput = true
                // Redirects are not followed automatically, so a redirect reply is handed back to
                // the caller with its Location instead.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"))
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                // The API key header is sent only when the request carries a key.
                val apiKey = request.apiKey
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                try {
                    // Closing the gzip stream at the end of use writes the gzip trailer before the
                    // response code is read; flushing the writer only pushes the JSON bytes into
                    // the compressor.
                    connection.outputStream.use { out ->
                        GZIPOutputStream(out).use { gzipOutputStream ->
                            // Encodes the request body as JSON into the gzip stream.
                            val encoder = backend.dataEncoder
                            val requestBody = request.requestBody
                            val writer = BufferedWriter(OutputStreamWriter(gzipOutputStream))
                            val builder = encoder.builder
                            // The JSON context is built from the encoder's registered object and
                            // value encoders, its fallback encoder and its null-skipping flag.
                            val context = JsonObjectEncoderContext(
                                writer, builder.objectEncoders, builder.valueEncoders,
                                builder.fallbackEncoder, builder.ignoreNullValues
                            )
                            context.add(requestBody)
                            context.finish()
                            context.writer.flush()
                        }
                    }
                } catch (e: ConnectException) {
                    // Connection failures map to a synthetic 500 and encoding or other I/O
                    // failures to a synthetic 400, each with no redirect URL and a zero
                    // next-request delay, so the write phase ends in a response rather than an
                    // exception.
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return TransportBackend.HttpResponse(500, null, 0L)
                } catch (e: UnknownHostException) {
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return TransportBackend.HttpResponse(500, null, 0L)
                } catch (e: EncodingException) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return TransportBackend.HttpResponse(400, null, 0L)
                } catch (e: IOException) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return TransportBackend.HttpResponse(400, null, 0L)
                }
                // Reading the response code completes the exchange; an exception thrown from here
                // on is not caught and propagates to the caller.
                val rc = connection.responseCode
                val statusTag = "TRuntime.".plus("CctTransportBackend")
                if (Log.isLoggable(statusTag, 4)) {
                    Log.i(statusTag, java.lang.String.format("Status Code: %d", rc))
                }
                Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
                Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
                // For example, a 307 whose Location header is a URL yields HttpResponse(307, that
                // URL, 0).
                if (rc == 302 || rc == 301 || rc == 307) {
                    val location = connection.getHeaderField("Location")
                    return TransportBackend.HttpResponse(rc, URL(location), 0L)
                }
                // Any other non-200 status, such as 404, returns that code with no URL and zero
                // delay, and the body is not read.
                if (rc != 200) return TransportBackend.HttpResponse(rc, null, 0L)
                connection.inputStream.use { inputStream ->
                    val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(inputStream)
                    } else {
                        inputStream
                    }
                    stream.use {
                        // Only the next-request delay from the parsed server response is kept, and
                        // returning from inside use still closes both streams.
                        val nextRequestMillis = ServerResponse.parse(BufferedReader(InputStreamReader(it))).nextRequestMillis
                        return TransportBackend.HttpResponse(rc, null, nextRequestMillis)
                    }
                }
            }
            8 -> {
                // Column 0 is the map key and columns 1 and 2 form an entry, with a set created
                // the first time an id appears; rows (5,"a","x") and (5,"b","y") leave key 5
                // holding both entries. The map is mutated in place.
                val m = delegate as MutableMap<Long, MutableSet<SqlEventStore.MetadataEntry>>
                val c = input as Cursor
                // Iteration starts from the cursor's current position, so rows already passed are
                // skipped, and an empty cursor leaves the map unchanged.
                while (c.moveToNext()) {
                    val id = c.getLong(0)
                    val set = m.getOrPut(id) { HashSet() }
                    set.add(SqlEventStore.MetadataEntry(c.getString(1), c.getString(2)))
                }
            }
            else -> {
                val store = delegate as SqlEventStore
                val c = input as Cursor
                // Each row records one dropped event with reason MESSAGE_TOO_OLD, taking the id
                // from column 0 and the source from column 1.
                while (c.moveToNext()) {
                    val id = c.getInt(0)
                    val source = c.getString(1)
                    store.recordDroppedEvent(id, DroppedEvent.Reason.MESSAGE_TOO_OLD, source)
                }
            }
        }
        return null
    }

    /**
     * Each requested permission is handled on its own, so a result map with several entries can
     * update the UI state several times in one call.
     */
    override fun onActivityResult(result: Any?) {
        val activity = delegate as SpamTextEducationActivity
        val results = result as Map<String, Boolean>
        for (entry in results.entries) {
            val permission = entry.key
            // Determine grant state based on whether the permission is currently granted
            val status = if (entry.value) {
                // If granted, check if READ_SMS granted but READ_CONTACTS not -> update contact permission prompt
                if (permission == Manifest.permission.READ_SMS &&
                    PermissionCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    // Example: READ_SMS granted while READ_CONTACTS is not held gives
                    // CONTACT_PERMISSION_REVOKED if the store recorded an earlier contacts grant,
                    // and REQUEST_CONTACT_PERMISSION if it did not.
                    val viewModel = activity.viewModel
                    viewModel.uiState.value = viewModel.uiState.value.copy(dialogType = if (viewModel.permissionStore.wasGranted(Manifest.permission.READ_CONTACTS))
                        DialogType.CONTACT_PERMISSION_REVOKED else DialogType.REQUEST_CONTACT_PERMISSION)
                }
                // A false value becomes PREVIOUSLY_DENIED while the system still offers a
                // rationale, and DENIED_WITH_NEVER_ASK_AGAIN once it no longer does.
                PermissionStatus.GRANTED
            } else if (activity.shouldShowRequestPermissionRationale(permission)) {
                PermissionStatus.PREVIOUSLY_DENIED
            } else {
                PermissionStatus.DENIED_WITH_NEVER_ASK_AGAIN
            }
            val viewModel = activity.viewModel
            // Flag denied content when the permission was refused
            if (!entry.value) viewModel.uiState.value = viewModel.uiState.value.copy(showDeniedContent = true)
            // Only GRANTED and never-ask-again results are persisted; PREVIOUSLY_DENIED writes no
            // store flag.
            val granted = PermissionStatus.GRANTED
            if (status == granted) {
                viewModel.permissionStore.setGranted(permission, true)
            } else if (status == PermissionStatus.DENIED_WITH_NEVER_ASK_AGAIN) {
                viewModel.permissionStore.setNeverAskAgain(permission, true)
            }

            // Loading is cleared only for a result that is not granted, and only while the state
            // still reports loading.
            if (status != granted && viewModel.state.value.loading) {
                viewModel.uiState.value = viewModel.uiState.value.copy(loading = false)
            }
        }
    }

    /**
     * Passes the five arguments unchanged to the Callback5 delegate and returns its result; like
     * the other pure forwarding methods, it ignores the tag.
     */
    override fun apply(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): Any? {
        return (delegate as Callback5).call(first, second, third, fourth, fifth)
    }

    /**
     * Tag 0 hands the task to TaskResultHandler, and any other tag treats the task's result as a
     * Boolean fetch outcome.
     */
    override fun onComplete(task: Task<Any?>) {
        when (tag) {
            0 -> TaskResultHandler.handleResult(delegate as TaskResultHandler, task)
            else -> {
                val fetcher = delegate as RemoteConfigFetcher
                // Reading the result of a task that did not succeed throws, so this branch depends
                // on a successful task; a null result is logged and emitted as null.
                val message = "Remote Config fetch completed with status : " + task.result
                fetcher.logger.info(message)
                val status = task.result as Boolean?
                fetcher.fetchResults.onNext(status)
            }
        }
    }

    /**
     * Loads the health metrics from the store as the guarded section's result.
     */
    override fun execute(): Any? = (delegate as HealthMetricsStore).loadHealthMetrics()

    override fun apply(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, sixth: Any?): Any? {
        return (delegate as Callback6).call(first, second, third, fourth, fifth, sixth)
    }

    override fun apply(first: Any?, second: Any?, third: Any?): Any? {
        // Forwards the three arguments to the Kotlin three-argument function delegate and returns
        // its value.
        return (delegate as Function3<Any?, Any?, Any?, Any?>).invoke(first, second, third)
    }

    override fun apply(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        // Forwards the four arguments to the Kotlin four-argument function delegate and returns
        // its value.
        return (delegate as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(first, second, third, fourth)
    }

    override fun onFailure(e: Exception) {
        // Passes the delegate and the failure exception together to RemoteConfigManager's static
        // b.
        RemoteConfigManager.b(delegate as RemoteConfigManager, e)
    }

    override fun then(task: Task<Any?>): Any? {
        // The continuation's value is whatever the coordinator's static a returns for the delegate
        // and the finished task.
        return SessionReportingCoordinator.a(delegate as SessionReportingCoordinator, task)
    }
}
