/*
 * Builds a BlockListProviderImpl from the ServiceLocator graph's call log source, item filter and
 * contact list, plus a real summarizer and date formatter, and reads its rows from the first
 * emission of observeServices. setUp starts the companion server, which serves one other blocked
 * number and a blocked call from the number under test. The test blocks that number through
 * CyveRoApi.updateLabel, waits for the POST and sets the served list to match, then polls until
 * the store's rows agree. Unblocking follows the same order with DELETE.
 */
package app.callhistory

import android.content.Context
import android.os.Looper
import app.calllog5.ItemFilter
import app.calls.filter.PhoneNumberFormatter
import app.companion.HiyaErrorCallback
import app.di.components.ServiceLocator
import app.hiya.CyveRoApi
import app.util.DateFormatter2
import calllog2.HiyaCallDataSource
import client.CompanionServerStandIn
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.shaded.slf4j.LoggerFactory
import com.quavidex.client.companion.exception.HiyaException
import contactlist.ContactListApi
import lifecycle2.NoOpLifecycleCallbacks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.schedulers.Schedulers
import standin.carrier.CarrierLinePartner
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The block list store over the graph's call log source, call log passes and contacts: a number
 * blocked on the line is a row of the store once the block list is read again from the line (as
 * the call details do after a change), named from its call, and an unblocked one is gone.
 */
@RunWith(RobolectricTestRunner::class)
class BlockListStoreTest {
    private val app = RuntimeEnvironment.getApplication()
    private val standIn = CompanionServerStandIn()
    private val logger = LoggerFactory.getLogger(BlockListProviderImpl::class.java)
    /**
     * Filled by the error callback given to the store, and checked for emptiness only at the end,
     * so it covers both the block and the unblock.
     */
    private val errors = CopyOnWriteArrayList<HiyaException>()
    private val number = HiyaPhoneNumber("1", "6502530001")
    /**
     * This entry stays in the served block list the whole time, so every expected set includes
     * 6502530002.
     */
    private val other = """{"phone":"+16502530002","type":"E164PhoneNumberRule","label":"Sam Other"}"""

    @Before
    fun setUp() {
        standIn.start()
        standIn.blockList = "[$other]"
        // The token is written to the "companion" preferences before the store is first built.
        app.getSharedPreferences("companion", Context.MODE_PRIVATE).edit()
            .putString(CarrierLinePartner.TOKEN_KEY, "oidc-token-of-the-line").commit()
        // utcTimestamp is in seconds, so milliseconds are divided by 1000, and subtracting 3600
        // places the call one hour ago.
        val called = System.currentTimeMillis() / 1000 - 3600
        standIn.callLog = """[
            {"id":"c1","phone":"+16502530001","utcTimestamp":$called,
             "identityData":{"displayName":"Pat Caller","cityName":"Palo Alto","stateId":"CA","countryName":"US","displayLocation":"Palo Alto, CA","isIdentified":true},
             "reputationData":{"spamScore":"High","spamType":"Risk","topSpamCategory":4},
             "eventData":{"direction":"Incoming","disposition":"Blocked","durationInSeconds":0,"eventType":"Call","termination":"ManualBlocked","dispositionReason":"Fraud","verifiedCall":false,"destination":"","callPrivacy":"","isExternal":false}}
        ]"""
    }

    @After
    fun tearDown() = standIn.shutdown()

    /**
     * Lazy, so the store is first built on the first rows() call, after setUp has started the
     * server and saved the token.
     */
    private val store by lazy {
        BlockListProviderImpl(
            ServiceLocator.get(HiyaCallDataSource::class.java),
            HiyaErrorCallback { errors.add(it) },
            ServiceLocator.get(ItemFilter::class.java),
            ServiceLocator.get(ContactListApi::class.java),
            BlockedCallSummarizerImpl(app, PhoneNumberFormatter(app, PhoneNumberUtil.getInstance(), logger), logger),
            DateFormatter2(Calendar.getInstance()),
            NoOpLifecycleCallbacks(),
            Schedulers.io(),
            logger
        )
    }

    /**
     * Takes only the first emission; the 20-second timeout turns a stream that never emits into a
     * TimeoutException instead of a hang.
     */
    private fun rows() = store.observeServices().timeout(20, TimeUnit.SECONDS).toBlocking().first()

    // The block list is read again from the line, as the call details do after a change.
    private fun refresh() = ServiceLocator.get(HiyaCallDataSource::class.java).getBlockedNumbers(true)
        .subscribeOn(Schedulers.io()).timeout(20, TimeUnit.SECONDS).toBlocking().first()

    /**
     * Each row must hold exactly one number, or single() throws; national holds the digits without
     * the country code, e.g. 6502530002 for +16502530002.
     */
    private fun numbers() = rows().map { it.numbers.single().national.orEmpty() }

    // The companion's block-list cache is invalidated when the change's answer reaches the main
    // thread; until then the line's list is read from that cache.
    private fun settle(expected: Set<String>): Set<String> {
        // Runs at least once. Each pass drains the main looper, re-reads the list from the line
        // and compares the rows. It stops on a match or after 10 seconds and returns the last set,
        // so the caller's assertEquals shows the mismatch.
        val deadline = System.currentTimeMillis() + 10_000
        var seen: Set<String>
        do {
            shadowOf(Looper.getMainLooper()).idle()
            refresh()
            seen = numbers().toSet()
        } while (seen != expected && System.currentTimeMillis() < deadline)
        return seen
    }

    @Test
    fun aBlockedNumberIsInTheStoreAndAnUnblockedOneIsGone() {
        assertEquals(listOf("6502530002"), numbers())

        val api = ServiceLocator.get(CyveRoApi::class.java)
        // A null error means the change was accepted; awaitRequest then holds the test until that
        // POST has reached the server.
        assertEquals(null, api.updateLabel(number, "Pat Caller").toBlocking().first().error)
        standIn.awaitRequest("POST", "/lines/16502530000/blockList")
        // The test itself sets the served list to what the line holds after the block.
        standIn.blockList = """[$other,{"phone":"+16502530001","type":"E164PhoneNumberRule","label":"Pat Caller"}]"""
        assertEquals(setOf("6502530001", "6502530002"), settle(setOf("6502530001", "6502530002")))
        assertEquals("Pat Caller", rows().single { it.numbers == listOf(number) }.title)

        // The same order as the block: the call, then waiting for the DELETE, then setting the
        // served list.
        assertEquals(null, api.deleteNumber(number).toBlocking().first().error)
        standIn.awaitRequest("DELETE", "/lines/16502530000/blockList")
        standIn.blockList = "[$other]"
        assertEquals(setOf("6502530002"), settle(setOf("6502530002")))
        assertEquals(emptyList<Any>(), errors)
    }
}
