package app.verification;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import serialization.SerializedName;

/**
 * The profile of an App Bundle split.
 */
public final class AppBundleSplitProfile {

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
     * Gson serialized member of split name. Contains the app bundle split name
     * that this APK belongs to.
     */
    @SerializedName(value = "split_name")
    public final String splitName;

    /**
     * Private install path of the split; an empty string when the platform gives no split source
     * paths.
     */
    @SerializedName(value = "split_source_dir")
    public final String splitSourceDir;

    /**
     * Public path of the split; it is used to read the file size and to probe for odex and
     * classes.dex.
     */
    @SerializedName(value = "split_public_source_dir")
    public final String splitPublicSourceDir;

    /**
     * Flag for odex information of this APK file.
     */
    @SerializedName(value = "odex")
    public final boolean odex;

    /**
     * Whether ApkInspector found classes.dex in the split; false when no public path is known.
     */
    @SerializedName(value = "classes_dex")
    public final boolean classesDex;

    /**
     * Used by Gson: fields missing from the JSON keep these defaults, with size 0 rather than
     * null.
     */
    public AppBundleSplitProfile() {
        sha1 = null;
        size = 0L;
        splitName = null;
        splitSourceDir = null;
        splitPublicSourceDir = null;
        odex = false;
        classesDex = false;
    }

    /**
     * sha1 is stored as given, without copying.
     */
    public AppBundleSplitProfile(byte[] sha1, Long size, String splitName,
                                 String splitSourceDir, String splitPublicSourceDir,
                                 boolean odex, boolean classesDex) {

        this.sha1 = sha1;
        this.size = size;
        this.splitName = splitName;
        this.splitSourceDir = splitSourceDir;
        this.splitPublicSourceDir = splitPublicSourceDir;
        this.odex = odex;
        this.classesDex = classesDex;
    }

    /**
     * EqualsBuilder compares sha1 by content and the boxed size with equals, so equal values held
     * in different objects match.
     */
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

        AppBundleSplitProfile profile = (AppBundleSplitProfile) o;
        return new EqualsBuilder().append(sha1, profile.sha1)
                .append(size, profile.size)
                .append(splitName, profile.splitName)
                .append(splitSourceDir, profile.splitSourceDir)
                .append(splitPublicSourceDir, profile.splitPublicSourceDir)
                .append(odex, profile.odex)
                .append(classesDex, profile.classesDex)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(sha1).append(sha1)
                .append(splitName)
                .append(splitSourceDir)
                .append(splitPublicSourceDir)
                .append(odex)
                .append(classesDex).toHashCode();
    }

    /**
     * Useful when you want to put the object into either an exception or a log message.
     */
    @Override
    public String toString() {
        return "AppBundleSplitProfile{" +
                "  mSha1=" + sha1 +
                ", mSize=" + size +
                ", mSplitName=" + splitName +
                ", mSplitPublicSourceDir=" + splitPublicSourceDir +
                ", mSplitSourceDir=" + splitSourceDir +
                ", mOdex=" + odex +
                ", mClassesDex=" + classesDex +
                '}';
    }
}
