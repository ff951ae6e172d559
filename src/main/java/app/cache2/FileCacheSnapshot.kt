package app.cache2

import app.io.IoUtils
import java.io.File
import okio.BufferedSource
import okio.FileSystem

class FileCacheSnapshot(
    _source: BufferedSource?,
    private val fileProvider: () -> File,
    override val metadata: Snapshot.Metadata
) : Snapshot() {
    private var closed = false
    private val source: BufferedSource? = _source

    /**
     * Shares the instance lock with close(), so the closed check and the read of the source never
     * interleave with closing.
     */
    @Synchronized
    override fun source(): BufferedSource {
        if (this.closed) throw IllegalStateException("closed")
        return this.source ?: run {
            // Without an open source there is no file to fall back to, so this fails with a NullPointerException
            val file: File? = null
            FileSystem.b.l(file!!)
            throw NullPointerException()
        }
    }

    @Synchronized
    override fun close() {
        // The flag is set before the source is released, so any later source() call fails with
        // IllegalStateException.
        this.closed = true
        this.source?.let {
            IoUtils.closeQuietly(it)
        }
    }
}
