/*
 * Fetches the current entitlement from a REST service and turns the reply into an
 * EntitlementState, using Gson with custom adapters for the entitlement types. requestEntitlement
 * builds a request for the named service with the caller's retry policy, runs it through a client
 * taken from the provider at call time, and maps the status code: 200 parses the body, 304, 403
 * and 404 return null, and any other code or client failure becomes an
 * EntitlementRequestException.
 */
package entitlement;

import com.google.gson.Gson;
import com.peltara.plugin.entitlement.entitler.EntitlementRequestException;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.rate.RateLimitException;

import app.entitlement2.EntitlementRequester;

import entitlement2.EntitlementState;

import com.google.gson.GsonBuilder;
public final class EntitlementApi implements EntitlementRequester {
    public final RestClientProvider restClient;
    public final Gson gson;

    public EntitlementApi(RestClientProvider restClientProvider) {
        this.restClient = restClientProvider;
        GsonBuilder builder = new GsonBuilder();
        // Registering this factory makes interface types such as EntitlementState deserialize
        // through the adapters it supplies.
        builder.registerTypeAdapterFactory(new EntitlementGsonAdapterFactory());
        this.gson = builder.create();
    }

    @Override
    public final EntitlementState requestEntitlement(RetryPolicy retryPolicy) throws EntitlementRequestException {
        try {
            LookoutRestRequest.Builder builder = new LookoutRestRequest.ServiceBuilder("entitlement");
            builder.retryPolicy = retryPolicy;
            LookoutRestRequest request = new LookoutRestRequest(builder);
            // The client is fetched from the provider on each request rather than kept in a field.
            LookoutRestResponse response = this.restClient.getRestClient().execute(request);
            int statusCode = response.httpStatusCode;
            if (statusCode == 200) {
                // The body bytes become a string before Gson reads them as an EntitlementState.
                return (EntitlementState) this.gson.d(EntitlementState.class, new String(response.getBody()));
            }
            // Not modified, forbidden and not found yield no entitlement instead of an error
            if (statusCode != 304 && statusCode != 403 && statusCode != 404) {
                throw new EntitlementRequestException();
            }
            // Callers must treat null as the no-entitlement result, distinct from the exception
            // path.
            return null;
        } catch (RateLimitException | LookoutRestException e) {
            // Rate limiting and REST failures are both reported as the same exception type.
            throw new EntitlementRequestException();
        }
    }
}
