/*
 * Maps cursor offsets between raw input and text shown through a mask, where each mask character
 * other than placeholder counts as a separator.
 */
package app.ui2

import androidx.compose.ui.text.input.OffsetMapping

class MaskOffsetMapping(
    val mask: String,
    val placeholder: Char,
) : OffsetMapping {
    /**
     * With mask "##-##" and placeholder '#', offset 4 covers one '-' and so maps to 3.
     */
    override fun transformedToOriginal(offset: Int): Int {
        var separatorCount = 0

        val subMask = mask.take(offset)

        for (i in 0 until subMask.length) {
            if (subMask[i] != placeholder) separatorCount++
        }
        return offset - separatorCount
    }

    /**
     * The loop stops once i reaches offset plus the separators seen; offset 3 passes the '-' at
     * i=2 and returns 4, and the mask must be long enough for the walk.
     */
    override fun originalToTransformed(offset: Int): Int {
        var i = 0
        var k = 0
        while (true) {
            if (i >= (offset + k)) return offset + k
            val aChar = mask[i]
            if (aChar != placeholder) {
                k++
            }
            i++
        }
    }
}
