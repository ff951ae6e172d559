/*
 * Reads MMS inbox rows newer than a stored cutoff and turns each into MessageData. It also offers
 * readMessages, which runs MsgInboxCoroutine to read SMS and MMS together. msgStorage supplies the
 * cutoffs and excluded ids for both inboxes, and logger is shared with MsgInboxCoroutine, which
 * reaches both through their internal visibility. For each MMS row, the text comes from
 * MmsRcsTextReader and the sender from a second query on that message's address table.
 */
package sms.spamfilter

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.Telephony
import app.animation.AppUtils
import app.spamfilter.MessageData
import kotlinx.coroutines.coroutineScope

class MsgReader(
    internal val msgStorage: SpamTextPreferences,
    private val mmsRcsMessageHandler: MmsRcsTextReader,
) {
    internal val logger = AppUtils.getLogger(MsgReader::class.java)

    /** Read the sms and mms messages received since the last processed ones, mms first */
    suspend fun readMessages(context: Context): List<MessageData> =
        coroutineScope { MsgInboxCoroutine(this@MsgReader, context).run(this) }

    /** Read mms messages from the device */
    suspend fun readMmsInbox(context: Context): List<MessageData> {
        val contentResolver: ContentResolver = context.contentResolver
        val mmsUri: Uri = Telephony.Mms.Inbox.CONTENT_URI
        val projection = arrayOf(Telephony.Mms._ID, Telephony.Mms.DATE)

        /**
         * MMS messages timestamp fetched here is in second, to match the timestamp field with the sms
         * timestamp field we have convert it into millisecond [timestamp]
         */
        val selectionTime = msgStorage.getLastCheck() / 1000
        // Any row whose _ID equals getUserId() is left out of the results.
        val lastMmsId = msgStorage.getUserId()

        val selection =
            "${Telephony.Mms.DATE} > ? AND ${Telephony.Mms._ID} != ?"
        // With getLastCheck() at 5_000_000, the bound cutoff is 5000, so only rows whose DATE in
        // seconds is above 5000 are read.
        val selectionArgs = arrayOf(
            selectionTime.toString(),
            lastMmsId
        )
        logger.info("SpamText-Message-Read: selectionTime = $selectionTime, lastMmsId = $lastMmsId")

        // Rows come oldest first, so messageList keeps DATE order.
        val cursor: Cursor? = contentResolver.query(
            mmsUri,
            projection,
            selection,
            selectionArgs,
            "${Telephony.Mms.DATE} ASC"
        )

        val messageList = mutableListOf<MessageData>()
        if (cursor == null) {
            logger.info("SpamText-Message-Read: readMMSInbox Cursor is empty")
        } else {
            while (cursor.moveToNext()) {
                val mmsId = cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Mms._ID))
                val date = cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Mms.DATE))
                // Example: a DATE of "5001" gives a timestamp of 5_001_000.
                val timestamp: Long = date.toLong() * 1000

                // Each row costs two extra queries, one through fetchMmsRcsText and one for the
                // address below, so the work grows with the number of rows.
                val msgText = mmsRcsMessageHandler.fetchMmsRcsText(contentResolver, mmsId)
                // Stays empty when the address query returns null or finds no from-address row;
                // when several rows match, only the first is used.
                var senderNumber = ""
                val addressUri = Uri.parse("content://mms/$mmsId/addr")
                val addrProjection = arrayOf(Telephony.Mms.Addr.ADDRESS, Telephony.Mms.Addr.TYPE)
                // 137 is the "from" address type
                val addrSelection = "${Telephony.Mms.Addr.TYPE}=137"
                val addrCursor: Cursor? = contentResolver.query(addressUri, addrProjection, addrSelection, null, null)
                if (addrCursor != null) {
                    if (addrCursor.moveToFirst()) {
                        senderNumber = addrCursor.getString(addrCursor.getColumnIndex(Telephony.Mms.Addr.ADDRESS))
                    }
                    addrCursor.close()
                }

                // A null text from fetchMmsRcsText becomes an empty string, and the "mmsrcs_"
                // prefix keeps ids apart from the "sms_" ids of SMS rows.
                val messageData = MessageData(
                    id = "mmsrcs_$mmsId",
                    sender = senderNumber,
                    timestamp = timestamp,
                    protocol = "mmsrcs",
                    message = msgText ?: ""
                )
                messageList.add(messageData)
            }
            cursor.close()
        }
        logger.info("SpamText-Message-Read: readMMSInbox finish with size ${messageList.size}")
        return messageList
    }
}
