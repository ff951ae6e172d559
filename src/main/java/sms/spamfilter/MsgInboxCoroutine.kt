/*
 * Reads the SMS inbox and the MMS inbox at the same time, in two async children of the scope
 * passed in, and merges both results into one MessageData list. The SMS query is built here from
 * the cutoff time and excluded id kept in reader.msgStorage. The MMS read is handed to
 * MsgReader.readMmsInbox, so both sides share the reader's storage and logger. run suspends until
 * both reads have finished.
 */
package sms.spamfilter

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.Telephony
import app.spamfilter.MessageData
import app.util.iter.CollectionUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class MsgInboxCoroutine(private val reader: MsgReader, private val context: Context) {
    suspend fun run(coroutineScope: CoroutineScope): MutableList<MessageData> {
        // awaitAll returns results in the order of this list, so index 0 is always the SMS list
        // and index 1 the MMS list; if either read throws, awaitAll rethrows it.
        val smsMessages = listOf(
            coroutineScope.async {
                val contentResolver: ContentResolver = context.contentResolver
                val smsUri: Uri = Telephony.Sms.Inbox.CONTENT_URI

                val projection = arrayOf(
                    Telephony.Sms._ID,
                    Telephony.Sms.DATE,
                    Telephony.Sms.ADDRESS,
                    Telephony.Sms.BODY
                )

                // SMS DATE is already in milliseconds, so getExpiryTime() is compared without the
                // /1000 used on the MMS side. The row whose _ID equals getRalvetixKey() is
                // excluded.
                val selectionTime = reader.msgStorage.getExpiryTime()
                val lastSmsId = reader.msgStorage.getRalvetixKey()
                // The ? placeholders are bound to selectionArgs in order, cutoff first and
                // excluded id second; with a cutoff of 5000, only rows whose DATE is above 5000 ms
                // come back.
                val selection =
                    "${Telephony.Sms.DATE} > ? AND ${Telephony.Sms._ID} != ?"
                val selectionArgs = arrayOf(
                    selectionTime.toString(),
                    lastSmsId,
                )

                reader.logger.info("\$SpamText-Message-Read readSmsInbox called with selectionTime = $selectionTime and lastSmsId = $lastSmsId")

                // Sorting by DATE ascending makes messageList run from oldest to newest.
                val cursor: Cursor? = contentResolver.query(
                    smsUri,
                    projection,
                    selection,
                    selectionArgs,
                    "${Telephony.Sms.DATE} ASC"
                )

                val messageList = mutableListOf<MessageData>()
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        val smsId = cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Sms._ID))
                        val date = cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Sms.DATE))
                        val sender = cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Sms.ADDRESS))
                        val msgText = cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Sms.BODY))

                        // The "sms_" prefix keeps these ids apart from the "mmsrcs_" ids made for
                        // MMS rows; date.toLong() needs DATE to hold digits and throws otherwise.
                        val messageData = MessageData(
                            id = "sms_$smsId",
                            sender = sender,
                            timestamp = date.toLong(),
                            protocol = "sms",
                            message = msgText
                        )
                        messageList.add(messageData)
                    }
                    cursor.close()
                } else {
                    reader.logger.info("SpamText-Message-Read  readSmsInbox: Cursor is empty")
                }
                reader.logger.info("SpamText-Message-Read readSmsInbox finish with size ${messageList.size}")
                messageList
            },
            coroutineScope.async {
                reader.readMmsInbox(context)
            }
        ).awaitAll()
        // Passes the MMS list first and the SMS list second.
        return CollectionUtils2.mergeLists(smsMessages[1],smsMessages[0])
    }
}
