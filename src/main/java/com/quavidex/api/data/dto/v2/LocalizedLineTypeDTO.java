package com.quavidex.api.data.dto.v2;

import gz.b_2;

/**
 * All three values are fixed at construction, and any of them may be null.
 */
public class LocalizedLineTypeDTO {

    /**
     * The blank line below does not detach this annotation; it still applies to typeId.
     */
    @b_2("typeId")

    private String typeId;
    @b_2("lineTypeDisplayName")
    private TranslatedStringDTO lineTypeDisplayName;

    @b_2("lineTypeMessage")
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
