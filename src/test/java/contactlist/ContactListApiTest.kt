/*
 * Reads the device's contacts through the ContactListApi that ServiceLocator provides. A fake
 * ContactsContract provider answers those reads from three static lists, which setUp refills
 * before each test. The first test grants READ_CONTACTS, subscribes to observeContacts and checks
 * the first list it gets. It then adds a contact and fetches again, expecting the subscriber to
 * hear the new list. Lookups by number and the photo URI go through the same provider. The second
 * test denies the permission and expects empty results.
 */
package contactlist

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import app.contacts.PhonebookContact
import app.contacts.PhonebookNumber
import app.di.components.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The device's contacts through the graph's contact list (the block list's and contact upload's
 * source), read from the contacts provider that the test puts in the device's place.
 */
@RunWith(RobolectricTestRunner::class)
class ContactListApiTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The device's contacts: id, name, has a number, then (number, type) and email rows. */
    class DeviceContacts : ContentProvider() {
        override fun onCreate() = true

        // Answers each query from the path segments alone. Projection, selection and sort order
        // are ignored.
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                           selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            val path = uri.pathSegments
            return when {
                // Every contact is returned, including those without a number, so any filtering by
                // number is left to the code under test.
                path[0] == "contacts" -> contactsCursor(contacts)
                // Matches a contact when the digits of one of its numbers end with the digits of
                // the looked-up number. For example, "+1 650 253 0001" gives 16502530001, which
                // ends with 6502530001.
                path[0] == "phone_lookup" -> contactsCursor(contacts.filter { c ->
                    phones.any { it[0] == c[0] && it[1].filter(Char::isDigit).endsWith(path[1].filter(Char::isDigit)) }
                })
                // path[0] is checked first, so this branch is reached only for other paths, such
                // as data/phones. The label column data3 is always null.
                path[1] == "phones" -> MatrixCursor(arrayOf("contact_id", "data1", "data2", "data3")).apply {
                    phones.forEach { addRow(arrayOf<Any?>(it[0], it[1], it[2].toInt(), null)) }
                }
                path[1] == "emails" -> MatrixCursor(arrayOf("contact_id", "data1")).apply {
                    emails.forEach { addRow(arrayOf<Any?>(it[0], it[1])) }
                }
                else -> MatrixCursor(arrayOf("contact_id", "data1"))
            }
        }

        private fun contactsCursor(rows: List<Array<String>>) =
            MatrixCursor(arrayOf("_id", "display_name", "photo_thumb_uri", "has_phone_number", "lookup")).apply {
                // The photo column is always null, and the lookup key is key- followed by the
                // contact id.
                rows.forEach { addRow(arrayOf<Any?>(it[0], it[1], null, it[2].toInt(), "key-" + it[0])) }
            }

        // Writes are accepted and do nothing. Only reads matter to these tests.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

        companion object {
            /**
             * Static, so the provider instance Robolectric makes and the test see the same rows.
             * setUp clears them before each test.
             */
            val contacts = mutableListOf<Array<String>>()
            val phones = mutableListOf<Array<String>>()
            val emails = mutableListOf<Array<String>>()
        }
    }

    @Before
    fun setUp() {
        // Contact 2 has no number, and the expected results never include it.
        DeviceContacts.contacts.apply { clear(); add(arrayOf("1", "Ann Lee", "1")); add(arrayOf("2", "No Phone", "0")) }
        DeviceContacts.phones.apply {
            clear()
            add(arrayOf("1", "+1 650 253 0001", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE.toString()))
            // A blank home number for Ann. Her expected contact lists only the mobile number.
            add(arrayOf("1", "  ", ContactsContract.CommonDataKinds.Phone.TYPE_HOME.toString()))
        }
        DeviceContacts.emails.apply { clear(); add(arrayOf("1", "ann@example.com")) }
        // Registers the fake under the contacts authority, so the API's queries reach it.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
    }

    @Test
    fun theContactsWithANumberAreReadAndFollowedAsTheyAreFetchedAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val contacts = ServiceLocator.get(ContactListApi::class.java)
        val seen = mutableListOf<List<PhonebookContact>>()
        // The assertion right after subscribing expects one list already delivered.
        val subscription = contacts.observeContacts().subscribe { seen.add(it) }

        // The number is expected with its spaces removed and the mobile type labelled Mobile. The
        // email comes from the emails rows.
        val ann = PhonebookContact(listOf(PhonebookNumber("+16502530001", "Mobile")), "Ann Lee", null,
            listOf("ann@example.com"), emptyList())
        assertEquals(listOf(listOf(ann)), seen)

        DeviceContacts.contacts.add(arrayOf("3", "Bo Chen", "1"))
        DeviceContacts.phones.add(arrayOf("3", "650-253-0003", ContactsContract.CommonDataKinds.Phone.TYPE_WORK.toString()))
        // Fetching again is expected to push the new list to the open subscription as well.
        contacts.fetchContacts().toBlocking().first()
        assertEquals(2, seen.size)
        assertEquals(listOf("Ann Lee", "Bo Chen"), seen[1].map { it.name })
        // Bo's number is expected exactly as stored, hyphens kept, with the work type labelled
        // Work.
        assertEquals(listOf(PhonebookNumber("650-253-0003", "Work")), seen[1][1].numbers)
        subscription.unsubscribe()

        // Both lookups use the bare ten digits, which match Ann's stored number by its ending.
        assertEquals(listOf("Ann Lee"), contacts.getContacts("6502530001").toBlocking().first().map { it.name })
        // The photo URI is the lookup URI with the fake's lookup key appended.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, "key-1"),
            contacts.getPhotoUri("6502530001").toBlocking().first())
    }

    @Test
    fun withoutTheContactsPermissionNothingIsRead() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS)
        val contacts = ServiceLocator.get(ContactListApi::class.java)
        // Without the permission, both reads complete with an empty list rather than an error.
        assertTrue(contacts.observeContacts().toBlocking().first().isEmpty())
        assertTrue(contacts.getContacts("6502530001").toBlocking().first().isEmpty())
    }
}
