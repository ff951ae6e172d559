/*
 * Holds an ordered array of certificate identifiers as a Gson-serializable value, where each
 * identifier is a pair of SHA-1 digests of a certificate's public key and signature.
 * CertificateChainParser builds these from an app's signing certificates, and ParsedMetadata
 * stores an array of them. Equality and hashing compare the identifier arrays element by element,
 * and each identifier compares its two digests by content, so two chains built from the same
 * certificates in the same order are equal.
 */
package app.verification;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import app.archive.HexCodec;
import com.google.gson.annotations.SerializedName;

/**
 * A container for a chain of certificate identifiers.
 */
public final class CertificateChain
{
    /**
     * Order follows the list given to the constructor; the parser puts the topmost issuer it found
     * first and the starting certificate last.
     */
    @SerializedName("certificate_identifiers")
    public final CertificateIdentifier[] certificateIdentifiers;

    /**
     * Leaves the array null; this form is used when an instance is created without a list, such as
     * by a deserializer.
     */
    public CertificateChain()
    {
        certificateIdentifiers = null;
    }

    public CertificateChain(final List<CertificateIdentifier> identifiers)
    {
        // Copies the list into a new array sized to it, so later changes to the list do not change
        // this chain; a null list throws NullPointerException.
        certificateIdentifiers = identifiers.toArray(
                new CertificateIdentifier[identifiers.size()]
        );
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

        // Requires the exact class, so only another CertificateChain can be equal.
        if (other.getClass() != CertificateChain.class)
        {
            return false;
        }

        final CertificateChain rhs = (CertificateChain) other;

        // EqualsBuilder compares object arrays element by element using each
        // CertificateIdentifier's equals, and treats two null arrays as equal.
        return new EqualsBuilder().append(this.certificateIdentifiers, rhs.certificateIdentifiers)
                .isEquals();
    }

    @Override
    public int hashCode()
    {
        // Hashes the array's elements rather than its identity, matching the element-wise
        // comparison in equals.
        return new HashCodeBuilder().append(this.certificateIdentifiers).toHashCode();
    }

    @Override
    public String toString()
    {
        return "CertificateChain{"
                + "mCertificateIdentifiers="
                + certificateIdentifiers
                + '}';
    }

    /**
     * Container for an identifier of a certificate.
     */
    public static final class CertificateIdentifier
    {
        /**
         * Digest of the encoded public key as computed by the parser (20 bytes when set by it), or
         * null.
         */
        @SerializedName("public_key_sha1")
        public final byte[] publicKeySha1;

        /**
         * Digest of the certificate's raw signature bytes, or null.
         */
        @SerializedName("signature_sha1")
        public final byte[] signatureSha1;

        /**
         * Both digests stay null in this form.
         */
        public CertificateIdentifier()
        {
            publicKeySha1 = null;
            signatureSha1 = null;
        }

        /**
         * Constructs the certificate identifier given the SHA-1 hashes of the public key and signature of a
         * certificate.
         */
        public CertificateIdentifier(final byte[] publicKeySha1,
                                     final byte[] signatureSha1)
        {
            // Clones each array so the caller can reuse or change its buffer without altering this
            // identifier; null stays null.
            this.publicKeySha1 = publicKeySha1 == null ? null : publicKeySha1.clone();
            this.signatureSha1 = signatureSha1 == null ? null : signatureSha1.clone();
        }

        @Override
        public boolean equals(final Object other)
        {
            if (this == other)
            {
                return true;
            }

            if (other == null)
            {
                return false;
            }

            if (other.getClass() != CertificateIdentifier.class)
            {
                return false;
            }

            final CertificateIdentifier rhs = (CertificateIdentifier) other;

            // Arrays.equals compares byte content, and two null arrays count as equal.
            if (!Arrays.equals(this.publicKeySha1, rhs.publicKeySha1))
            {
                return false;
            }

            if (!Arrays.equals(this.signatureSha1, rhs.signatureSha1))
            {
                return false;
            }

            return true;
        }

        /**
         * Hashes both digests by content, which is consistent with the Arrays.equals checks in
         * equals.
         */
        @Override
        public int hashCode()
        {
            // CHECKSTYLE:OFF
            return new HashCodeBuilder(5527, 2803).append(this.publicKeySha1)
                    .append(this.signatureSha1).toHashCode();
            // CHECKSTYLE:ON
        }

        @Override
        public String toString()
        {
            // Prints both digests as hex through HexCodec instead of printing array identities.
            return "CertificateIdentifier{"
                    + "mPublicKeySha1="
                    + HexCodec.encodeToString(publicKeySha1)
                    + ", mSignatureSha1="
                    + HexCodec.encodeToString(signatureSha1)
                    + '}';
        }
    }
}
