package com.quavidex.api.data.dto.v2;

import com.quavidex.api.data.dto.dtoenum.FeedbackType;

import gz.b_2;

public class FeedbackIdentityDTO {

    @b_2("feedbackType")
    private String feedbackType;

    @b_2("displayName")
    private String displayName;

    @b_2("name")
    private String name;


    /**
     * Sets feedbackType to "incorrect" and leaves both names null until their setters are called.
     */
    public FeedbackIdentityDTO() {
        this.feedbackType = "incorrect";
    }

    /**
     * feedbackType must be non-null. Only its toString form is kept, and there is no setter to
     * change it later.
     */
    public FeedbackIdentityDTO(FeedbackType feedbackType, String displayName, String name) {
        this.feedbackType = feedbackType.toString();
        this.displayName = displayName;
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public String getName() {
        return name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
