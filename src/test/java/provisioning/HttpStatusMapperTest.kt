/*
 * Builds provisioning error bodies with two small helpers and checks the StatusCode that
 * HttpStatusMapper.map returns for each pairing of HTTP code and body.
 */
package provisioning

import app.service.error.FaultImpl
import app.service.error.PolicyExceptionImpl
import app.service.error.RequestErrorImpl
import app.service.error.ServiceExceptionImpl
import app.service.error.ServiceProvisioningErrorImpl
import eligibility.StatusCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * How an answer of the carrier's provisioning server becomes the status that onboarding shows an
 * error for: the HTTP code first, then the error body.
 */
@RunWith(RobolectricTestRunner::class)
class HttpStatusMapperTest {
    /**
     * A body whose request error holds only a policy exception with the given id and text; the
     * service exception and the other fields are null.
     */
    private fun policy(id: String, text: String = "") =
        ServiceProvisioningErrorImpl(RequestErrorImpl(PolicyExceptionImpl(id, text, null), null), null, null)

    /**
     * A body whose request error holds only a service exception with the given id and empty text.
     */
    private fun service(id: String) =
        ServiceProvisioningErrorImpl(RequestErrorImpl(null, ServiceExceptionImpl(id, "", null)), null, null)

    @Test
    fun successCodesAreOkAndUnlistedCodesAreOther() {
        assertEquals(StatusCode.OK, HttpStatusMapper.map(200, null))
        assertEquals(StatusCode.OK, HttpStatusMapper.map(304, null))
        // POL9212 yields ACCOUNT_ALREADY_EXISTS with 400 but OTHER with 502, so an unlisted code
        // decides before the body is looked at.
        assertEquals(StatusCode.OTHER, HttpStatusMapper.map(502, policy("POL9212")))
    }

    @Test
    fun errorBodiesDecideTheStatus() {
        assertEquals(StatusCode.ACCOUNT_ALREADY_EXISTS, HttpStatusMapper.map(400, policy("POL9212")))
        assertEquals(StatusCode.INVALID_SUBSCRIBER, HttpStatusMapper.map(403, policy("POL9205")))
        // POL0001 maps to ACCESS_TOKEN_EXPIRED only with the text "Invalid AccessToken"; with
        // "expired" the next line shows it falls to SERVER_ERROR.
        assertEquals(StatusCode.ACCESS_TOKEN_EXPIRED, HttpStatusMapper.map(401, policy("POL0001", "Invalid AccessToken")))
        assertEquals(StatusCode.SERVER_ERROR, HttpStatusMapper.map(401, policy("POL0001", "expired")))
        assertEquals(StatusCode.TERMS_NOT_ACCEPTED, HttpStatusMapper.map(400, service("SVC9203")))
        assertEquals(StatusCode.INVALID_INPUT, HttpStatusMapper.map(400, service("SVC0002")))
        // Here no request error is present, only "invalid_grant" in the second field of the body.
        assertEquals(StatusCode.INVALID_GRANT, HttpStatusMapper.map(400, ServiceProvisioningErrorImpl(null, "invalid_grant", null)))
        // An empty request error with the fault message "gateway timeout" at 503 is read from the
        // fault.
        assertEquals(
            StatusCode.GATEWAY_TIMEOUT,
            HttpStatusMapper.map(503, ServiceProvisioningErrorImpl(RequestErrorImpl(null, null), null, FaultImpl("gateway timeout", null)))
        )
        // An unrecognised body at 500 ends as SERVER_ERROR.
        assertEquals(StatusCode.SERVER_ERROR, HttpStatusMapper.map(500, ServiceProvisioningErrorImpl(null, "unknown", null)))
    }
}
