package filetype

import mimetype.MimeTypes
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The old scan engine's file typing: content sniffed with the registry's magic, a zip narrowed by
 * its entries, and a detector limited to the policy's scannable types answering the nearest one.
 */
@RunWith(RobolectricTestRunner::class)
class FileTypeDetectorTest {

    @get:Rule
    val dir = TemporaryFolder()

    private fun zip(name: String, vararg entries: String): File =
        dir.newFile(name).apply {
            ZipOutputStream(outputStream()).use { zip ->
                entries.forEach { zip.putNextEntry(ZipEntry(it)); zip.write(it.toByteArray()); zip.closeEntry() }
            }
        }

    @Test
    fun filesAreTypedByTheirContentAndZipsByTheirEntries() {
        val detector = TypeRegistry.getDefault().detector as FileTypeDetector
        // Names that say nothing: only the content counts.
        val apk = zip("a.bin", "AndroidManifest.xml", "classes.dex")
        val jar = zip("b.bin", "META-INF/MANIFEST.MF", "Main.class")
        val plainZip = zip("c.bin", "notes.txt")
        val text = dir.newFile("d.bin").apply { writeText("just some words") }

        assertEquals(MimeTypes.ANDROID_PACKAGE, detector.detectFile(apk.path).contentMediaType)
        assertEquals(MimeTypes.JAVA_ARCHIVE, detector.detectFile(jar.path).contentMediaType)
        assertEquals(FileType.ZIP, detector.detectFile(plainZip.path).contentMediaType)
        assertEquals(FileType.of("text/plain"), detector.detectFile(text.path).contentMediaType)
        assertEquals(15L, detector.detectFile(text.path).size)
    }

    @Test
    fun aDetectorForScannableTypesAnswersTheNearestListedTypeOrUnknown() {
        val registry = TypeRegistry.getDefault()
        val detector = FileTypeDetector(registry, arrayListOf(FileType.of("text/plain")))
        val xml = dir.newFile("e.bin").apply { writeText("<?xml version=\"1.0\"?><root/>") }
        val zip = zip("f.bin", "notes.txt")

        // XML is a kind of text; a zip is no listed type.
        assertEquals(FileType.of("text/plain"), detector.detectFile(xml.path).contentMediaType)
        assertEquals(FileType.UNKNOWN, detector.detectFile(zip.path).contentMediaType)
        assertEquals(true, registry.hierarchy.isSubtypeOf(MimeTypes.ANDROID_PACKAGE, FileType.ZIP))
    }
}
