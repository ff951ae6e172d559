/*
 * Holds the identity part of a feedback payload: a feedback type stored as text, plus a display
 * name and a name, which can be set after construction.
 */
package com.quavidex.api.data.dto.v2;

import com.quavidex.api.data.dto.dtoenum.FeedbackType;

import com.google.gson.annotations.SerializedName;

public class FeedbackIdentityDTO {

    @SerializedName("feedbackType")
    private String feedbackType;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("name")
    private String name;


    /**
     * Defaults the type to incorrect and leaves both names null until the setters fill them.
     */
    public FeedbackIdentityDTO() {
        this.feedbackType = "incorrect";
    }

    /**
     * Stores the enum's toString text, so a null feedbackType throws a NullPointerException. No
     * setter exists for the type, so it is fixed from here on.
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
