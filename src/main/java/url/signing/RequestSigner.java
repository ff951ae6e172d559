/*
 * Signs a URL categorization request with HMAC-SHA256 over its serialized bytes and returns the
 * signature as Base64.
 */
package url.signing;

import android.util.Base64;

import com.peltara.pcp.UrlCategorizationRequest;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class RequestSigner {

    public static String signRequest(String signingKey, UrlCategorizationRequest request)
            throws InvalidKeyException, NoSuchAlgorithmException {
        // The key arrives Base64-encoded; NO_WRAP here and on output means neither string contains
        // line breaks.
        byte[] secretKey = Base64.decode(signingKey, Base64.NO_WRAP);

        Mac sha256Hmac = Mac.getInstance("HmacSHA256");
        SecretKeySpec key = new SecretKeySpec(secretKey, "HmacSHA256");
        sha256Hmac.init(key);

        return Base64.encodeToString(sha256Hmac.doFinal(request.toByteArray()), Base64.NO_WRAP);
    }
}
