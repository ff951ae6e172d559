/*
 * Groups the three parts of one feedback payload: a comment, a reputation part and an identity
 * part, written by Gson under comment, reputation and identity. All three come from the
 * constructor and can only be read afterwards.
 */
package com.quavidex.api.data.dto.v2;

import com.quavidex.api.data.dto.report.SpamReportCommentDTO;

import com.google.gson.annotations.SerializedName;

public class FeedbackDTO {

    @SerializedName("comment")
    private SpamReportCommentDTO comment;

    @SerializedName("reputation")
    private FeedbackReputationDTO reputation;

    @SerializedName("identity")
    private FeedbackIdentityDTO identity;

    /**
     * Stores the references as passed; any part may be null, and Gson then leaves that key out by
     * default.
     */
    public FeedbackDTO(SpamReportCommentDTO comment, FeedbackReputationDTO reputation, FeedbackIdentityDTO identity) {
        this.comment = comment;
        this.reputation = reputation;
        this.identity = identity;
    }

    public SpamReportCommentDTO getComment() {
        return comment;
    }

    public FeedbackIdentityDTO getIdentity() {
        return identity;
    }

    public FeedbackReputationDTO getReputation() {
        return reputation;
    }
}
