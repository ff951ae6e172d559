/*
 * Holds one user, which Gson writes under the key name rather than user.
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;

public class SenderDTO {

    @SerializedName("name")
    private UserDTO user;


    public SenderDTO(UserDTO user) {
        this.user = user;
    }

    public UserDTO getUser() {
        return user;
    }
}
