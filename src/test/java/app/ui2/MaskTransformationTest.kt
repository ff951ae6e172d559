package app.ui2

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaskTransformationTest {
    // The phone field's default mask: each '0' takes one typed digit.
    private val phoneMask = MaskTransformation("000-000-0000", '0')

    @Test
    fun masksTypedDigitsAndMapsTheCursorAcrossSeparators() {
        val full = phoneMask.filter(AnnotatedString("2065550123"))
        assertEquals("206-555-0123", full.text.text)

        // Input longer than the placeholders is cut; a separator after the last typed digit is
        // not shown.
        assertEquals("206-555-0123", phoneMask.filter(AnnotatedString("20655501239")).text.text)
        assertEquals("206", phoneMask.filter(AnnotatedString("206")).text.text)
        assertEquals("206-5", phoneMask.filter(AnnotatedString("2065")).text.text)

        val mapping = full.offsetMapping
        assertEquals(5, mapping.originalToTransformed(4))
        assertEquals(4, mapping.transformedToOriginal(5))
        assertEquals(10, mapping.transformedToOriginal(12))
    }
}
