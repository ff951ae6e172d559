/*
 * Reads the device phonebook through the content resolver and joins contact rows with their phone,
 * email and postal data. queryContacts loads each data table fully into a map keyed by contact ID.
 * It then walks the contacts cursor and builds one PhonebookContact per contact that has a phone
 * number. Listing and number search both go through queryContacts, which is gated on
 * READ_CONTACTS, while findLookupUri queries the phone lookup directly without that check.
 */
package app.contacts

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import app.device2.PermissionChecker
import com.peltara.shaded.slf4j.LoggerFactory
import contacts.ContactsCoreApi

internal class ContactListImpl constructor(
    private val context: Context,
    private val permissions: PermissionChecker,
) : ContactsCoreApi {

    companion object {

        /**
         * Loads every row of the given data URI and groups the rows by contact ID. The Phone
         * column constants name the shared contact_id and data1 columns, so they also fit email
         * and postal rows. Returns null when the query yields no cursor.
         */
        @SuppressLint("Range")
        private fun queryByContactId(
            resolver: ContentResolver,
            uri: Uri,
        ) = resolver.query(uri, null, null, null, null)?.use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor else null }.constrainOnce().map { c ->
                val id = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                val data = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1)) ?: ""
                IdData(id, data)
            }.toList().groupBy {
                it.id
            }
        }
    }

    private val logger = LoggerFactory.getLogger(ContactListImpl::class.java)

    override fun getAllContacts() = queryContacts(ContactsContract.Contacts.CONTENT_URI)

    /**
     * Null or blank input returns an empty list without touching the resolver.
     */
    override fun findByPhoneNumber(phoneNumber: String?) = if (phoneNumber.isNullOrBlank()) {
        emptyList()
    } else {
        queryContacts(
            Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)
            )
        )
    }

    /**
     * Returns a lookup URI built from the first matching row's LOOKUP_KEY; blank input, a null
     * cursor or no match all give null.
     */
    override fun findLookupUri(phoneNumber: String?): Uri? {
        if (phoneNumber.isNullOrBlank()) {
            return null
        }
        var link: Uri? = null
        val pCur = context.contentResolver.query(
            Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)
            ),
            arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY),
            null,
            null,
            null
        )
        // use also accepts a null cursor, so the null check inside only guards the read.
        pCur.use {
            if (pCur != null) {
                if (pCur.moveToNext()) {
                    link = Uri.withAppendedPath(
                        ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                        pCur.getString(
                            pCur.getColumnIndexOrThrow(
                                ContactsContract.Contacts.LOOKUP_KEY
                            )
                        ),
                    )
                }
            }
        }
        return link
    }

    @SuppressLint("Range")
    private fun queryContacts(uri: Uri): List<PhonebookContact> {
        // Without READ_CONTACTS, and also when the context has no resolver, the result is an empty
        // list.
        return if (permissions.checkPermission(Manifest.permission.READ_CONTACTS)) {
            context.contentResolver?.let { contentResolver ->

                val contactsCursor = contentResolver.query(uri, null, null, null, null)

                val uriPhone = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                // Each sequence step hands back the same cursor moved to its next row, so values
                // are read inside map and toList runs before use closes the cursor.
                val labelsMap = contentResolver.query(uriPhone, null, null, null, null)?.use { cursor ->
                    generateSequence { if (cursor.moveToNext()) cursor else null }.constrainOnce().map { c ->
                        val id = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                        val data = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1)) ?: ""
                        IdPhoneDetails(id, data, extractPhoneLabel(c, context))
                    }.toList().groupBy {
                        it.id
                    }
                }

                val emailsMap = queryByContactId(contentResolver, ContactsContract.CommonDataKinds.Email.CONTENT_URI)
                val addressesMap = queryByContactId(contentResolver, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI)


                // Contacts whose HAS_PHONE_NUMBER is 0 are skipped, so entries with only emails or
                // addresses never appear.
                contactsCursor?.use { cursor ->
                    generateSequence { if (cursor.moveToNext()) cursor else null }.constrainOnce().filter { c: Cursor ->
                        c.getInt(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0
                    }.map { c ->

                        val contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID))
                        val contactName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                        val contactPhoto = c.getString(c.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI))
                        // All whitespace is stripped before the blank filter, e.g. "+1 555 0100"
                        // becomes "+15550100" and a number made only of spaces is dropped.
                        val phoneNumbers = labelsMap?.get(contactId)?.map {
                            PhonebookNumber(it.data.replace(Regex("\\s"), ""), it.label)
                        }.orEmpty().filter { it.number.isNotBlank() }.toList()
                        // Emails and addresses keep their text as stored, minus blank entries; a
                        // contact with no rows gets an empty list.
                        val emails = emailsMap?.get(contactId)?.map { it.data }.orEmpty().filter { it.isNotBlank() }.toList()
                        val addresses = addressesMap?.get(contactId)?.map { it.data }.orEmpty().filter { it.isNotBlank() }.toList()

                        logger.debug("ContactListApiImpl contactsCursor: id: $contactId; name: $contactName; photoUri $contactPhoto; numbers $phoneNumbers; emails: $emails; addresses: $addresses")

                        // The contact ID is used only for the joins and is not kept in the result.
                        PhonebookContact(
                            name = contactName,
                            photoUri = contactPhoto,
                            numbers = phoneNumbers,
                            emails = emails,
                            addresses = addresses,
                        )
                    }.toList()
                }
            }.orEmpty()
        } else {
            logger.debug("ContactListApiImpl emit empty list of contacts")
            emptyList()
        }
    }

    /**
     * Custom types read the LABEL column; other types use the platform's label for that type from
     * resources. Any failure is logged and yields null rather than aborting the contact.
     */
    @SuppressLint("Range")
    private fun extractPhoneLabel(cursor: Cursor, context: Context): String? {
        val label = try {
            val type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
            // a custom type carries its own label text
            if (type == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) {
                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL))
            } else {
                ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.resources, type, "Mobile").toString()
            }
        } catch (e: Throwable) {
            logger.error("extractPhoneLabel error message: ${e.message}; error: $e")
            null
        }
        logger.debug("extractPhoneLabel $label")
        return label
    }
}
