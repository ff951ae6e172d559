package av.scan

import android.content.Context
import android.os.Environment
import android.os.FileObserver
import java.io.File

/**
 * Watches the public downloads folder while the install scan is on: when a file there is deleted
 * or moved away, the listener drops the stored threats whose files are gone.
 */
class DownloadsController(
    private val context: Context,
    private val listener: Listener,
    private val downloadsDir: String,
) {

    interface Listener {
        /** Drops the stored threats whose files no longer exist. */
        fun removeMissingPackages()
    }

    private var observer: FileObserver? = null

    @Synchronized
    fun setActive(active: Boolean) {
        if (!active) {
            observer?.stopWatching()
            observer = null
            return
        }
        if (observer != null) return
        val folder: File = Environment.getExternalStoragePublicDirectory(downloadsDir)
        observer = object : FileObserver(folder, DELETE or MOVED_FROM) {
            override fun onEvent(event: Int, path: String?) {
                listener.removeMissingPackages()
            }
        }.also { it.startWatching() }
    }
}
