/*
 * Holds bitmaps in an Android LruCache whose budget is one eighth of the heap limit, measured in
 * kilobytes. The least recently used entries are evicted once the total goes past that budget.
 */
package com.elrilio.shared.storage

import android.graphics.Bitmap
import android.util.LruCache

class ImageMemoryCache() {
    /**
     * With a 256 MB heap limit, 268,435,456 / 1024 = 262,144 KB, and divided by 8 that gives
     * 32,768 KB.
     */
    private val cacheSize = (Runtime.getRuntime().maxMemory() / 1024).toInt() / 8

    private val memoryCache: LruCache<String, Bitmap> =
        object : LruCache<String, Bitmap>(cacheSize) {
            // A 64×64 ARGB_8888 bitmap is 16,384 bytes, so it counts as 16; a bitmap under 1024
            // bytes counts as 0.
            override fun sizeOf(key: String, bitmap: Bitmap): Int {
                // The cache size is expressed in kilobytes, so we need to divide the byte count by 1024
                return bitmap.byteCount / 1024
            }
        }

    public fun clearCache() {
        memoryCache.evictAll();
    }

    fun getBitmapFromMemoryCache(key: String): Bitmap? {
        return memoryCache.get(key)
    }

    fun putBitmapInMemoryCache(key: String, bitmap: Bitmap) {

        // An existing entry is kept rather than replaced, and this get also marks the key as
        // recently used.
        if (getBitmapFromMemoryCache(key) == null) {
            memoryCache.put(key, bitmap)
        }
    }

    fun putBitmapsInMemoryCache(bitmaps: Map<String, Bitmap>) {

        bitmaps.forEach { entry ->
            putBitmapInMemoryCache(entry.key, entry.value)
        }
    }

    fun removeBitmapFromMemoryCache(key: String) {
        memoryCache.remove(key)
    }
}
