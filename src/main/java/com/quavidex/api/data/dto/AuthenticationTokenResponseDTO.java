/*
 * Holds an authentication token response that Gson maps from access_token, token_type and
 * expires_in onto fields. Instances can also be built directly, either with only a token or with
 * all three values.
 */
package com.quavidex.api.data.dto;

import logging3.Logs;

import com.google.gson.annotations.SerializedName;

import app.resources.AppUtils;

public class AuthenticationTokenResponseDTO {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("expires_in")
    private int expiresIn;

    private static final String TAG = "AuthenticationTokenResponseDTO";

    /**
     * Leaves tokenType null and expiresIn at 0.
     */
    public AuthenticationTokenResponseDTO(final String accessToken) {
        this.accessToken = accessToken;
    }

    public AuthenticationTokenResponseDTO(final String accessToken, final String tokenType,
            final int expiresIn) {
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
    }

    public String getAccessToken(){
        // A null or empty token is logged at debug level and returned as an empty string, so
        // callers always receive a non-null value.
        if (AppUtils.isNullOrEmpty(accessToken)) {
            Logs.debug(TAG, "Access token is empty");
            return "";
        }

        return accessToken;
    }

    /**
     * Returns 0 when the JSON had no expires_in or when the one-argument constructor was used.
     */
    public int getExpiresIn() {
        return expiresIn;
    }

    public String getTokenType() {
        return tokenType;
    }
}
