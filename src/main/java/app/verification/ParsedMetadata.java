/*
 * Stores an app's package name, version code, version name and certificate chains as a
 * Gson-serializable value. The collection constructor copies the chains into an array. equals and
 * hashCode compare that array element by element along with the other three fields, so equality
 * depends on chain order.
 */
package app.verification;

import java.util.Collection;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import com.google.gson.annotations.SerializedName;

/**
 * Contains the parsed metadata found in a given app.
 */
public final class ParsedMetadata
{
    /**
     * One entry per chain the parser built, or empty when parsing failed; it is null only through
     * the no-argument constructor.
     */
    @SerializedName("certificate_chains")
    public final CertificateChain[] certificateChains;

    @SerializedName("package_name")
    public final String packageName;

    /**
     * Integer version code as read from PackageInfo.versionCode.
     */
    @SerializedName("version_code")
    public final int versionCode;

    @SerializedName("version_name")
    public final String versionName;

    public ParsedMetadata()
    {
        certificateChains = null;
        packageName = null;
        versionCode = 0;
        versionName = null;
    }

    public ParsedMetadata(final String packageName,
                          final int versionCode,
                          final String versionName,
                          final Collection<CertificateChain> chains)
    {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        // Copies the chains into a new array; a null collection throws NullPointerException.
        certificateChains = chains.toArray(new CertificateChain[chains.size()]);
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

        if (other.getClass() != ParsedMetadata.class)
        {
            return false;
        }

        final ParsedMetadata rhs = (ParsedMetadata) other;

        // Arrays are compared by content, using CertificateChain.equals for each element.
        return new EqualsBuilder().append(this.packageName, rhs.packageName)
                .append(this.versionCode, rhs.versionCode)
                .append(this.versionName, rhs.versionName)
                .append(this.certificateChains, rhs.certificateChains)
                .isEquals();
    }

    @Override
    public int hashCode()
    {
        // Uses the same four fields as equals, with the array hashed by content.
        return new HashCodeBuilder().append(packageName)
                .append(versionCode)
                .append(versionName)
                .append(certificateChains)
                .toHashCode();
    }

    @Override
    public String toString()
    {
        return "ParsedMetadata{"
                + "mPackageName='"
                + packageName
                + '\''
                + ", mVersionCode="
                + versionCode
                + ", mVersionName='"
                + versionName
                + '\''
                + ", mCertificateChains="
                + certificateChains
                + '}';
    }
}
