/*
 * Exchanges a SNAP token for an access token over REST and returns it wrapped in a single-value rx
 * Single. map() checks connectivity first and then builds a JSON body holding the SNAP token, the
 * nonce and an HmacSha256 signature. It refreshes the component's token client and posts to
 * "sn_get_bf_token" with the component's headers and default retry policy. parseResponse() turns
 * non-2xx statuses into SnapAccessTokenGenerationException carrying the server's parsed message,
 * and decodes 2xx bodies into an AccessTokenInfo stamped with the local time. Failures during the
 * request map to numeric codes 104 or 109 or the HTTP status, while a RuntimeException whose cause
 * is not a JsonSyntaxException passes through unchanged.
 */
package app.snap.accesstoken;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltara.plugin.attcommon.snap.accesstoken.SnapAccessTokenGenerationException;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.shaded.slf4j.Logger;

import snap.SnapErrorMessageParser;

import com.google.gson.GsonBuilder;
import app.callbacks4.ModelTypeAdapterFactory;
import app.callbacks4.SnapAccessTokenRequestParams;
import app.callbacks4.SnapTokenComponent;
import app.callbacks4.SnapTokenDependencies;

import app.auth.token.AccessTokenInfo;
import app.auth.token.AccessTokenInfoBase;
import app.auth.token.AccessTokenInfoValue;

import app.device2.ConnectivityHelper;

import app.network.result.NetworkError;
import app.network.result.ResultMapper;

import crypto2.Crypto;

import time.Clock;

import com.peltara.shaded.slf4j.LoggerFactory;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.internal.util.ScalarSynchronousSingle;

public final class SnapAccessTokenClient implements ResultMapper {
    /**
     * Shared by every instance; each message passes the "Prov-BF-Token" tag as its first argument.
     */
    public static final Logger logger = LoggerFactory.getLogger(SnapAccessTokenClient.class.getName());
    /**
     * Built once in the constructor with ModelTypeAdapterFactory(0) registered; parseResponse uses
     * it to decode AccessTokenInfo.
     */
    public final Gson gson;
    public final Clock metricsTracker;
    public final ConnectivityHelper networkMonitor;
    public final RestClientProvider restClient;
    public final SnapTokenComponent snapDependencies;
    /**
     * Turns a failed response body into the server's error message.
     */
    public final SnapErrorMessageParser tokenRepository;

    /**
     * Runs synchronously on the caller's thread: the network call happens here, and the returned
     * Single only wraps the finished AccessTokenInfo.
     */
    @Override
    public final ScalarSynchronousSingle map(SnapAccessTokenRequestParams params) {
        logger.info("{} Fetch started", "Prov-BF-Token");
        // Connectivity is checked before any JSON or signing work, so an offline call fails fast
        // with NO_NETWORK and sends nothing.
        if (!networkMonitor.isNetworkConnected()) {
            NetworkError error = NetworkError.NO_NETWORK;
            throw new SnapAccessTokenGenerationException(error, "No network available", null);
        }
        SnapTokenComponent component = snapDependencies;
        // Errors while building the body are logged through SnapTokenDependencies' shared logger,
        // not this class's logger.
        Logger requestLogger = SnapTokenDependencies.LOG;
        JSONObject object = new JSONObject();
        try {
            object.put("SNAPToken", params.getSnapToken());
            object.put("nonce", params.getNonce());
            String signingKey = params.getSigningKey();
            String snapToken = params.getSnapToken();
            // The HMAC covers only the SNAP token, keyed by the signing key; the nonce is sent but
            // is not part of the signature.
            object.put("signature", Crypto.hmacSha256(signingKey, snapToken));
        } catch (JSONException e) {
            requestLogger.error("SnapAccessTokenRequestParams Error building snap Access token request json");
            throw new SnapAccessTokenGenerationException("Error building snap Access token request json", e);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException | InvalidKeyException e) {
            requestLogger.error("SnapAccessTokenRequestParams Error building HmacSha256 signature", e);
            throw new SnapAccessTokenGenerationException("Error building HmacSha256 signature", e);
        }
        // Runs before the request is built, so an exception from the refresh leaves map() before
        // anything is sent and is not mapped to a token error.
        component.tokenClient.refresh();
        HttpMethod method = HttpMethod.POST;
        ContentType type = ContentType.JSON;
        LookoutRestRequest.Builder builder = new LookoutRestRequest.Builder("sn_get_bf_token", method, type);
        builder.headers = component.config.getHeaders();
        builder.retryPolicy = SnapTokenComponent.DEFAULT_RETRY_POLICY;
        // getBytes() encodes the JSON text with the platform default charset.
        builder.body = object.toString().getBytes();
        LookoutRestRequest request = new LookoutRestRequest(builder);
        // Starts at 0 and stays 0 if execute() throws, so the JSON-error branch below then falls
        // to code 109.
        int statusCode = 0;
        try {
            LookoutRestResponse response = restClient.getRestClient().execute(request);
            statusCode = response.httpStatusCode;
            logger.info("{} {} response code: {}", "Prov-BF-Token", request.getServiceName(), Integer.valueOf(statusCode));
            return parseResponse(response, statusCode);
        } catch (LookoutRestException | RateLimitException e) {
            logger.info("{} Failed due to: {}", "Prov-BF-Token", e.getLocalizedMessage());
            throw new SnapAccessTokenGenerationException("Exception during Snap Access Token generation", 104, e);
        } catch (RuntimeException e) {
            // Only malformed JSON bodies are mapped to a token error, everything else propagates.
            if (!(e.getCause() instanceof JsonSyntaxException)) {
                throw e;
            }
            logger.info("{} Failed due to: {}", "Prov-BF-Token", e.getLocalizedMessage());
            // An HTTP error status such as 500 is kept as the code; below 400, for example a 200
            // with a bad body or the 0 left when no response arrived, the code is 109.
            if (statusCode >= 400) {
                String message = e.getMessage();
                Throwable cause = e.getCause();
                throw new SnapAccessTokenGenerationException(message, statusCode, cause);
            }
            String message = e.getMessage();
            Throwable cause = e.getCause();
            throw new SnapAccessTokenGenerationException(message, 109, cause);
        }
    }

    public SnapAccessTokenClient(ConnectivityHelper networkMonitor, SnapTokenComponent dependencies, RestClientProvider restClient, SnapErrorMessageParser tokenRepository, Clock metricsTracker) {
        this.networkMonitor = networkMonitor;
        this.snapDependencies = dependencies;
        this.restClient = restClient;
        this.tokenRepository = tokenRepository;
        this.metricsTracker = metricsTracker;
        GsonBuilder wrapper = new GsonBuilder();
        wrapper.registerTypeAdapterFactory(new ModelTypeAdapterFactory(0));
        this.gson = wrapper.create();
    }

    /**
     * Statuses outside 200 to 299, for example 199 or 300, throw with that status as the code;
     * statuses from 200 to 299 decode the body.
     */
    public final ScalarSynchronousSingle parseResponse(LookoutRestResponse response, int statusCode) {
        byte[] body = response.getBody();
        if (statusCode < 200 || statusCode >= 300) {
            logger.info("{} Failed: {}", "Prov-BF-Token", Integer.valueOf(statusCode));
            String bodyText = new String(body);
            String errorMessage = tokenRepository.parseMessage(bodyText);
            // A null parsed message is replaced by a fixed text, so the exception always carries a
            // message.
            throw new SnapAccessTokenGenerationException(errorMessage == null
                    ? "Snap Access token generation failed and error message is null" : errorMessage, statusCode, null);
        }
        logger.info("{} Success: {}", "Prov-BF-Token", Integer.valueOf(response.httpStatusCode));
        try {
            AccessTokenInfoBase.AccessTokenInfoBuilder builder = AccessTokenInfo.toBuilder(
                    gson.fromJson(new String(body), AccessTokenInfo.class));
            // Set after decoding, this overwrites any timestamp copied from the parsed object with
            // the local receive time in epoch milliseconds.
            builder.timestamp = System.currentTimeMillis();
            AccessTokenInfo tokenInfo = builder.build();
            return ScalarSynchronousSingle.create(tokenInfo);
        } catch (JsonSyntaxException e) {
            logger.error("{} Could not parse Access token response", "Prov-BF-Token", e);
            throw new SnapAccessTokenGenerationException("Could not parse Access token response", 109, e);
        }
    }
}
