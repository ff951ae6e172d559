/*
 * Decodes a UTF-8 JSON byte payload into an SPAuthCodeResponse with Gson and pulls out its auth
 * code, returning null when the parsed object or its code is missing or empty.
 */
package app.authcode;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltara.sdkdatavaultsecurity.internal.authorization.models.SPAuthCodeResponse;

import java.nio.charset.StandardCharsets;

public final class AuthCodeParser {
    public String parseAuthCode(byte[] encodedAuthCode) throws JsonSyntaxException {
        Gson gson = new Gson();
        String encodedAuthCodeString = toUtf8String(encodedAuthCode);
        SPAuthCodeResponse authCodeResponse = (SPAuthCodeResponse)gson.fromJson(encodedAuthCodeString, SPAuthCodeResponse.class);
        // Null and empty codes both map to null, so callers check one absence value; a JSON null
        // document gives a null response object and ends here too.
        String parsedAuthCode = authCodeResponse != null && authCodeResponse.getAuthCode() != null && authCodeResponse.getAuthCode().length() != 0 ? authCodeResponse.getAuthCode() : (String)null;
        return parsedAuthCode;
    }

    public String toUtf8String(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
