/*
 * Holds the reputation part of a feedback payload: a feedback type stored as text and an integer
 * category.
 */
package com.quavidex.api.data.dto.v2;

import com.quavidex.api.data.dto.dtoenum.FeedbackType;

import com.google.gson.annotations.SerializedName;

public class FeedbackReputationDTO {

    @SerializedName("feedbackType")
    private String feedbackType;

    @SerializedName("category")
    private int category;

    /**
     * Defaults to the type incorrect with category 1; only the category can be changed later
     * through setCategory.
     */
    public FeedbackReputationDTO() {

        this.feedbackType = "incorrect";
        this.category = 1;
    }

    /**
     * A null feedbackType throws a NullPointerException at toString, and category is stored with
     * no range check.
     */
    public FeedbackReputationDTO(FeedbackType feedbackType, int category) {
        this.feedbackType = feedbackType.toString();
        this.category = category;
    }

    public int getCategory() {
        return category;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setCategory(int category) {
        this.category = category;
    }


}
