/*
 * Records how and where an APK is installed, as a Gson-serializable value. Every field except
 * installIntentObserved is final, so only that flag can change after construction, and
 * InstallIntentExaminationPhase sets it. Both constructors start the two observation flags at
 * false. equals, hashCode and toString cover every field, so flipping installIntentObserved
 * changes both equality and the hash.
 */
package app.verification;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import com.google.gson.annotations.SerializedName;

/**
 * Metadata about a given APK installation on the device.
 */
public final class InstallationDetails
{
    /**
     * Installer package name, or null when the helper could not determine it.
     */
    @SerializedName("installer")
    public final String installer;

    /**
     * Copied from PackageInfo.firstInstallTime, in milliseconds since the epoch as Android reports
     * it.
     */
    @SerializedName("first_install_time")
    public final long firstInstallTime;

    @SerializedName("last_update_time")
    public final long lastUpdateTime;

    @SerializedName("source_dir")
    public final String sourceDir;

    @SerializedName("public_source_dir")
    public final String publicSourceDir;

    /**
     * The ApplicationInfo.flags bit mask, stored without interpretation.
     */
    @SerializedName("flags")
    public final int flags;

    @SerializedName("enabled")
    public final boolean enabled;

    @SerializedName("odex")
    public final boolean odex;

    @SerializedName("classes_dex")
    public final boolean classesDex;

    /**
     * Both constructors set this to false, and because it is final, objects they build keep that
     * value.
     */
    @SerializedName("install_observed")
    public final boolean installObserved;

    /**
     * The only mutable field; InstallIntentExaminationPhase sets it to true on an existing
     * instance.
     */
    @SerializedName("install_intent_observed")
    public boolean installIntentObserved;

    /**
     * Sets zero and false defaults for every field; used when no values are passed, such as by a
     * deserializer.
     */
    public InstallationDetails()
    {
        installer = null;
        firstInstallTime = 0L;
        lastUpdateTime = 0L;
        sourceDir = null;
        publicSourceDir = null;
        flags = 0;
        enabled = false;
        odex = false;
        classesDex = false;
        installObserved = false;
        installIntentObserved = false;
    }

    /**
     * Takes values for every field except the two observation flags, which start at false.
     */
    public InstallationDetails(final String installer,
                               final long firstInstallTime,
                               final long lastUpdateTime,
                               final String sourceDir,
                               final String publicSourceDir,
                               final int flags,
                               final boolean enabled,
                               final boolean odex,
                               final boolean classesDex)
    {
        this.installer = installer;
        this.firstInstallTime = firstInstallTime;
        this.lastUpdateTime = lastUpdateTime;
        this.sourceDir = sourceDir;
        this.publicSourceDir = publicSourceDir;
        this.flags = flags;
        this.enabled = enabled;
        this.odex = odex;
        this.classesDex = classesDex;
        this.installObserved = false;
        this.installIntentObserved = false;
    }

    @Override
    public boolean equals(final Object other)
    {
        if (other == null)
        {
            return false;
        }

        if (other == this)
        {
            return true;
        }

        // Requires an exact class match; the class is final, so this check excludes only unrelated
        // types.
        if (other.getClass() != InstallationDetails.class)
        {
            return false;
        }

        final InstallationDetails rhs = (InstallationDetails) other;

        // Compares every field, so instances that differ only in installIntentObserved are
        // unequal.
        return new EqualsBuilder()
                .append(installer, rhs.installer)
                .append(firstInstallTime, rhs.firstInstallTime)
                .append(lastUpdateTime, rhs.lastUpdateTime)
                .append(sourceDir, rhs.sourceDir)
                .append(publicSourceDir, rhs.publicSourceDir)
                .append(flags, rhs.flags)
                .append(enabled, rhs.enabled)
                .append(odex, rhs.odex)
                .append(classesDex, rhs.classesDex)
                .append(installObserved, rhs.installObserved)
                .append(installIntentObserved, rhs.installIntentObserved)
                .isEquals();
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields as equals, so equal instances get the same hash.
        return new HashCodeBuilder()
                .append(installer)
                .append(firstInstallTime)
                .append(lastUpdateTime)
                .append(sourceDir)
                .append(publicSourceDir)
                .append(flags)
                .append(enabled)
                .append(odex)
                .append(classesDex)
                .append(installObserved)
                .append(installIntentObserved)
                .toHashCode();
    }

    @Override
    public String toString()
    {
        // String fields are wrapped in single quotes, so a null installer prints as 'null'.
        return "InstallationDetails{"
                + "mClassesDex="
                + classesDex
                + ", mInstaller='"
                + installer
                + '\''
                + ", mFirstInstallTime="
                + firstInstallTime
                + ", mLastUpdateTime="
                + lastUpdateTime
                + ", mSourceDir='"
                + sourceDir
                + '\''
                + ", mPublicSourceDir='"
                + publicSourceDir
                + '\''
                + ", mFlags="
                + flags
                + ", mEnabled="
                + enabled
                + ", mOdex="
                + odex
                + ", mInstallObserved="
                + installObserved
                + ", mInstallIntentObserved="
                + installIntentObserved
                + '}';
    }
}
