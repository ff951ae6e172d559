/*
 * Decodes a base64 image, optionally a data URI, into a Bitmap; escapes text as a quoted
 * JavaScript argument; and strips accents.
 */
package com.elrilio.shared.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.text.Normalizer
import java.util.regex.Pattern

fun base64StringToBitmap(iconBase64: String): Bitmap {
    // With no comma, indexOf gives -1, so substring(0) keeps everything;
    // "data:image/png;base64,AAAA" becomes "AAAA".
    val pureBase64 = iconBase64.substring(iconBase64.indexOf(",") + 1)
    val decodedString = Base64.decode(pureBase64, Base64.DEFAULT)

    return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
}

fun escapeJavaScriptFunctionParameter(text: String?, shouldSurroundWithQuotes: Boolean = true): String {
    if (text == null) return "null"
    // With quoting off, the text is returned unescaped.
    if (!shouldSurroundWithQuotes) return text

    val textToEscape = text.toCharArray()
    val escapedTextBuilder = StringBuilder()

    // Quotes, backslash and control characters become escape sequences, so a'b later yields
    // "a\'b".
    textToEscape.forEach { char ->
        when (char) {
            '\'' -> escapedTextBuilder.append("\\\'")
            '"' -> escapedTextBuilder.append("\\\"")
            '\\' -> escapedTextBuilder.append("\\\\")
            '\n' -> escapedTextBuilder.append("\\n")
            '\r' -> escapedTextBuilder.append("\\r")
            '\b' -> escapedTextBuilder.append("\\b")
            '\t' -> escapedTextBuilder.append("\\t")
            else -> escapedTextBuilder.append(char)
        }
    }

    // Wrap string in double quotes to indicate JS parameter
    escapedTextBuilder.insert(0, '\"')
    escapedTextBuilder.append('\"')

    return escapedTextBuilder.toString()
}

fun removeDiacritics(text: String): String {
    // NFD splits "é" into "e" plus a combining mark, which the pattern then deletes.
    val tempString = Normalizer.normalize(text, Normalizer.Form.NFD)
    val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")

    return pattern.matcher(tempString).replaceAll("")
}
