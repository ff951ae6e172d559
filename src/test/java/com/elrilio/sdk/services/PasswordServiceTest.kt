/*
 * Runs the password service that the facade starts against a local range server. It checks leak
 * counts and the paths requested, then the facade's strength scores, then the error when the
 * server is gone. The dispatcher answers one fixed body for the CBFDA prefix and a one-line body
 * for every other path. A hash outside CBFDA therefore counts 0 unless its suffix is that lone
 * line. takeRequest reads the requests in arrival order, so each path assertion must directly
 * follow its own leak check.
 */
package com.elrilio.sdk.services

import app.vault5.PasswordManagerProvider
import app.vault5.VaultFacade
import app.vault5.VaultStart
import callbacks.PasswordScoreCallback
import com.elrilio.shared.exceptions.PasswordManagerException
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordScore
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordScoreError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import spsdk.onMain

/**
 * Weak and leaked passwords on the vault that the program starts through its facade, with the
 * password-leak range server (the passwordLeakUrl endpoint setting) on this machine: only the
 * first five hex digits of a password's SHA-1 are sent, and the count comes from the line of the
 * answered range whose suffix matches.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The server is shut down in stop after each test, and the test also shuts it down itself
     * before the offline check.
     */
    private val rangeServer = MockWebServer()

    @After
    fun stop() = rangeServer.shutdown()

    @Test
    fun aLeakedPasswordIsCountedFromItsHashRangeAndAWeakOneScoresLow() {
        rangeServer.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/range/CBFDA" -> MockResponse().setBody(
                    "C5E4AF0E8B9F4FA8A0C2E1FC3B7F7E2B1E0:3\r\nC6008F9CAB4083784CBD1874F76618D2A97:251682\r\n"
                )
                else -> MockResponse().setBody("0018A45C4D1DEF81644B54AB7F969B88D65:1\r\n")
            }
        }
        // The vault is prepared as if an earlier start had made it. Only then does the facade
        // start, with passwordLeakUrl pointing at this server's /range path.
        VaultStart.earlierStartMadeAVault(app)
        VaultStart.startThroughTheFacade(mapOf("passwordLeakUrl" to rangeServer.url("/range").toString()))
        val passwords = PasswordManagerProvider.holder.getInstance(app).passwordService

        // The expected 251682 is the count on the second CBFDA line, so this password's hash
        // suffix must match that line and not the first.
        assertEquals(251682, onMain { passwords.checkLeakedPassword("password123") })
        assertEquals("/range/CBFDA", rangeServer.takeRequest().path)
        // This password's prefix is D6CE8, which gets the fallback body; its single line must not
        // match, so the count is 0.
        assertEquals(0, onMain { passwords.checkLeakedPassword("Xq7#vB2!mZ9\$kL4@") })
        assertEquals("/range/D6CE8", rangeServer.takeRequest().path)

        assertEquals(SdkDVSecurityPasswordScore.WEAK, onMain { score("password123") })
        assertEquals(SdkDVSecurityPasswordScore.NONE, onMain { score("abc") })
        assertEquals(SdkDVSecurityPasswordScore.VERY_STRONG, onMain { score("Xq7#vB2!mZ9\$kL4@") })

        rangeServer.shutdown()
        // With the server down, the check must fail with network_offline instead of returning a
        // count.
        try {
            onMain { passwords.checkLeakedPassword("password123") }
            fail("a leak check answered with the range server down")
        } catch (expected: PasswordManagerException) {
            assertEquals("network_offline", expected.code)
        }
    }

    /**
     * Turns the callback API into a suspend call: onSuccess resumes with the score and onError
     * resumes with null. An error therefore shows up as a null score in the assertions.
     */
    private suspend fun score(password: String): SdkDVSecurityPasswordScore? = suspendCoroutine { done ->
        VaultFacade.getInstance().getPasswordScore(password, object : PasswordScoreCallback {
            override fun onSuccess(result: SdkDVSecurityPasswordScore?) = done.resume(result)
            override fun onError(e: SdkDVSecurityPasswordScoreError) = done.resume(null)
        })
    }
}
