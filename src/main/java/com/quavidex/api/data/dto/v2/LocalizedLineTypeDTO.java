/*
 * Holds localized line-type details: a type id, plus a translated display name and message. All
 * three are set only by the constructor.
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;

public class LocalizedLineTypeDTO {

    /**
     * The blank line below does not detach the annotation; it still applies to typeId, which is
     * written under the key typeId.
     */
    @SerializedName("typeId")

    private String typeId;
    @SerializedName("lineTypeDisplayName")
    private TranslatedStringDTO lineTypeDisplayName;

    @SerializedName("lineTypeMessage")
    private TranslatedStringDTO lineTypeMessage;

    public LocalizedLineTypeDTO(String typeId, TranslatedStringDTO lineTypeDisplayName, TranslatedStringDTO lineTypeMessage) {
        this.typeId = typeId;
        this.lineTypeDisplayName = lineTypeDisplayName;
        this.lineTypeMessage = lineTypeMessage;
    }


    public TranslatedStringDTO getLineTypeDisplayName() {
        return lineTypeDisplayName;
    }

    public TranslatedStringDTO getLineTypeMessage() {
        return lineTypeMessage;
    }

    public String getTypeId() {
        return typeId;
    }
}
