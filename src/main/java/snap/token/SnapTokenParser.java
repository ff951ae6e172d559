/*
 * Extracts a token string from a JSON reply to a token request and checks that the reply belongs
 * to that request. parseToken accepts either a single object or an array whose first element is
 * that object, maps it with Gson, then compares the request id and nonce with the reply's and
 * requires an OK status and a token. Failures are reported as SnapTokenGenerationException, using
 * codes 107, 108 and 109 for an id mismatch, a nonce mismatch and a Gson parse failure in the
 * inner block.
 */
package snap.token;


import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltara.plugin.attcommon.snap.token.SnapTokenGenerationException;
import com.peltara.shaded.slf4j.Logger;

import com.google.gson.GsonBuilder;
import com.peltara.shaded.slf4j.LoggerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.callbacks4.ModelTypeAdapterFactory;

import snaprequest.SnapTokenRequest;

import tokenstatus.TokenGenerationStatus;

public final class SnapTokenParser {
    public static final Logger LOG;
    public final Gson gson;
    /**
     * Supplies the id and nonce that the reply must echo; a null field skips that check.
     */
    public final SnapTokenRequest request;

    static {
        int initMarker = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(SnapTokenParser.class.getName());
    }

    public SnapTokenParser(SnapTokenRequest request) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(new ModelTypeAdapterFactory(1));
        this.gson = builder.create();
        this.request = request;
    }

    public final String parseToken(String response) {
        Logger logger = LOG;
        try {
            // Reads only the first JSON value to decide which shape the reply has; the full text
            // is parsed again below.
            Object nextValue = new JSONTokener(response).nextValue();
            if (nextValue instanceof JSONArray) {
                // Array responses carry the token object as their first element
                JSONArray array = new JSONArray(response);
                array.length();
                // An empty array or a first element that is not an object throws JSONException,
                // which the outer catch reports.
                String firstObject = array.getJSONObject(0).toString();
                if (firstObject != null && !firstObject.isEmpty()) {
                    // From here on only the first element is parsed, and later array elements are
                    // ignored.
                    response = firstObject;
                }
            } else if (nextValue instanceof JSONObject) {
                logger.info("Prov-SnapToken Response is in JSONObject format");
            } else {
                // Parsing still continues with the unchanged text after this log.
                logger.error("Prov-SnapToken Unknown json format in SNAP response= " + response);
            }
            try {
                SnapTokenResponse snapTokenResponse = (SnapTokenResponse) this.gson.d(SnapTokenResponse.class, response);
                TokenGenerationStatus tokenGenerationStatus = TokenGenerationStatus.getTokenGenerationStatus(snapTokenResponse.getStatus());
                SnapTokenRequest request = this.request;
                // Id is checked before nonce and status, so a reply failing several checks reports
                // the id mismatch; for example request id r1 with reply id r2 throws code 107.
                if (!(request.getRequestId() == null || request.getRequestId().equals(snapTokenResponse.getRequestId()))) {
                    String prefix = "Request Id " + request.getRequestId();
                    throw new SnapTokenGenerationException(prefix + " not equal to response Id " + snapTokenResponse.getRequestId(), 107, null);
                } else if (!(request.getNonce() == null || request.getNonce().equals(snapTokenResponse.getNonce()))) {
                    String prefix = "Request nonce " + request.getNonce();
                    throw new SnapTokenGenerationException(prefix + " does not match the response nonce " + snapTokenResponse.getNonce(), 108, null);
                } else if (tokenGenerationStatus != TokenGenerationStatus.OK || snapTokenResponse.getToken() == null) {
                    throw new SnapTokenGenerationException(tokenGenerationStatus);
                } else {
                    return snapTokenResponse.getToken();
                }
            } catch (JsonSyntaxException e) {
                throw new SnapTokenGenerationException("Gson could not parse SnapTokenResponse :" + response, 109, e);
            }
        } catch (JSONException e) {
            throw new SnapTokenGenerationException("Couldn't parse SnapTokenResponse, JSONException:" + response, e);
        } catch (JsonSyntaxException e) {
            throw new SnapTokenGenerationException("Couldn't parse SnapTokenResponse, JsonSyntaxException:" + response, e);
        }
    }
}
