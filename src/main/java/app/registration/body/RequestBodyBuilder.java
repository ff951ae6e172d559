/*
 * Turns registration parameter objects into request bodies encoded as bytes of JSON text. Each
 * encode method picks a format from the runtime type of its argument and throws
 * RegistrationException for any other type. Token requests become a Gson-serialized locale and
 * time-zone object. Plain registration parameters become one of two JSON layouts, chosen by the
 * holder's FeatureGroup. Pin-validation parameters become a pinValidation object with optional
 * push tokens. encodeText wraps a single email in a settings object.
 */
package app.registration.body;

import com.google.gson.Gson;
import com.peltara.plugin.registration.RegistrationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import devicesettings.update.TokenRequestParams;
import app.registration.params.RegistrationEndpoint;
import app.registration.params.RegistrationParameters;
import app.registration.twilio.RegistrationWithTwilioParameters;
import app.registration3.RegistrationPayloadEncoder;

public final class RequestBodyBuilder implements RegistrationPayloadEncoder {
    public final Placeholder emptyHolder;
    public final ProviderHolder holder;

    public RequestBodyBuilder(ProviderHolder holder, Placeholder emptyHolder) {
        this.holder = holder;
        this.emptyHolder = emptyHolder;
    }

    @Override // app.registration3.RegistrationPayloadEncoder
    public final byte[] encodeRegistration(RegistrationEndpoint registrationParams) throws JSONException, RegistrationException {
        if (registrationParams instanceof TokenRequestParams) {
            TokenRequestParams params = (TokenRequestParams) registrationParams;
            ProviderHolder providerHolder = this.holder;
            providerHolder.getClass();
            // Gson serializes the nested DeviceSettingsRequest and DeviceLocaleTimeZone objects,
            // and the string is converted to bytes in the platform default charset.
            return new Gson().toJson(new DeviceSettingsRequest(new DeviceLocaleTimeZone(params.getLocale(), params.getTimeZone()))).getBytes();
        }
        throw new RegistrationException(false, "Cannot create request body from params");
    }

    @Override // app.registration3.RegistrationPayloadEncoder
    public final byte[] encodeUnregistration(RegistrationEndpoint registrationParams) throws JSONException, RegistrationException {
        if (registrationParams instanceof RegistrationParameters) {
            RegistrationParameters registrationParams2 = (RegistrationParameters) registrationParams;
            // An enabled session group selects the persistent-login layout, which carries no token
            // or push-token data. Otherwise the fuller non-persistent layout is built.
            return this.holder.session.isEnabled() ? createJSONBodyPeristentLogin(registrationParams2) : createJSONBodyWhenNotPersistent(registrationParams2);
        } else if (registrationParams instanceof RegistrationWithTwilioParameters) {
            RegistrationWithTwilioParameters params = (RegistrationWithTwilioParameters) registrationParams;
            this.emptyHolder.getClass();
            JSONObject containers = new JSONObject();
            JSONObject pinValidation = new JSONObject();
            pinValidation.put("countryCode", params.getCountryCode());
            pinValidation.put("number", params.getNumber());
            pinValidation.put("carrier", params.getCarrier());
            pinValidation.put("code", params.getCode());
            pinValidation.put("app", params.getApp());
            containers.put("pinValidation", pinValidation);
            JSONObject pushTokens = new JSONObject();
            // Tokens are added only when both the type and the value are non-null. Otherwise
            // pushTokens is sent as an empty object, as in
            // {"pinValidation":{...},"pushTokens":{}}.
            if (params.getPushTokenType() != null && params.getPushToken() != null) {
                JSONArray tokenList = new JSONArray();
                JSONObject token = new JSONObject();
                // The type is lowercased before it is sent, so "TYPE" becomes "type".
                token.put("type", params.getPushTokenType().toLowerCase());
                token.put("value", params.getPushToken());
                tokenList.put(token);
                pushTokens.put("tokens", tokenList);
                pushTokens.put("msg_srv", "lookout");
            }
            containers.put("pushTokens", pushTokens);
            return containers.toString().getBytes();
        } else {
            throw new RegistrationException(false, "Cannot create request body from params");
        }
    }

    /**
     * Builds an account object with the token and provisioning eligibility, a settings object with
     * email, locale and time zone, a one-element pushTokens.tokens array, and a top-level msg_srv
     * field. org.json's put removes the key when the value is null, so null parameters are left
     * out rather than sent as null.
     */
    private byte[] createJSONBodyWhenNotPersistent(RegistrationParameters registrationParams) throws JSONException {
        JSONObject locale = new JSONObject();
        locale.put("tGuardToken", registrationParams.getToken());
        locale.put("serviceProvisioningEligible", registrationParams.getServiceProvisioningEligible());
        JSONObject settings = new JSONObject();
        settings.put("email", registrationParams.getEmail());
        settings.put("locale", registrationParams.getLocale());
        settings.put("timeZone", registrationParams.getTimeZone());
        JSONObject pToken = new JSONObject();
        pToken.put("type", registrationParams.getPushTokenType());
        pToken.put("value", registrationParams.getPushToken());
        JSONObject body = new JSONObject();
        body.put("account", locale);
        body.put("settings", settings);
        JSONArray tokenList = new JSONArray();
        tokenList.put(pToken);
        JSONObject pushTokens = new JSONObject();
        pushTokens.put("tokens", tokenList);
        body.put("pushTokens", pushTokens);
        body.put("msg_srv", "lookout");
        return body.toString().getBytes();
    }

    /**
     * Sends only provisioning eligibility under account, plus settings with email, locale, time
     * zone and a fixed OS value of "Android".
     */
    private byte[] createJSONBodyPeristentLogin(RegistrationParameters registrationParams) throws JSONException {
        JSONObject locale = new JSONObject();
        locale.put("serviceProvisioningEligible", registrationParams.getServiceProvisioningEligible());
        JSONObject settings = new JSONObject();
        settings.put("email", registrationParams.getEmail());
        settings.put("locale", registrationParams.getLocale());
        settings.put("timeZone", registrationParams.getTimeZone());
        settings.put("OS", "Android");
        JSONObject body = new JSONObject();
        body.put("account", locale);
        body.put("settings", settings);
        return body.toString().getBytes();
    }

    @Override // app.registration3.RegistrationPayloadEncoder
    public final byte[] encodeText(String email) {
        ProviderHolder providerHolder = this.holder;
        providerHolder.getClass();
        JSONObject settings = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            settings.put("email", email);
            body.put("settings", settings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString().getBytes();
    }
}
