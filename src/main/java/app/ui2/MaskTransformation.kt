/*
 * Shows typed characters through a mask, filling each maskChar slot with the next input character
 * and inserting the mask's fixed characters between them. Input beyond the slot count is cut off.
 */
package app.ui2

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class MaskTransformation(val mask: String, val maskChar: Char) : VisualTransformation {
    val placeholderCount: Int = mask.count { it == maskChar }

    override fun filter(text: AnnotatedString): TransformedText {
        // Limit the text to the placeholder count
        val adjustedText = if (text.length > placeholderCount) {
            text.take(placeholderCount)
        } else {
            text
        }

        val builder = AnnotatedString.Builder()
        var maskIndex = 0
        var textIndex = 0

        if(adjustedText.isNotEmpty()) {
            // Apply the mask to the adjusted text
            while (textIndex < adjustedText.length && maskIndex < mask.length) {
                if (mask[maskIndex] == maskChar) {
                    builder.append(adjustedText[textIndex])
                    textIndex++
                } else {
                    val fixedPart = mask.substring(maskIndex, mask.indexOf(maskChar, maskIndex))
                    builder.append(fixedPart)
                    maskIndex += fixedPart.length - 1
                }
                maskIndex++
            }

        }

        return TransformedText(builder.toAnnotatedString(), MaskOffsetMapping(mask, maskChar))
    }

    override fun equals(other: Any?) : Boolean {
        if(this === other) return true
        if(other !is MaskTransformation) return false
        return if(mask != other.mask) {
            false
        } else {
            maskChar == other.maskChar
        }
    }

    /**
     * Hashes only mask, which stays consistent with equals because equal instances share a mask.
     */
    override fun hashCode(): Int {
        return mask.hashCode()
    }
}
