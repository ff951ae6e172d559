/*
 * Runs a REST request synchronously on the repository's client and turns the outcome into an
 * Observable: the response as a single item, or an error.
 */
package app.config5

import app.vpn6.ConnectionDetails
import com.peltara.plugin.pelvilor.vpn.vpnconfig.VpnConfigRequestException
import com.peltara.restclient.LookoutRestException
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.LookoutRestResponse
import com.peltara.restclient.rate.RateLimitException
import rx.Observable

class RestCallWrapper(private val repository: VpnConfigRepository) :
    (LookoutRestRequest) -> Observable<LookoutRestResponse> {
    override fun invoke(request: LookoutRestRequest): Observable<LookoutRestResponse> {
        return try {
            // 45000 is the timeout argument; exceptions other than the two caught below leave
            // invoke as thrown exceptions instead of Observable errors.
            val response = repository.restClient.executeWithTimeout(request, 45000)
            Observable.just(response)
        } catch (e: LookoutRestException) {
            // Rest and rate-limit failures both map to REST_REQUEST_FAILED and keep the original
            // exception as the cause.
            Observable.error(VpnConfigRequestException(ConnectionDetails.ConnectionError.REST_REQUEST_FAILED, e.message, e))
        } catch (e: RateLimitException) {
            Observable.error(VpnConfigRequestException(ConnectionDetails.ConnectionError.REST_REQUEST_FAILED, e.message, e))
        }
    }
}
