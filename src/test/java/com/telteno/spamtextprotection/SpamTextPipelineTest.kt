/*
 * Runs the spam text pipeline end to end under Robolectric, from SmsReceiver.onReceive to the
 * filter request and what follows it. Fake inbox and contacts providers serve the companion's
 * inbox and contacts, a network is marked validated, and every service the rest client uses points
 * at one MockWebServer. The dispatcher answers the filter with the current verdict, keymaster with
 * a service token and the token service with a one-hour access token. The tests then inspect the
 * recorded requests, the "spam_text_protection" preferences, the spam_message database,
 * notifications, and the threats screen's Compose semantics. Inbox rows must be added before
 * deliver, since the pipeline reads messages from the provider.
 */
package com.telteno.spamtextprotection

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.app.NotificationManager
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.bottomsheet.DetectionState
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.spamtextprotection.melvario.MelvaRioActivity
import android.provider.ContactsContract
import android.provider.Telephony
import android.telephony.SmsMessage
import app.analytics8.AnalyticsHelper
import app.factory.CmsSignatureVerifier
import auth3.DeviceServiceAuthToken
import com.peltara.restclient.DefaultRestClient
import app.di.providers.RestClientSelector
import app.factory.LoggingRestClient
import com.peltara.restclient.RestClientConfig
import com.telteno.spamtextprotection.internal.SmsReceiver
import crypto2.Crypto
import di.LanguageSync
import discovery.DiscoveryEndpoint
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import secureprefs.SecurePreferenceCache
import sms.spamfilter.ContactFilterHandler
import sms.spamfilter.PrefsMsgStorage
import standin.analytics.LocalAnalytics

/**
 * The app's own spam text pipeline from the SMS_RECEIVED broadcast: SmsReceiver, injected through
 * the graph, starts the read handler, which schedules the access-token task; that task hands over
 * to the message filter task, which reads the new SMS from the inbox and asks the filter service
 * (reached through the rest client, pointed at a local server) for its verdict.
 */
@RunWith(RobolectricTestRunner::class)
class SpamTextPipelineTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    /** The device's SMS inbox: the rows the telephony provider wrote, queried as MsgReader does. */
    class InboxProvider : ContentProvider() {
        override fun onCreate() = true
        // Uri, projection, selection and sort order are ignored. Rows are arrays of _id, date,
        // address, body in that order, and both selection arguments must be given. With args
        // ["1699999999999", "0"], row 42 dated 1700000000000 is returned.
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
            val cursor = MatrixCursor(arrayOf(Telephony.Sms._ID, Telephony.Sms.DATE, Telephony.Sms.ADDRESS, Telephony.Sms.BODY))
            // "date > ? AND _id != ?"
            inbox.filter { it[1].toLong() > args!![0].toLong() && it[0] != args[1] }.forEach { cursor.addRow(it) }
            return cursor
        }
        // Read-only: writes change nothing and report no rows.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** The device's contacts: a phone lookup finds the numbers saved in it. */
    class ContactsProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
            val cursor = MatrixCursor(arrayOf(ContactsContract.PhoneLookup._ID))
            // Uri.lastPathSegment is the decoded number at the end of a phone-lookup URI. A saved
            // number gives one row, anything else an empty cursor.
            if (uri.lastPathSegment in contacts) cursor.addRow(arrayOf("1"))
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Before
    fun setUp() {
        // Allow by default. deliverSpam switches it to block before delivering.
        verdict = """{"disposition":"allow","category":"none"}"""
        // Companion state survives between tests, so it is emptied here.
        inbox.clear()
        contacts.clear()
        server.start()
        // The pipeline reads both the SMS and the contacts providers.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS)
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The shadow reports these capabilities for the current active network.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        // "sms" is the authority of the Telephony.Sms URIs the pipeline queries.
        Robolectric.setupContentProvider(InboxProvider::class.java, "sms")
        Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
        try {
            androidx.work.WorkManager.initialize(app, androidx.work.Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
        // The rest client that the host configures: discovery is not answered, so the services
        // are reached at the environment's addresses, here the local server.
        val client = DefaultRestClient.Builder(app, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(app, null), null, null)
            .apply {
                baseUrl = server.url("/discovery").toString()
                clusterId = "test"
                // The access-token service names "keymaster" as the third argument. The token test
                // expects its Authorization to be the keymaster reply's
                // service_tokens.sv_access_token, "km-7".
                environment = mapOf(
                    "sv_msg_filter" to DiscoveryEndpoint("sv_msg_filter", server.url("/filter").toString(), null),
                    "sv_access_token" to DiscoveryEndpoint("sv_access_token", server.url("/token").toString(), "keymaster"),
                    "keymaster" to DiscoveryEndpoint("keymaster", server.url("/keymaster").toString(), null),
                )
            }.build()
        // The graph's rest client (StartBindings) with a master token, so that it takes the discovery
        // factory's client, which is this one.
        val clients = (app as LanguageSync).component.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        // Matches the builder's master token.
        clients.gate.token = "master-1"
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, client)
        // A provisioned device: its refresh token, valid for 30 more days, and client id.
        storage.apply {
            setAccessKey((System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30)).toString())
            // The token test expects this value sent as refresh_token and the one at 616 as
            // client_id.
            setAccessToken("refresh-1")
            setRalvetixUser("client-9")
        }
        // The dispatcher reads verdict per request, so changing it before deliver takes effect.
        // Discovery and any other path get 404.
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = when {
                request.path!!.startsWith("/filter") -> MockResponse().setBody(verdict)
                request.path!!.startsWith("/keymaster") -> MockResponse().setBody("""{"service_tokens":{"sv_access_token":"km-7"}}""")
                request.path!!.startsWith("/token") ->
                    MockResponse().setBody("""{"access_token":"access-2","expires_in":"3600","token_type":"Bearer"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    /**
     * JUnit makes a new instance per test, so each test opens its own storage over the same
     * preferences file the assertions read.
     */
    private val storage by lazy {
        val preferences = app.getSharedPreferences("spam_text_protection", 0)
        PrefsMsgStorage(preferences, SecurePreferenceCache(preferences, Crypto.shared()), ContactFilterHandler())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun receivedSmsIsSentToTheFilterServiceAndCountedAsAnalyzed() {
        // An access token valid for two more hours.
        storage.setUserId((System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2)).toString())
        // With the expiry two hours ahead, "access-1" is used as is, as checked at 652.
        storage.setSessionId("access-1")
        val pdu = deliverPdu("+15551234567", "Your parcel is held. Pay the fee at http://parcel-fee.example now")
        val message = SmsMessage.createFromPdu(pdu, "3gpp")
        // The row body is the decoded PDU text, exactly what the pipeline will read and send. Id
        // 42 and this date come back at 659 and 660.
        inbox += arrayOf("42", "1700000000000", message.originatingAddress!!, message.messageBody)

        deliver(pdu)

        // Returns the first request under /filter. Every path it consumes is kept in received.
        val request = awaitRequest("/filter")
        assertEquals("POST", request.method)
        assertEquals("Bearer access-1", request.getHeader("Authorization"))
        val body = JSONObject(request.body.readUtf8())
        assertEquals("sms", body.getString("protocol"))
        assertEquals("+15551234567", body.getString("sender"))
        assertEquals(message.messageBody, body.getString("message"))
        val preferences = app.getSharedPreferences("spam_text_protection", 0)
        // The preferences are written after the filter reply is handled, so the test waits for
        // them.
        idleUntil { preferences.getString("LAST_PROCESSED_SMS_ID", null) != null }
        assertEquals("42", preferences.getString("LAST_PROCESSED_SMS_ID", null))
        // The analyzed timestamp is the message's inbox date, not the clock.
        assertEquals("1700000000000", preferences.getString("SPAM_TEXTS_ANALYZED_TIMESTAMP", null))
        // The access token was still valid: no token was asked for.
        assertEquals(emptyList<String>(), received.filter { it.startsWith("/token") || it.startsWith("/keymaster") })
    }

    @Test
    fun messagesFromSavedContactsAndEmptyMessagesAreRecordedWithoutAskingTheService() {
        storage.setUserId((System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2)).toString())
        storage.setSessionId("access-1")
        contacts += "+15557654321"
        // Three rows: 50 from a saved contact, 51 with an empty body, and 52, which the delivered
        // PDU matches.
        inbox += arrayOf("50", "1700000001000", "+15557654321", "Dinner at eight?")
        inbox += arrayOf("51", "1700000002000", "+15550009999", "")
        inbox += arrayOf("52", "1700000003000", "+15550002222", "Win a cruise at http://cruise.example")

        deliver(deliverPdu("+15550002222", "Win a cruise at http://cruise.example"))

        // The first filter request carries 52's sender, so neither 50 nor 51 reached the service
        // before it.
        val body = JSONObject(awaitRequest("/filter").body.readUtf8())
        assertEquals("+15550002222", body.getString("sender"))
        val preferences = app.getSharedPreferences("spam_text_protection", 0)
        // 52 is the newest row, so processing has reached the end of the inbox.
        idleUntil { preferences.getString("LAST_PROCESSED_SMS_ID", null) == "52" }
        // Only the verdict of the filtered message counts it as analyzed.
        assertEquals("1700000003000", preferences.getString("SPAM_TEXTS_ANALYZED_TIMESTAMP", null))
    }

    @Test
    fun anExpiredAccessTokenIsRenewedWithTheRefreshTokenBeforeTheMessageIsFiltered() {
        // No access token is stored in this test, so renewal must happen before filtering.
        val pdu = deliverPdu("+15550001111", "Claim your prize at http://prize.example")
        inbox += arrayOf("7", "1700000005000", "+15550001111", SmsMessage.createFromPdu(pdu, "3gpp").messageBody)

        deliver(pdu)

        // awaitRequest consumes the keymaster request on the way. The Authorization checked here
        // is the keymaster's service token.
        val tokenRequest = awaitRequest("/token")
        assertEquals("Bearer km-7", tokenRequest.getHeader("Authorization"))
        // The body is form-encoded, so it is split into key=value pairs and compared without
        // order.
        val form = tokenRequest.body.readUtf8().split("&").toSet()
        assertTrue("grant_type=refresh_token" in form)
        assertTrue("refresh_token=refresh-1" in form)
        assertTrue("client_id=client-9" in form)
        assertEquals("Bearer access-2", awaitRequest("/filter").getHeader("Authorization"))
        // Kept as the token and its expiry, an hour from the fetch.
        assertEquals("access-2", storage.refreshToken)
        val expiry = storage.accessKey.toLong() - System.currentTimeMillis()
        // expires_in 3600 s is 60 minutes. The window's lower bound, 55 minutes, leaves room for
        // the time between the fetch and this check.
        assertTrue(expiry in TimeUnit.MINUTES.toMillis(55)..TimeUnit.HOURS.toMillis(1))
    }

    /** An SMS that the filter service answers "block" for, delivered as the system does. */
    private fun deliverSpam(id: String, sender: String, date: Long) {
        // A valid access token, so no renewal requests come before the filter.
        storage.setUserId((System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2)).toString())
        storage.setSessionId("access-1")
        // Set before deliver, since the dispatcher reads it per request.
        verdict = """{"disposition":"block","category":"phishing"}"""
        val pdu = deliverPdu(sender, "Your bank account is locked. Verify at http://bank-verify.example")
        inbox += arrayOf(id, date.toString(), sender, SmsMessage.createFromPdu(pdu, "3gpp").messageBody)

        deliver(pdu)

        // Returns once the filter was asked; callers idle for the effects.
        awaitRequest("/filter")
    }

    @Test
    fun aBlockVerdictAlertsTheUserAndStoresTheMessageAsSpam() {
        deliverSpam("61", "+15553330000", 1700000009000)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification is posted asynchronously, so the test waits for it.
        idleUntil { notifications.allNotifications.isNotEmpty() }
        val alert = notifications.allNotifications.single()
        assertEquals("Spam text detected", alert.extras.getString("android.title"))
        // The sender is shown with a zero-width space between its characters.
        assertEquals("From ${"+15553330000".toList().joinToString("\u200b")}. Tap to learn more.",
            alert.extras.getString("android.text"))
        // The channel id is the package name plus ".GENERAL_CHANNEL_ID".
        assertEquals(app.packageName + ".GENERAL_CHANNEL_ID", alert.channelId)
        // A tap opens the dashboard's text route, which hands on the threat details of this message.
        val opened = shadowOf(alert.contentIntent).savedIntent
        assertEquals("com.att.mobilesecurity.ui.dashboard.DashboardActivity", opened.component!!.className)
        assertEquals("Text", opened.getStringExtra("MainRoute"))
        val details = opened.getParcelableExtra<Intent>("spam_message_notification")!!
        assertTrue(details.data.toString().startsWith("android-app://app.example/spamthreat/details/"))
        // The cast fails unless the graph's AnalyticsHelper is LocalAnalytics. single requires
        // exactly one "Threat Alert" event.
        val threat = (app as LanguageSync).component.get(AnalyticsHelper::class.java) as LocalAnalytics
        assertEquals("sms protection", threat.tracked.single { it.name2 == "Threat Alert" }.properties["threat_category"])
        // Stored as spam, with the filter's category.
        idleUntil { storedSpam().isNotEmpty() }
        // uniqueId is "sms_" plus the inbox id, timeStamp is the inbox date, and category comes
        // from the verdict.
        assertEquals(listOf(listOf("sms_61", "+15553330000", "1700000009000", "phishing")), storedSpam())
    }

    /**
     * The spam text threats screen (MelvaRioActivity, on the nav host's spam_text_threats graph)
     * lists the spam that the pipeline stored on both of its tabs (found, and new: not dismissed);
     * a tap on its row opens the details route through the details deep link, and dismissing the
     * alert there marks the message dismissed and goes back to the list.
     */
    @Test
    fun aSpamTextStoredByThePipelineOpensFromTheThreatsScreenAndIsDismissedThere() {
        // Ten days ago: dated in this or last month's group (the today and weekday groups ask
        // DateUtils, which reads Robolectric's clock, not this date).
        val date = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10) - TimeUnit.HOURS.toMillis(1)
        // Id 71; the pipeline stores it as spam before the screen opens.
        deliverSpam("71", "+15554440000", date)
        idleUntil { storedSpam().isNotEmpty() }

        val activity = Robolectric.buildActivity(MelvaRioActivity::class.java,
            MelvaRioActivity.Launcher.createIntent(app, DetectionState.DETECTED)).setup().get()
        // The labels include a trailing space and are searched in every window's text.
        idleUntil { "Found threats (1) " in texts(activity) }
        assertTrue(texts(activity).toString(), "New threats (1) " in texts(activity))
        // The list shows the sender with plain spaces, unlike the zero-width spaces of the
        // notification.
        val spacedSender = "+ 1 5 5 5 4 4 4 0 0 0 0"
        // Taps the clickable row that has a child whose text contains the spaced sender.
        click(activity) { it.children.any { child -> spacedSender in child.text() } }

        idleUntil { "Possible threat detected" in texts(activity) }
        val shown = texts(activity)
        assertTrue(shown.toString(), spacedSender in shown)
        // Formatted in the default time zone and lowercased: a date at 9:05 PM on 14 March shows
        // as "03/14 9:05 pm".
        assertTrue(shown.toString(), SimpleDateFormat("MM/dd h:mm a", Locale.US).format(Date(date)).lowercase() in shown)
        // Keeping the alert closes the sheet and leaves the message new.
        click(activity) { "Dismiss alert" in it.children.flatMap { child -> child.text() } }
        click(activity) { it.config.getOrNull(SemanticsProperties.TestTag) == "{DismissSpamAlertBottomSheet}KeepAlert" }
        idleUntil { "Are you sure you want to dismiss this alert?" !in texts(activity) }
        // Keeping the alert left is_dismissed at 0 for the only row.
        assertEquals(listOf(0), dismissed())
        click(activity) { "Dismiss alert" in it.children.flatMap { child -> child.text() } }
        // This time the sheet's dismiss button is chosen.
        click(activity) { it.config.getOrNull(SemanticsProperties.TestTag) == "{DismissSpamAlertBottomSheet}DismissAlert" }

        // The new count drops to 0 while found stays 1, and the row's flag becomes 1 at 776.
        idleUntil { "New threats (0) " in texts(activity) }
        assertTrue(texts(activity).toString(), "Found threats (1) " in texts(activity))
        assertEquals(listOf(1), dismissed())
    }

    /**
     * One Int per row. Called only after storedSpam has found a row, so the database exists by
     * then.
     */
    private fun dismissed() = SQLiteDatabase.openDatabase(app.getDatabasePath("spam_message").path, null, SQLiteDatabase.OPEN_READONLY).use { database ->
        database.rawQuery("SELECT is_dismissed FROM spam_message", null).use {
            // The sequence ends at the first null, when the cursor has no more rows.
            generateSequence { if (it.moveToNext()) it.getInt(0) else null }.toList()
        }
    }

    /**
     * A node without a Text property gives an empty list.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Taps the clickable node that [match] finds, through its click action. */
    private fun click(activity: ComponentActivity, match: (SemanticsNode) -> Boolean) {
        var target: SemanticsNode? = null
        idleUntil {
            // target is set inside the polling lambda, whose last expression stops the wait once a
            // clickable match is found.
            target = nodes(activity).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && match(it) }
            target != null
        }
        // Invokes the click action directly instead of sending a touch event.
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The semantics of the activity's composition and of its windows (sheets), laid out first. */
    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        // Collects Compose roots and does not descend into them.
        fun find(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Pre-order over the unmerged tree, so children's texts appear as separate entries.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Sheets and dialogs sit in windows of their own. distinct drops the decor view if it is
        // also listed here.
        val windows = WindowManagerGlobal.getInstance().let { global -> global.viewRootNames.map { global.getRootView(it) } }
        return (listOf(activity.window.decorView) + windows).distinct().flatMap(::find).flatMap { root ->
            root.measureAndLayoutForTest()
            all(root.semanticsOwner.unmergedRootSemanticsNode)
        }
    }

    private fun texts(activity: ComponentActivity) = nodes(activity).flatMap { it.text() }

    /**
     * Delivers SMS_RECEIVED the way the system does to the receiver that the manifest declares for
     * it (the SDK's RendaLioReceiver, declared for the same action, needs the SDK core, not in the
     * build).
     */
    private fun deliver(pdu: ByteArray) {
        val intent = Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
            .putExtra("pdus", arrayOf<Any>(pdu))
            .putExtra("format", "3gpp")
        // setPackage limits the query to this app's receivers, and also sets the package on the
        // intent passed on.
        val declared = app.packageManager.queryBroadcastReceivers(intent.setPackage(app.packageName), 0)
            .map { it.activityInfo.name }
        // After checking the declaration, the receiver is built through its no-argument
        // constructor and onReceive is called on it directly.
        assertTrue(SmsReceiver::class.java.name in declared)
        (Class.forName(SmsReceiver::class.java.name).getDeclaredConstructor().newInstance() as SmsReceiver)
            .onReceive(app, intent)
    }

    /**
     * Paths of every request awaitRequest has taken in this test, read at 662.
     */
    private val received = mutableListOf<String>()

    /**
     * Before the pipeline creates the database or table, opening or querying throws
     * SQLiteException, read here as no rows so idleUntil can keep polling.
     */
    private fun storedSpam(): List<List<String>> = try {
        SQLiteDatabase.openDatabase(app.getDatabasePath("spam_message").path, null, SQLiteDatabase.OPEN_READONLY).use { database ->
            database.rawQuery("SELECT uniqueId, sender_id, timeStamp, category FROM spam_message", null).use {
                generateSequence { if (it.moveToNext()) (0..3).map(it::getString) else null }.toList()
            }
        }
    } catch (notYetWritten: SQLiteException) {
        emptyList()
    }

    private fun awaitRequest(path: String): okhttp3.mockwebserver.RecordedRequest {
        var found: okhttp3.mockwebserver.RecordedRequest? = null
        idleUntil {
            // Waits at most 20 ms and returns null if no request arrived.
            val next = server.takeRequest(20, TimeUnit.MILLISECONDS)
            if (next != null) received += next.path!!
            // Requests on other paths are consumed and only recorded. A request that arrives
            // before its awaitRequest call is lost to it, so tests wait in arrival order (token,
            // then filter).
            if (next != null && next.path!!.startsWith(path)) found = next
            found != null
        }
        // idleUntil throws on timeout, so found is set here.
        return assertNotNull(found).let { found!! }
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            // Runs queued main-thread work, then polls, sleeping 20 ms so background threads can
            // move on.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // After 20 seconds it fails with IllegalStateException "timed out".
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** A 3GPP SMS-DELIVER PDU with a GSM 7-bit text (plain letters, digits and punctuation). */
    private fun deliverPdu(sender: String, text: String): ByteArray {
        val out = ByteArrayOutputStream()
        // No service-centre address: its length octet is 0.
        out.write(0x00)
        // The first octet of the SMS-DELIVER.
        out.write(0x04)
        val digits = sender.removePrefix("+")
        // The length counts digits, not bytes: 11 for "+15551234567".
        out.write(digits.length)
        // 0x91 marks an international number when the sender starts with "+"; otherwise 0x81 is
        // written.
        out.write(if (sender.startsWith("+")) 0x91 else 0x81)
        // An odd count is padded with F: "15551234567" becomes "15551234567F".
        val padded = if (digits.length % 2 == 1) digits + "F" else digits
        for (i in padded.indices step 2) {
            // Digits are stored low nibble first: "15" becomes 0x51, and the padding F fills the
            // high nibble of the last byte. The sender must be digits only, or digitToInt throws.
            out.write(((padded[i + 1].digitToIntOrNull() ?: 0xF) shl 4) or padded[i].digitToInt())
        }
        // Protocol identifier 0, and at 876 data coding 0, the default 7-bit alphabet.
        out.write(0x00)
        out.write(0x00)
        out.write(byteArrayOf(0x52, 0x10, 0x71, 0x21, 0x43, 0x65, 0x00))
        // The length is in septets, one per character.
        out.write(text.length)
        var bits = 0
        var accumulator = 0
        for (char in text) {
            // Each character adds 7 bits above those already held. For "hi", 0x68 | (0x69 shl 7) =
            // 0x34E8, so 0xE8 is written, 0x34 is kept with 6 bits, and 0x34 is flushed at 890.
            accumulator = accumulator or (char.code shl bits)
            bits += 7
            while (bits >= 8) {
                out.write(accumulator and 0xFF)
                accumulator = accumulator ushr 8
                bits -= 8
            }
        }
        // Leftover bits go out as the final byte.
        if (bits > 0) out.write(accumulator and 0xFF)
        return out.toByteArray()
    }

    companion object {
        /**
         * The providers are created by Robolectric, not by the test, so they reach the test's data
         * through companion state, reset in setUp.
         */
        var verdict = ""
        val inbox = mutableListOf<Array<String>>()
        val contacts = mutableSetOf<String>()
    }
}
