/*
 * Carries two strings, languageCache and profileCache, under the same JSON names. Both are fixed
 * at construction and read through getters.
 */
package com.quavidex.api.data.dto;

import com.google.gson.annotations.SerializedName;

public class ProfileCacheInfoDTO {

    /**
     * Neither value is checked, so a null passes through unchanged.
     */
    public ProfileCacheInfoDTO(String languageCache, String profileCache) {
        this.languageCache = languageCache;
        this.profileCache = profileCache;
    }

    @SerializedName("languageCache")
    private String languageCache;
    @SerializedName("profileCache")
    private String profileCache;

    public String getLanguageCache() {
        return languageCache;
    }

    public String getProfileCache() {
        return profileCache;
    }
}
