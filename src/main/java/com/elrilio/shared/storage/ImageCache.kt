/*
 * Keeps favicon bitmaps as PNG files in a "favicons" folder under the app's cache directory, one
 * file per name. Files older than one day count as absent. Each method resolves the folder again,
 * creating it if needed, before it touches a file. Age is taken from the file's last-modified
 * time, so rewriting an image restarts its day. getImage deletes expired files when it reads them,
 * but getAllImages loads every file whatever its age.
 */
package com.elrilio.shared.storage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class ImageCache(private val context: Context) {
    /**
     * 1 × 24 × 60 × 60 = 86,400 seconds, which isImageExpired compares as 86,400,000 ms.
     */
    private val EXPIRATION_IN_SECONDS = 1 * 24 * 60 * 60
    private fun getDiskCacheDir(context: Context, uniqueName: String): File {
        // Check if media is mounted or storage is built-in, if so, try and use external cache dir
        // otherwise use internal cache dir
        val cachePath =
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) context.externalCacheDir!!.path else context.cacheDir.path
        var file =
            File(cachePath + File.separator + uniqueName)

        if (!file.exists()) {
            file.mkdir()
        }
        return file
    }

    fun deleteImage(filename: String): Boolean {
        val cacheDir: File = getDiskCacheDir(context, "favicons")
        val imageFile = File(cacheDir, filename)
        return imageFile.delete()
    }


    fun getAllImages(): Map<String, Bitmap> {
        val cacheDir: File = getDiskCacheDir(context, "favicons")
        // listFiles() returns null when the folder can't be listed, and that case gives an empty
        // map.
        val files = cacheDir.listFiles() ?: return emptyMap()
        val images = mutableMapOf<String, Bitmap>()
        for (file in files) {
            try {

                FileInputStream(file).use { fis ->
                    val bitmap: Bitmap = BitmapFactory.decodeStream(fis)
                    // Keys are the bare file names, which IconService sets to the domain.
                    images[file.name] = bitmap
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return images
    }

    fun getImage(filename: String): Bitmap? {
        val cacheDir: File = getDiskCacheDir(context, "favicons")
        val imageFile = File(cacheDir, filename)
        if (!imageFile.exists()) {
            return null
        }
        return try {
            if (isImageExpired(filename)) {
                deleteImage(filename)
                return null
            }
            FileInputStream(imageFile).use { fis -> BitmapFactory.decodeStream(fis) }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    fun isImageExpired(fileName: String): Boolean {
        val cacheDir = getDiskCacheDir(context,"favicons")
        val file = File(cacheDir, fileName)
        // For a missing file lastModified() is 0, so the age equals the current time and the
        // result is true. A file written 25 hours ago has an age of 90,000,000 ms, which is above
        // 86,400,000, so it is expired.
        val fileAgeInMillis = System.currentTimeMillis() - file.lastModified()
        return fileAgeInMillis > (EXPIRATION_IN_SECONDS * 1000)
    }

    fun isItemCached(filename: String): Boolean {
        val cacheDir = getDiskCacheDir(context,"favicons")
        val file = File(cacheDir, filename)
        return file.exists()
    }

    fun setImage(filename: String, bitmap: Bitmap): Boolean {
        val cacheDir: File = getDiskCacheDir(context, "favicons")
        val imageFile = File(cacheDir, filename)
        return try {
            // Opening the stream truncates any existing file of that name, so a second setImage
            // replaces the first image.
            FileOutputStream(imageFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}
