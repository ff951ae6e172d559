/*
 * Gson fills these classes from a reports answer: the outer list comes from the "reports" field,
 * and each element is a ReportDTO read from its three named fields. createdAt stays the text that
 * was sent.
 */
package com.quavidex.api.data.dto.report;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What users reported about one number (ReportsApi.getPhoneReports): each report's category,
 * comment and time.
 */
public class ReportsListDTO {

    /**
     * Stays null when the answer has no "reports" field, because nothing gives it a default.
     */
    @SerializedName("reports")
    private List<ReportDTO> reports;

    public List<ReportDTO> getReports() {
        return reports;
    }

    /**
     * Static, so Gson can build it without an outer instance. categoryId reads as 0 when the field
     * is absent.
     */
    public static class ReportDTO {
        @SerializedName("categoryId")
        private int categoryId;
        @SerializedName("comment")
        private String comment;
        @SerializedName("createdAt")
        private String createdAt;

        public int getCategoryId() {
            return categoryId;
        }

        public String getComment() {
            return comment;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
