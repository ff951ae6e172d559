/*
 * Sends every cashier REST request and checks the replies. sendRequest refuses to send when
 * offline and calls the listener's onChanged() before each request. It sends PUT data as a JSON
 * body and uses URL-encoded parameters for other methods, and it turns transport and rate-limit
 * failures into CashierClientRestException. Each caller then passes the reply and its status to
 * parseResponse to get the JSON body.
 */
package app.cashier;

import com.peltara.plugin.billing.cashier.CashierClientResponseException;
import com.peltara.plugin.billing.cashier.CashierClientRestException;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.rate.RateLimitException;

import app.device2.ConnectivityHelper;
import app.product.Listener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class CashierRestClient
{
    public final RestClientProvider httpClient;
    public final ConnectivityHelper networkState;
    public final Listener authManager;

    public CashierRestClient(RestClientProvider restClientProvider, ConnectivityHelper connectivityHelper, Listener listener)
    {
        this.httpClient = restClientProvider;
        this.networkState = connectivityHelper;
        this.authManager = listener;
    }

    /**
     * Accepts only 200 and 304. Other codes throw with the path, text and code joined without
     * separators, such as "/accountsInvalid response code500". The body is decoded with the
     * platform default charset, and a body that is not a JSON object also throws.
     */
    public static JSONObject parseResponse(LookoutRestResponse restResponse, int statusCode, String servicePath)
            throws CashierClientResponseException
    {
        try {
            if (statusCode == 200 || statusCode == 304) {
                JSONObject result = new JSONObject(new String(restResponse.getBody()));
                return result;
            }
            String endpoint = "Invalid response code";
            throw new CashierClientResponseException(servicePath + endpoint + statusCode);
        } catch (JSONException e) {
            throw new CashierClientResponseException("Error parsing response JSON, servicePath: ".concat(servicePath), e);
        }
    }

    public final LookoutRestResponse sendRequest(String servicePath, HashMap param, HttpMethod method, int timeout)
            throws CashierClientResponseException
    {
        // Checked before onChanged() and before the request is built, so nothing is sent while
        // offline.
        if (!networkState.isNetworkConnected()) {
            String endpoint = "Network not available: ".concat(servicePath);
            throw new CashierClientRestException(endpoint, new Exception(endpoint));
        }
        try {
            authManager.onChanged();
            // PUT sends param as a JSON body; GET and other methods send it as parameters.
            ContentType s = (method == HttpMethod.PUT) ? ContentType.JSON : ContentType.URL_ENCODED;
            LookoutRestRequest.Builder builder = new LookoutRestRequest.Builder("cashier_client", method, s);
            builder.path = servicePath;
            // timeout comes from the caller: 45000 ms or RetryPolicy.DEFAULT_TIMEOUT_MS in this
            // code.
            builder.retryPolicy = new RetryPolicy(timeout, 2, 1.0f);
            // A null param sends no body and no parameters, as FetchBillingsTask does when its
            // count is 0 or less.
            if (param != null) {
                if (method == HttpMethod.PUT) {
                    try {
                        // unescapeJava runs over the whole JSON text, undoing the escapeJava that
                        // updateAccountWithPurchase applied to its payment string, before the text
                        // is encoded as UTF-8 bytes.
                        builder.body = StringEscapeUtils.unescapeJava(new JSONObject(param).toString()).getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        throw new CashierClientResponseException("could not decode the response body", e);
                    }
                } else {
                    builder.params = param;
                }
            }
            LookoutRestRequest request = new LookoutRestRequest(builder);
            return httpClient.getRestClient().execute(request);
        } catch (LookoutRestException e) {
            String endpoint = "Error sending cashier client REST request for service path: ".concat(servicePath);
            throw new CashierClientRestException(endpoint, e);
        } catch (RateLimitException e) {
            String endpoint = "Caught RateLimitException sending cashier client REST request for service path: ".concat(servicePath);
            throw new CashierClientRestException(endpoint, e);
        }
    }
}
