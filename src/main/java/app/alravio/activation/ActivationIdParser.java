/*
 * Turns a raw JSON response body into its activation id string: the bytes are decoded as UTF-8,
 * Gson maps them onto AlravioActivationIdResponse, and the id is read from its result data.
 */
package app.alravio.activation;

import com.telteno.sdk.alravio.adapter.internal.activationIdFetcher.models.AlravioActivationIdResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Parses the activation id from a JSON response.
 */
public final class ActivationIdParser {
    public final Logger log;

    public ActivationIdParser() {
        this.log = LoggerFactory.getLogger(ActivationIdParser.class.getName());
    }

    /**
     * Decodes the bytes as UTF-8.
     */
    public static String decodeUtf8(byte[] jsonBytes) {
        return new String(jsonBytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    public final String parseActivationId(byte[] jsonBytes) throws JsonSyntaxException {
        String jsonObject = null;
        Gson gson = new Gson();
        AlravioActivationIdResponse sanitizedResponse =
                gson.fromJson(decodeUtf8(jsonBytes), AlravioActivationIdResponse.class);
        // An absent response (Gson yields null for empty input) and a zero-length id both give a
        // null return with an info log instead of an exception; malformed JSON throws
        // JsonSyntaxException.
        if (sanitizedResponse == null
                || sanitizedResponse.getResultData().getActivationId().length() == 0) {
            log.info("ALRAVIO-SMM activation ID return null");
        } else {
            jsonObject = sanitizedResponse.getResultData().getActivationId();
        }
        return jsonObject;
    }
}
