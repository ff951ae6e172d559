/*
 * Supplies photo values and file locations under the app's private files directory. The Single
 * methods only wrap their input without I/O, and fetchProfile always yields a PhotoBitmap with no
 * image.
 */
package app.util

import android.content.Context
import android.net.Uri
import rx.Single
import java.io.File
import java.util.Date

class PhotoFileManager(private val context: Context) : RemoteDataSource {
    val authority: String = context.packageName + ".provider"

    override fun resolveUri(source: Uri): Single<Uri> = Single.fromCallable { source }

    override fun fetchSettings(token: String): Single<Photo> = Single.fromCallable { Photo(token) }

    override fun fetchProfile(source: String): Single<PhotoBitmap> = Single.fromCallable { PhotoBitmap(null, source) }

    /**
     * Appends the URI path to filesDir, so /photos/a.jpg maps to that file inside the app
     * directory; a null or empty path yields null.
     */
    override fun normalizeUri(destination: Uri): Uri? {
        val sourcePath = destination.path
        return if (sourcePath != null && sourcePath.isNotEmpty()) {
            val path = context.filesDir.toString() + sourcePath
            Uri.fromFile(File(path))
        } else null
    }

    fun createPhotoFile(): File {
        val store = File(context.filesDir, PHOTO_FILE_PREFIX)
        if (!store.exists()) {
            store.mkdir()
        }

        // Names the file by current epoch milliseconds, so two calls in one millisecond share a
        // name; no file is created here.
        return File(store, Date().time.toString() + PHOTO_FILE_EXTENSION)
    }

    companion object {
        const val PHOTO_FILE_PREFIX = "photos"

        const val PHOTO_FILE_EXTENSION = ".jpg"
    }
}
