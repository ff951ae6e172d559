/*
 * Reads scan records from the app's own content provider and keeps the current list of file
 * threats in a StateFlow. Construction starts a dedicated handler thread, watches the infections
 * URI and loads a first list. Each provider change becomes message 8 on that thread, which first
 * notifies RxJava subscribers through the subject and then reloads the list. The job lookups query
 * one row of the jobs table by id and give null or false when nothing is found.
 */
package com.telteno.ucf.ultralightmanager

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import app.result.Outcome
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.scan.model.InfectionSource
import app.scan.model.ThreatFileInfo
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File

/**
 * Acts as its own Handler.Callback, so handleMessage runs on the thread started in init.
 */
internal class InfectionStore(private val context: Context) : InfectionSource, Handler.Callback {
    private val handler: Handler
    private val infectionsUri: Uri
    private val jobsUri: Uri
    /**
     * A PublishSubject replays nothing, so observers only get changes that happen after they
     * subscribe.
     */
    private val subject: PublishSubject<Outcome<Unit>> = PublishSubject.create()

    private val listState: MutableStateFlow<List<ThreatFileInfo>> = MutableStateFlow(emptyList())
    val latestList: StateFlow<List<ThreatFileInfo>> = listState

    init {
        infectionsUri = Uri.parse("content://" + context.packageName + ".ScanContentProvider/infections")
        jobsUri = Uri.parse("content://" + context.packageName + ".ScanContentProvider/jobs")

        // A HandlerThread's looper is only usable once the thread has started, so start must come
        // before the Handler is built.
        HandlerThread("infectionHandler").also {
            it.start()
            handler = Handler(it.looper, this@InfectionStore)
        }

        // Content changes are handled on the handler thread via message 8
        val obs: ContentObserver = object : ContentObserver(handler) {
            // Because the observer was given the handler, onChange already runs on the handler
            // thread, and the reload is funnelled through handleMessage.
            override fun onChange(selfChange: Boolean) {
                handler.sendEmptyMessage(8)
            }
        }

        // Passing true also reports changes to URIs below /infections, such as single rows.
        context.contentResolver.registerContentObserver(infectionsUri, true, obs);
        // The first load runs synchronously on the constructing thread.
        listState.value = loadInfections()
    }

    /**
     * Synchronized because the constructor, outside callers and the handler thread can all call
     * it.
     */
    @Synchronized
    override fun loadInfections(): ArrayList<ThreatFileInfo> {
        val resolver: ContentResolver = context.contentResolver
        val projection = arrayOf("c3", "c2", "c5", "c4", "c8")
        val selection = "c6 = ?"
        val selectionArgs = arrayOf("0")

        val list = ArrayList<ThreatFileInfo>()
        val cursor = resolver.query(infectionsUri, projection, selection, selectionArgs, null)

        // A null cursor or an empty result gives an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                val name = cursor.getString(0)
                val path = cursor.getString(1)
                val type = cursor.getInt(2)
                val uuid = cursor.getString(3)
                // Only the exact value 1 counts as true.
                val exists = cursor.getInt(4) == 1

                // Rows of type 3 or 4, and rows whose c4 value is one of the two URL labels, are
                // left out.
                if (type != 3 &&
                    type != 4 &&
                    uuid != "Malicious URL" &&
                    uuid != "Potentially malicious URL"
                ) {
                    val internal = type == 2
                    // File.length() returns 0 for a missing file, so a removed file gets size 0
                    // instead of an error.
                    val size = File(path).length()
                    // The last argument is the text after the final slash, so
                    // "/sdcard/Download/a.apk" gives "a.apk". With no slash, lastIndexOf returns
                    // -1 and the whole path is kept.
                    list.add(ThreatFileInfo(
                        path, name,
                        uuid, internal, exists, size, path.substring(path.lastIndexOf("/") + 1)
                    ))
                }
                cursor.moveToNext()
            }
        }
        cursor?.close()
        return list
    }

    override fun isInstallScan(id: Long): Boolean {
        val projection = arrayOf("c10")
        val selectionArgs = arrayOf<String?>(id.toString())
        val cursor = context.contentResolver.query(jobsUri, projection, "_id = ?", selectionArgs, null)

        // Short-circuiting keeps getInt off a null or empty cursor. The result is true only when
        // the row exists and c10 is positive.
        val hasJob = cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0

        cursor?.close()

        return hasJob
    }

    override fun subscribe(observer: Observer<Outcome<Unit>>) {
        subject.subscribe(observer)
    }

    override fun getScanPath(jobId: Long): String? {
        val projection = arrayOf("c3")
        val selectionArgs = arrayOf<String?>(jobId.toString())
        var cursor: Cursor? = null
        var ret: String? = null
        // IllegalArgumentException and SecurityException from the query also yield null. Other
        // exceptions propagate, and finally closes the cursor in every case.
        try {
            cursor = context.contentResolver.query(jobsUri, projection,
                "_id = ?", selectionArgs, null)

            if (cursor != null && cursor.moveToFirst()) ret = cursor.getString(0)
        } catch (e: IllegalArgumentException) {
        } catch (e: SecurityException) {
        } finally {
            if (cursor != null) cursor.close()
        }

        return ret
    }

    override fun getPackageName(jobId: Long): String? {
        val projection = arrayOf("c9")
        val selectionArgs = arrayOf<String?>(jobId.toString())
        val cursor = context.contentResolver.query(jobsUri, projection, "_id = ?", selectionArgs, null)

        // Unlike getScanPath, query exceptions here are not caught.
        val msg = if (cursor != null && cursor.moveToFirst()) cursor.getString(0) else null
        cursor?.close()
        return msg
    }

    override fun handleMessage(message: Message): Boolean {
        // Other message codes are ignored but still reported as handled.
        if (message.what == 8) {
            // Subscribers are notified before the reload, so reading latestList inside onNext can
            // still return the previous list.
            subject.onNext(Outcome.Success(Unit))
            listState.value = loadInfections()
        }
        return true
    }
}
