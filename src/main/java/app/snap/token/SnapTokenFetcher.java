/*
 * Requests a SNAP signing key by posting the device's push token, wrapped in a lazy rx
 * Completable. fetchToken() defers all work to requestSigningKey(), which builds a JSON body from
 * the stored push token, refreshes the key source, assembles a POST to "sn_signing_key", checks
 * connectivity and executes the request. A 2xx status completes normally, and the response body is
 * then not read. Other failures surface as SnapSigningKeyGenerationException, except a
 * RuntimeException whose cause is not a JsonSyntaxException, which passes through as is.
 */
package app.snap.token;

import app.device2.ConnectivityHelper;
import app.push.signing.PushTokenSigningKeyRepository;
import app.push.token.PushToken;

import com.google.gson.JsonSyntaxException;
import com.peltara.plugin.attcommon.snap.signingkey.SnapSigningKeyGenerationException;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.rate.RateLimitException;

import com.peltara.restclient.RestClientProvider;
import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import snap.SnapErrorMessageParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import signingkeyresult.SnapSigningKeyErrorType;
import snaptoken.SnapTokenSource;

import java.util.Locale;

public final class SnapTokenFetcher implements SnapTokenSource {
    /**
     * Shared by every instance; messages carry the "Prov-SignKey" tag as their first argument.
     */
    public static final Logger logger = LoggerFactory.getLogger(SnapTokenFetcher.class.getName());
    public final ConnectivityHelper networkMonitor;
    public final RestClientProvider restClient;
    public final SnapErrorMessageParser tokenRepository;
    /**
     * Supplies the push-token store, the refreshable keys and the request headers; all three are
     * read again on each request.
     */
    public final SnapTokenConfig config;

    public SnapTokenFetcher(RestClientProvider snapRestClient, SnapTokenConfig config, ConnectivityHelper networkMonitor,
            SnapErrorMessageParser tokenRepository) {
        this.restClient = snapRestClient;
        this.config = config;
        this.networkMonitor = networkMonitor;
        this.tokenRepository = tokenRepository;
    }

    @Override
    public final rx.Completable fetchToken() {
        // Each call sends the signing key request when the Completable is subscribed.
        return rx.Completable.fromAction(this::requestSigningKey);
    }

    /**
     * Posts the device's push token to "sn_signing_key"; the server sends the signing key back by
     * push. Fails with SnapSigningKeyGenerationException.
     */
    private void requestSigningKey() {
        // Build the body
        JSONObject body = new JSONObject();
        JSONObject pushTokens = new JSONObject();
        PushToken pushToken = config.appConfig.dataStore.getToken();
        // Without a push token that has both a type and a registration id, the body stays the
        // empty object "{}" and the request is still sent.
        if (pushToken != null && pushToken.tokenType != null && pushToken.registrationId != null) {
            JSONArray tokens = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                // The token type is lower-cased using the default Locale before it is sent.
                jsonObject.put("type", pushToken.tokenType.toLowerCase(Locale.getDefault()));
                jsonObject.put("value", pushToken.registrationId);
                tokens.put(jsonObject);
                pushTokens.put("tokens", tokens);
                pushTokens.put("msg_srv", "lookout");
                body.put("pushTokens", pushTokens);
            } catch (JSONException e) {
                String errorMessage = "Error while building push token request body";
                PushTokenSigningKeyRepository.LOG.error(errorMessage);
                // Unlike the network failures below, this reaches the subscriber as a plain
                // RuntimeException rather than SnapSigningKeyGenerationException.
                throw new RuntimeException(errorMessage, e);
            }
        }
        byte[] requestBody = body.toString().getBytes();

        // Refresh and header lookup run before the connectivity check, so they still run when the
        // device is offline.
        config.snapKeys.refresh();
        LookoutRestRequest.Builder builder = new LookoutRestRequest.Builder("sn_signing_key", HttpMethod.POST, ContentType.JSON);
        builder.headers = config.accessTokenSettings.getHeaders();
        builder.retryPolicy = SnapTokenConfig.RETRY_POLICY;
        builder.body = requestBody;
        LookoutRestRequest request = new LookoutRestRequest(builder);
        logger.info("{} Fetch started", "Prov-SignKey");
        // An offline request fails with the NO_NETWORK type after the request is built but before
        // anything is sent.
        if (!networkMonitor.isNetworkConnected()) {
            logger.info("{} No network available when requesting signing key", "Prov-SignKey");
            throw new SnapSigningKeyGenerationException(SnapSigningKeyErrorType.NO_NETWORK, "No network available", null);
        }
        // Stays 0 if execute() throws, which sends a JSON-caused failure to code 109 below.
        int statusCode = 0;
        try {
            LookoutRestResponse response = restClient.getRestClient().execute(request);
            statusCode = response.httpStatusCode;
            logger.info("{} {} response code: {}", "Prov-SignKey", request.getServiceName(), statusCode);
            // For example a 404 throws with the parsed server message and code 404, while a 204
            // counts as success.
            if (statusCode < 200 || statusCode >= 300) {
                String message = tokenRepository.parseMessage(new String(response.body));
                throw new SnapSigningKeyGenerationException(
                        message != null ? message : "Snap Signing key generation failed and error message is null", statusCode, null);
            }
            logger.info("{} Successful {}", "Prov-SignKey", statusCode);
        } catch (LookoutRestException | RateLimitException e) {
            logger.info("{} Failed due to: {}", "Prov-SignKey", e.getLocalizedMessage());
            throw new SnapSigningKeyGenerationException("Exception during Snap Signing key generation", 104, e);
        } catch (RuntimeException e) {
            if (!(e.getCause() instanceof JsonSyntaxException)) {
                throw e;
            }
            logger.info("{} Failed due to: {}", "Prov-SignKey", e.getLocalizedMessage());
            // A JSON-caused failure keeps an HTTP error status such as 500 as its code and uses
            // 109 for anything below 400, including the initial 0.
            throw new SnapSigningKeyGenerationException(e.getMessage(), statusCode >= 400 ? statusCode : 109, e.getCause());
        }
    }
}
