/*
 * Extracts the message from an error response body. It uses a Gson instance built once with
 * ModelTypeAdapterFactory(1) and deserializes the body as SnapErrorResponse.
 */
package snap;

import app.callbacks4.ModelTypeAdapterFactory;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.google.gson.GsonBuilder;
public final class SnapErrorMessageParser {
    public final Gson gson;

    /**
     * Gson with ModelTypeAdapterFactory(1) registered, used to read SnapErrorResponse.
     */
    public SnapErrorMessageParser() {
        GsonBuilder gsonBuilderWrapper = new GsonBuilder();
        gsonBuilderWrapper.registerTypeAdapterFactory(new ModelTypeAdapterFactory(1));
        this.gson = gsonBuilderWrapper.create();
    }

    public final String parseMessage(String str) {
        try {
            // Malformed JSON is rethrown as a RuntimeException that carries the body. A null
            // result from fromJson would instead fail on getMessage.
            return this.gson.fromJson(str, SnapErrorResponse.class).getMessage();
        } catch (JsonSyntaxException e) {
            throw new RuntimeException("Gson could not parse SnapErrorMessageResponse :".concat(str), e);
        }
    }
}
