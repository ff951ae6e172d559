/*
 * Builds a zip with one deflated and one stored entry, prepends ten bytes, and reads it twice:
 * once as a stream of entries from ZipFileResource and once through ZipReader. Both passes must
 * yield every entry's contents and report exactly the prefix anomaly.
 */
package app.scanner.archive

import com.peltara.scan.file.zip.ZipAnomalyDetected.AnomalyType
import com.peltara.scan.file.zip.ZipReader
import mimetype.MimeTypes
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * An APK as the old scan engine reads it: its entries through the zip asset's record reader and
 * through the central-directory reader, and the bytes hidden before the archive reported by both.
 */
@RunWith(RobolectricTestRunner::class)
class ZipFileResourceTest {

    @get:Rule
    val dir = TemporaryFolder()

    /**
     * Writes the archive to memory first so the prefix can be placed before it; ZipOutputStream
     * records entry offsets from its own start, so with a prefix every offset in the central
     * directory is short by the prefix length.
     */
    private fun apkWithPrefix(prefix: ByteArray): File {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("classes.dex"))
            zip.write("dex\n035 payload".toByteArray())
            zip.closeEntry()
            val stored = "plain resource".toByteArray()
            zip.putNextEntry(ZipEntry("res/raw/notes.txt").apply {
                // A stored entry needs its size and CRC set before writing, as ZipOutputStream
                // does not compute them for STORED entries.
                method = ZipEntry.STORED
                size = stored.size.toLong()
                crc = CRC32().apply { update(stored) }.value
            })
            zip.write(stored)
            zip.closeEntry()
        }
        return dir.newFile("app.apk").apply { writeBytes(prefix + bytes.toByteArray()) }
    }

    @Test
    fun anApkWithBytesBeforeItsArchiveIsReadEntryByEntryAndTheBytesAreReported() {
        // Ten bytes of value 7 before the archive's first local header.
        val apk = apkWithPrefix(ByteArray(10) { 7 })

        val resource = ZipFileResource(apk, MimeTypes.ZIP)
        val read = linkedMapOf<String, String>()
        try {
            val zip = resource.zipStream
            while (true) {
                // A null entry marks the end of the archive.
                val entry = zip.nextEntry ?: break
                read[entry.name] = zip.readBytes().toString(Charsets.UTF_8)
            }
            assertEquals(mapOf("classes.dex" to "dex\n035 payload", "res/raw/notes.txt" to "plain resource"), read)
            assertEquals(listOf(AnomalyType.UNEXPECTED_BYTES_BEFORE_ZIP_FILE), zip.anomalies.map { it.type })
            assertEquals("file://" + apk.path, resource.uri)
        } finally {
            // Closed in finally so the file is released even when an assertion fails.
            resource.close()
        }

        val reader = ZipReader(apk)
        try {
            // generateSequence stops at the first null from nextEntry; each entry's stream is read
            // fully and closed before the next entry is fetched.
            val names = generateSequence { reader.nextEntry() }.map { entry ->
                entry.name + "=" + entry.openStream().use { it.readBytes().toString(Charsets.UTF_8) }
            }.toList()
            assertEquals(listOf("classes.dex=dex\n035 payload", "res/raw/notes.txt=plain resource"), names)
            assertEquals(listOf(AnomalyType.UNEXPECTED_BYTES_BEFORE_ZIP_FILE), reader.anomalies.map { it.type })
        } finally {
            reader.close()
        }
    }
}
