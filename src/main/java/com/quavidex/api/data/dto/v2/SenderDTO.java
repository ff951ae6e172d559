package com.quavidex.api.data.dto.v2;

import gz.b_2;

public class SenderDTO {

    @b_2("name")
    private UserDTO user;


    /**
     * Holds the user as given, which may be null.
     */
    public SenderDTO(UserDTO user) {
        this.user = user;
    }

    public UserDTO getUser() {
        return user;
    }
}
