package app.verification;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import app.archive.HexCodec;
import serialization.SerializedName;
import threat.model.ThreatRecord;

/**
 * The profile of a single APK file, belonging to the app. Those are serialized
 * using Gson.
 */
public final class ApkProfile {

    /**
     * Gson serialized member of sha1. Contains the SHA1 of the APK.
     */
    @SerializedName(value = "sha1")
    public final byte[] sha1;

    /**
     * Gson serialized member of size. Contains the size of the APK file in bytes.
     */
    @SerializedName(value = "size")
    public final Long size;

    /**
     * Gson serialized member of app name. Contains the display name for the app
     * that this APK belongs to.
     */
    @SerializedName(value = "app_name")
    public final String appName;

    /**
     * Gson serialized member of parsed metadata.
     */
    @SerializedName(value = "parsed_metadata")
    public final ParsedMetadata parsedMetadata;

    /**
     * Gson serialized member of installation details.
     */
    @SerializedName(value = "installation_details")
    public final InstallationDetails installationDetails;

    /**
     * Gson serialized member of the effective assessment id.
     */
    @SerializedName(value = "effective_assessment_id")
    public final long effectiveAssessmentId;

    /**
     * Gson serialized member of the assessments of this APK.
     */
    @SerializedName(value = "assessments")
    public final List<ThreatRecord> assessments;

    /**
     * App Bundle splits of this APK; empty rather than null when built by the no-argument
     * constructor.
     */
    @SerializedName(value = "splits")
    public final List<AppBundleSplitProfile> splits;

    /**
     * Used by Gson: fields missing from the JSON keep these defaults, so size is 0 and both lists
     * are empty rather than null.
     */
    public ApkProfile() {
        sha1 = null;
        size = 0L;
        appName = null;
        parsedMetadata = null;
        installationDetails = null;
        effectiveAssessmentId = 0L;
        assessments = Collections.emptyList();
        splits =  Collections.emptyList();
    }

    /**
     * effectiveAssessmentId is not a parameter; both constructors set it to 0. assessments and
     * splits must be non-null, because equals calls their equals directly.
     */
    public ApkProfile(byte[] sha1, Long size, String appName, ParsedMetadata parsedMetadata,
                       InstallationDetails installationDetails, List<ThreatRecord> assessments,
                       List<AppBundleSplitProfile> splits) {
        this.sha1 = sha1;
        this.size = size;
        this.appName = appName;
        this.parsedMetadata = parsedMetadata;
        this.installationDetails = installationDetails;
        this.effectiveAssessmentId = 0;
        this.assessments = assessments;
        this.splits = splits;
    }

    /**
     * Returns a copy, so changes to the result do not reach this profile.
     */
    public byte[] getSha1() {
        return sha1 == null ? null : sha1.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o == this) {
            return true;
        }

        if (o.getClass() != getClass()) {
            return false;
        }

        ApkProfile profile = (ApkProfile) o;
        // EqualsBuilder compares the sha1 arrays by content, so equal hashes held in different
        // arrays still match.
        return new EqualsBuilder().append(sha1, profile.sha1)
                .append(size, profile.size)
                .append(appName, profile.appName)
                .append(parsedMetadata, profile.parsedMetadata)
                .append(installationDetails, profile.installationDetails)
                .append(effectiveAssessmentId, profile.effectiveAssessmentId)
                .isEquals() &&
                assessments.equals(profile.assessments) &&
                splits.equals(profile.splits);
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder hashes sha1 by content, in line with equals, and covers every field that
        // equals compares.
        return new HashCodeBuilder().append(sha1)
                .append(size)
                .append(appName)
                .append(parsedMetadata)
                .append(installationDetails)
                .append(effectiveAssessmentId)
                .append(assessments)
                .append(splits)
                .toHashCode();
    }

    /**
     * Useful when you want to put the object into either an exception or a log message.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ApkProfile{");
        sb.append("mSha1=").append(HexCodec.encodeToString(sha1));
        sb.append(", mSize=").append(size);
        sb.append(", mAppName=").append(appName);
        sb.append(", mParsedMetadata=").append(parsedMetadata);
        sb.append(", mInstallationDetails=").append(installationDetails);
        sb.append(", mEffectiveAssessmentId=").append(effectiveAssessmentId);
        sb.append(", mAssessments=").append(assessments);
        sb.append(", mSplits=").append(splits);
        sb.append('}');
        return sb.toString();
    }
    /**
     * Mutable collector filled in by the examination phases; its fields are public and assigned
     * directly.
     */
    public static final class ApkProfileBuilder {
        public byte[] sha1;
        public Long size;
        public String appName;
        public ParsedMetadata parsedMetadata;
        public InstallationDetails installationDetails;
        public List<ThreatRecord> assessments;
        public List<AppBundleSplitProfile> splits;

        /**
         * Stores a copy so later changes to the caller's array do not alter the recorded hash;
         * null stays null.
         */
        public void setSha1(byte[] sha1) {
            this.sha1 = (sha1 == null) ? null : sha1.clone();
        }
    }
}
