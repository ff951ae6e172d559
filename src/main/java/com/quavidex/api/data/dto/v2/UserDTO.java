package com.quavidex.api.data.dto.v2;

import gz.b_2;

public class UserDTO {

    @b_2("languageTag")
    private String languageTag;

    @b_2("str")
    private String name;

    /**
     * Both values are fixed at construction and may be null.
     */
    public UserDTO(String languageTag, String name) {
        this.languageTag = languageTag;
        this.name = name;
    }
}
