package calllog2

import android.content.Context
import android.net.ConnectivityManager
import app.di.components.ServiceLocator
import client.CompanionServerStandIn
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.schedulers.Schedulers
import standin.carrier.CarrierLinePartner

/**
 * Reverse number lookup through the graph's call log source: a number not in the call log store
 * is looked up in the line's call log on the companion server; the call log fetched is kept in
 * the store, which answers the next lookup of the number without the server.
 */
@RunWith(RobolectricTestRunner::class)
class HiyaCallRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val standIn = CompanionServerStandIn()

    @Before
    fun setUp() {
        // start points the companion base URL at the local server and sets a validated network and
        // an ANDROID_ID, so it must run before the data source is used.
        standIn.start()
        // The line's OIDC token is stored under the partner's key in the "companion" preferences,
        // from where the sign-in takes it.
        app.getSharedPreferences("companion", Context.MODE_PRIVATE).edit()
            .putString(CarrierLinePartner.TOKEN_KEY, "oidc-token-of-the-line").commit()
        // Entry c1 is a blocked fraud call from +16502530001 and c2 a forwarded telemarketer call;
        // only c1 matches the number that is looked up.
        standIn.callLog = """[
            {"id":"c1","phone":"+16502530001","utcTimestamp":1700000000,
             "identityData":{"displayName":"Pat Caller","cityName":"Palo Alto","stateId":"CA","countryName":"US","displayLocation":"Palo Alto, CA","isIdentified":true},
             "reputationData":{"spamScore":"High","spamType":"Risk","topSpamCategory":4},
             "eventData":{"direction":"Incoming","disposition":"Blocked","durationInSeconds":0,"eventType":"Call","termination":"AutoBlocked","dispositionReason":"Fraud","verifiedCall":false,"destination":"","callPrivacy":"","isExternal":false}},
            {"id":"c2","phone":"+16502530002","utcTimestamp":1700000500,
             "identityData":{"displayName":"","cityName":"","stateId":"","countryName":"","displayLocation":"","isIdentified":false},
             "reputationData":{"spamScore":"Neutral","spamType":"NotSpam","topSpamCategory":0},
             "eventData":{"direction":"Incoming","disposition":"Forwarded","durationInSeconds":12,"eventType":"Call","termination":"Forwarded","dispositionReason":"Telemarketer","verifiedCall":true,"destination":"","callPrivacy":"","isExternal":false}}
        ]"""
    }

    @After
    fun tearDown() = standIn.shutdown()

    /**
     * Counts only GET requests to the call log, so sign-in and other requests do not change the
     * total.
     */
    private fun callLogReads() = standIn.requests.count { it.method == "GET" && it.path.orEmpty().contains("/callLog?") }

    @Test
    fun aNumberIsLookedUpOnTheServerThenInTheCallLogStore() {
        val calls = ServiceLocator.get(HiyaCallDataSource::class.java)
        // Country code "1" and the national number match c1's "+16502530001".
        val number = HiyaPhoneNumber("1", "6502530001")

        val fromServer = calls.lookupNumber(number).subscribeOn(Schedulers.io()).toBlocking().first()
        assertEquals(listOf("c1"), fromServer.result!!.map { it.id })
        assertTrue(fromServer.result!![0].callType!!.isFraudRiskAutoBlocked)

        val log = calls.getCallLog(true).subscribeOn(Schedulers.io()).toBlocking().first().result!!
        assertEquals(setOf("c1", "c2"), log.map { it.id }.toSet())
        val voicemail = log.first { it.id == "c2" }
        // The forwarded telemarketer call c2 is expected to count both as sent to voicemail and as
        // nuisance non-spam.
        assertTrue(voicemail.callType!!.isSentToVoicemail && voicemail.callType!!.isNuisanceNonSpam)

        val reads = callLogReads()
        val fromStore = calls.lookupNumber(number).subscribeOn(Schedulers.io()).toBlocking().first().result!!
        // An unchanged count shows that the second lookup was answered from the store without
        // reading the call log.
        assertEquals(reads, callLogReads())
        assertEquals(listOf("c1"), fromStore.map { it.id })
        assertEquals("Pat Caller", fromStore[0].name)
        assertEquals("Palo Alto, CA", fromStore[0].location.displayLocation)
        assertTrue(fromStore[0].callType!!.isFraudRiskAutoBlocked && fromStore[0].callType!!.isAutoBlocked)
    }

    @Test
    fun theBlockListIsKeptInTheStoreWhichAloneAnswersOffline() {
        standIn.blockList = """[{"phone":"+16502530001","type":"E164PhoneNumberRule","label":"Telemarketer"}]"""
        val calls = ServiceLocator.get(HiyaCallDataSource::class.java)

        val online = calls.getBlockedNumbers(false).subscribeOn(Schedulers.io()).toBlocking().first().result!!
        assertEquals(listOf(HiyaPhoneNumber("1", "6502530001")), online.map { it.phone })
        assertEquals("Telemarketer", online[0].label)

        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Null capabilities leave the active network without internet, which the data source is
        // expected to treat as offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)
        // Every request is counted here, not only call log reads, so any call to the server while
        // offline would show.
        val reads = standIn.requests.size
        val offline = calls.getBlockedNumbers(true).subscribeOn(Schedulers.io()).toBlocking().first().result!!
        assertEquals(online.map { it.phone to it.label }, offline.map { it.phone to it.label })
        // Offline, isSpam answers whether the number is in the stored allow list, which is empty.
        assertFalse(calls.isSpam(HiyaPhoneNumber("1", "6502530001")).subscribeOn(Schedulers.io()).toBlocking().first().result!!)
        assertEquals(reads, standIn.requests.size)
    }
}
