/*
 * Holds a language tag and a name, which Gson writes under languageTag and str; there are no
 * getters, so the values leave the object only through serialization.
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;

public class UserDTO {

    @SerializedName("languageTag")
    private String languageTag;

    @SerializedName("str")
    private String name;

    public UserDTO(String languageTag, String name) {
        this.languageTag = languageTag;
        this.name = name;
    }
}
