package com.quavidex.api.data.dto.v2;

import com.quavidex.api.data.dto.report.SpamReportCommentDTO;

import gz.b_2;

/**
 * Groups the three parts of one piece of feedback. Each part is fixed at construction and may be
 * null.
 */
public class FeedbackDTO {

    @b_2("comment")
    private SpamReportCommentDTO comment;

    @b_2("reputation")
    private FeedbackReputationDTO reputation;

    @b_2("identity")
    private FeedbackIdentityDTO identity;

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
