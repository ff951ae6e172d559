package app.scan8

import android.util.Xml
import filetype.FileType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.StringReader

/**
 * The scan policy's list of scannable file types: each parsable type is kept in order, an
 * unparsable one is skipped without ending the list, and reading stops at the list's end tag.
 */
@RunWith(RobolectricTestRunner::class)
class ScannableTypesParserTest {

    @Test
    fun keepsParsableTypesSkipsOthersAndStopsAtTheEndOfTheList() {
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(
            "<policy><scannable_types>" +
                "<type>application/vnd.android.package-archive</type>" +
                "<type>not a media type</type>" +
                "<type>application/zip</type>" +
                "</scannable_types><type>application/dalvik-vm</type></policy>"))
        parser.next()
        parser.next()

        val types = ArrayList<Any?>()
        ScannableTypesParser.parseScannableTypes(parser, types)

        assertEquals(listOf(FileType.parse("application/vnd.android.package-archive"), FileType.ZIP), types)
        assertEquals("scannable_types", parser.name)
    }
}
