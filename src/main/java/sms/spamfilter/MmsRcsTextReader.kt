/*
 * Reads the plain-text body of one MMS message by querying the MMS part table for rows whose `mid`
 * equals the given id. For each `text/plain` part, it either streams the content through the
 * part's own URI or takes the inline `text` column. The class holds only a logger, and the suspend
 * method uses blocking cursor and stream calls on whatever thread runs it. The result is the text
 * of the last `text/plain` part found, or an empty string when none match.
 */
package sms.spamfilter

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import app.animation.AppUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class MmsRcsTextReader {
    private val logger = AppUtils.getLogger(MmsRcsTextReader::class.java)
    suspend fun fetchMmsRcsText(resolver: ContentResolver, msgId: String): String? {
        var mmstext = ""
        var partCursor: Cursor? = null
        val partUri = Uri.parse("content://mms/part")
        val selection = "mid=?"
        partCursor = resolver.query(partUri, null, selection, arrayOf(msgId), null)
        // A null cursor or an empty result skips the loop, so the method returns the initial empty
        // string.
        if (partCursor != null && partCursor!!.moveToFirst()) {
            do {
                val partId: String? =
                partCursor?.getString(partCursor!!.getColumnIndex("_id"))
                val partContentType: String? = partCursor.getString(partCursor!!.getColumnIndex("ct"))
                if ("text/plain" == partContentType) {
                    val partData: String? =
                        partCursor.getString(partCursor!!.getColumnIndex("_data"))
                    // A non-null `_data` column means the content is read by opening the part's
                    // URI. Otherwise the text is taken straight from the cursor's `text` column.
                    if (partData != null) {
                        val partUri: Uri = Uri.parse("content://mms/part/${partId!!}")
                        val data: Uri = partUri
                        val sb = StringBuilder()
                        var inputStream: InputStream? = null
                        try {
                            inputStream = resolver.openInputStream(data)
                            if (inputStream != null) {
                                val isr = InputStreamReader(inputStream, "UTF-8")
                                val reader = BufferedReader(isr)
                                // `readLine` drops line terminators, so lines are joined with no
                                // separator: a part holding "a\nb" yields "ab".
                                var temp: String? = reader.readLine()
                                while (temp != null) {
                                    sb.append(temp)
                                    temp = reader.readLine()
                                }
                            }
                        } catch (e: IOException) {
                            // After an IOException the text read so far stays in the builder and
                            // is still assigned below.
                            logger.error("SpamText-Message-Read-MmsRCS-Handler error while fetch mms text : e")
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close()
                                } catch (e: IOException) {
                                    logger.error("SpamText-Message-Read-MmsRCS-Handler error while fetch mms text : e")
                                }
                            }
                        }
                        // Every `text/plain` part overwrites `mmstext`, so with several such parts
                        // only the last one's text is returned.
                        mmstext = sb.toString()
                    } else {
                        mmstext=partCursor.getString(partCursor.getColumnIndex("text"))
                    }
                }
            } while (partCursor?.moveToNext() == true)
        }
        // The cursor is closed only after the loop ends; an exception thrown while iterating would
        // skip this close.
        partCursor?.close()
        return mmstext
    }
}
