/*
 * Fetches service tokens from the device token endpoint. createRequest builds a URL-encoded POST
 * that carries the target service as parameter "s" and the stored authToken in an Auth-Token
 * header. parseToken reads the token named by tokenKey out of the response's "service_tokens" JSON
 * object. The two methods share no state apart from the final authToken, so one instance can build
 * and parse any number of requests.
 */
package auth3;

import app.device2.CharsetConstants;

import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RetryPolicy;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Create an auth token from the device service api.
 *
 */
public final class DeviceServiceAuthToken extends AuthToken {
    public final String authToken;

    public DeviceServiceAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public LookoutRestRequest createRequest(String endpoint, String service) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", service);
        LookoutRestRequest.Builder builder = new LookoutRestRequest.Builder(null, HttpMethod.POST, ContentType.URL_ENCODED);
        builder.baseUrl = endpoint;
        builder.path = "/api/auth/public/v1/device_token_m";
        builder.params = params;
        builder.retryPolicy = RetryPolicy.NO_RETRY;
        LookoutRestRequest lookoutRestRequest = new LookoutRestRequest(builder);
        // The header is set on the built request rather than on the builder, so it is added after
        // the LookoutRestRequest constructor has run.
        lookoutRestRequest.putHeader("Auth-Token", authToken);
        return lookoutRestRequest;
    }

    @Override
    public String parseToken(LookoutRestResponse response, String tokenKey) throws LookoutRestException {
        String responseString = new String(response.getBody(), CharsetConstants.utf8);
        try {
            // A body that is not a JSON object throws JSONException here, which the catch turns
            // into a LookoutRestException.
            JSONObject responseJson = new JSONObject(responseString);
            // For example, the body {"service_tokens":{"x":"abc"}} with tokenKey "x" returns
            // "abc". A missing "service_tokens" object or a missing key throws JSONException,
            // which is rethrown as LookoutRestException.
            return responseJson.getJSONObject("service_tokens").getString(tokenKey);
        } catch (JSONException e) {
            throw new LookoutRestException("Error parsing response JSON", e);
        }
    }
}
