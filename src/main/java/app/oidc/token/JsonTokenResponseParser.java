/*
 * Turns a token endpoint response into the token string, or throws an OidcTokenException that
 * carries a code. The body is checked for emptiness first, and then the status decides between
 * parsing and failing. OidcTokenFetcher passes these exceptions on without wrapping them again.
 */
package app.oidc.token;

import com.peltara.plugin.att.hiya.calls.internal.oidc.error.OidcTokenException;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.shaded.slf4j.Logger;

import oidcmodel.TokenResponse;

public final class JsonTokenResponseParser implements TokenResponseParser {
    public final vf.i_2 gson;
    public final Logger logger;

    public JsonTokenResponseParser(vf.i_2 gson, Logger logger) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gson, "gson");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logger, "logger");
        this.gson = gson;
        this.logger = logger;
    }

    @Override
    public final String parse(LookoutRestResponse lookoutRestResponse) {
        byte[] body = lookoutRestResponse.getBody();
        // An empty body fails with code 105 whatever the status code is, because this check runs
        // before the status is read.
        if (body.length == 0) {
            throw new OidcTokenException("Snap OIDC token generation succeeded and response body is empty", Integer.valueOf(105), 2);
        }
        int status = lookoutRestResponse.httpStatusCode;
        // Only statuses 200 through 299 are parsed. For example, 204 with a non-empty body is
        // parsed, while 300 is not.
        if (200 <= status && status < 300) {
            this.logger.info("OIDC token generation successful");
            try {
                // The body is decoded with ba0.a_2.b and converted to a TokenResponse by gson.b.
                // Only its token field is returned.
                return ((TokenResponse) this.gson.b(TokenResponse.class, new String(body, ba0.a_2.b))).token;
            } catch (Exception e) {
                Logger log = this.logger;
                log.error("Could not parse OIDC token response", e);
                OidcTokenException oidcTokenException = new OidcTokenException("Could not parse OIDC token response", Integer.valueOf(109), 2);
                throw oidcTokenException;
            }
        } else {
            // For a status outside 2xx, the decoded body becomes the exception message and the
            // HTTP status becomes its code, so a 401 yields code 401.
            OidcTokenException statusException = new OidcTokenException(new String(body, ba0.a_2.b), Integer.valueOf(status), 2);
            throw statusException;
        }
    }
}
