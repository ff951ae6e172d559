/*
 * Builds the device verification repository from three provider lambdas (auth service, response
 * parser and network state) and checks when the service is called and how each failure surfaces.
 * requestVerification returns a lazy single, so nothing reaches the service until
 * toBlocking().value() subscribes. A missing network, an exception from the service and a body the
 * parser rejects each end as a VerificationException. Separately, the error parser turns error
 * bodies into a reason and message.
 */
package com.peltara.deviceverification

import com.peltara.network.NetworkState
import com.peltara.restclient.RestClientException
import com.peltara.twilio.verification.AuthService
import com.peltara.twilio.verification.VerificationException
import com.peltara.twilio.verification.VerificationFailReason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The device verification request for a Twilio request id, built the way the SDK's component
 * builds it (the generated factories), against a recording auth service.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceVerificationRepositoryTest {
    /**
     * Records every request id passed to authenticate, then returns whatever answer gives or lets
     * its exception propagate.
     */
    private class RecordingAuthService(private val answer: () -> String) : AuthService {
        val requests = mutableListOf<String>()
        override fun authenticate(twilioRequestId: String): String {
            requests += twilioRequestId
            return answer()
        }
    }

    /**
     * connected feeds the NetworkState lambda, so passing false makes the repository see no
     * network.
     */
    private fun repository(service: AuthService, connected: Boolean = true) =
        DeviceVerificationRepositoryFactory.create(
            { service },
            { DeviceVerificationResponseParserFactory.getInstance().get() },
            { NetworkState { connected } },
        ).get()

    /**
     * Returns the VerificationException that block throws, and fails the test if block returns
     * normally. fail itself throws, so the final throw is never reached; it only gives the
     * function no normal exit.
     */
    private fun failureOf(block: () -> Unit): VerificationException {
        try {
            block()
        } catch (e: VerificationException) {
            return e
        }
        fail("no VerificationException")
        throw AssertionError()
    }

    @Test
    fun requestSucceedsOnceTheServiceAnswers() {
        val service = RecordingAuthService { """{"uuid":"tx-42"}""" }
        val single = repository(service).requestVerification("req-1")
        assertTrue("nothing is sent before subscription", service.requests.isEmpty())
        // The successful single yields null, and the service has been called exactly once, with
        // the id given.
        assertNull(single.toBlocking().value())
        assertEquals(listOf("req-1"), service.requests)
    }

    @Test
    fun failuresBecomeVerificationExceptions() {
        val offline = failureOf {
            repository(RecordingAuthService { "{}" }, connected = false).requestVerification("req").toBlocking().value()
        }
        assertEquals(VerificationFailReason.NO_NETWORK, offline.reason)

        val refused = RestClientException("timeout")
        val restFailure = failureOf {
            repository(RecordingAuthService { throw refused }).requestVerification("req").toBlocking().value()
        }
        // The RestClientException thrown by the service is kept as the exception's cause.
        assertEquals(refused, restFailure.cause)

        // A body that is not JSON also fails, but only the exception type is checked here.
        failureOf { repository(RecordingAuthService { "not json" }).requestVerification("req").toBlocking().value() }
    }

    @Test
    fun errorBodiesMapToTheirReason() {
        val parser = DeviceVerificationErrorParserFactory.getInstance().get()
        val noNetwork = failureOf { parser.parseErrorResponse("""{"error_code":"N/A","message":"offline"}""".toByteArray()) }
        assertEquals(VerificationFailReason.NO_NETWORK, noNetwork.reason)
        assertEquals("offline", noNetwork.message)
        // A code the parser does not map and a body with no error_code both give UNKNOWN.
        val unknownCode = failureOf { parser.parseErrorResponse("""{"error_code":"60033"}""".toByteArray()) }
        assertEquals(VerificationFailReason.UNKNOWN, unknownCode.reason)
        val noCode = failureOf { parser.parseErrorResponse("{}".toByteArray()) }
        assertEquals(VerificationFailReason.UNKNOWN, noCode.reason)
    }
}
