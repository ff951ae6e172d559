/*
 * Turns the signing certificates reported in a PackageInfo into CertificateChain values. Each
 * signature is decoded as an X.509 certificate. A single certificate becomes a one-element chain,
 * while several are linked by matching each certificate's issuer name to another's subject name. A
 * chain starts from a certificate whose subject issues no other certificate in the set and is
 * followed upward until no issuer is found or a self-issued certificate is reached. Duplicate
 * subject names, loops and certificates left out of every chain make it throw; each certificate in
 * a chain is finally reduced to SHA-1 digests of its public key and signature.
 */
package app.verification;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.peltara.newsroom.crypto.CircularCertificateChainException;
import com.peltara.newsroom.crypto.DuplicateSubjectNameException;
import com.peltara.shaded.slf4j.Logger;

import app.archive.StreamUtils;
import app.crypto.HashUtils;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.verification.CertificateChain.CertificateIdentifier;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Has no instance fields, so any instance, such as the one MetadataParserServices creates, carries
 * no state.
 */
public final class CertificateChainParser
{
    public static final Logger logger = LoggerFactory.getLogger(CertificateChainParser.class.getName());

    /**
     * Returns an empty list when the package has no signatures. Otherwise it returns one chain per
     * starting certificate, each ordered from the topmost issuer found down to the starting
     * certificate. Throws CertificateException for undecodable signatures,
     * DuplicateSubjectNameException or CircularCertificateChainException for inconsistent sets,
     * and NoSuchAlgorithmException if SHA-1 is unavailable.
     */
    public static ArrayList<CertificateChain> buildCertificateChains(final PackageInfo packageInfo)
            throws GeneralSecurityException, IOException
    {
        final ArrayList<CertificateChain> certificateChains = new ArrayList<>();

        // Signatures may be missing
        if (packageInfo.signatures == null)
        {
            logger.error("No signatures for " + packageInfo.packageName);
            return certificateChains;
        }

        // One factory decodes every signature in the loop below.
        final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

        final ArrayList<X509Certificate> certificates = new ArrayList<>();

        final Signature[] signatures = packageInfo.signatures;

        for (final Signature signature : signatures)
        {
            // Each Signature holds the encoded certificate bytes, which are read through an
            // in-memory stream.
            final ByteArrayInputStream byteArrayInputStream =
                    new ByteArrayInputStream(signature.toByteArray());

            try
            {
                // Throws CertificateException
                final X509Certificate certificate = (X509Certificate)
                        certificateFactory.generateCertificate(byteArrayInputStream);
                certificates.add(certificate);
            }
            finally
            {
                // Closes the stream even when decoding throws, and the method then exits with that
                // exception.
                StreamUtils.closeQuietly(byteArrayInputStream);
            }
        }

        final Collection<List<X509Certificate>> androidCertificateChains;
        // A lone certificate skips the name map, the loop checks and the leftover check, whatever
        // its issuer.
        if (certificates.size() == 1)
        {
            androidCertificateChains =
                    Collections.<List<X509Certificate>>singletonList(
                            Collections.singletonList(certificates.iterator().next())
                    );
        }
        else
        {
            final HashSet<X509Certificate> recursedCertificates = new HashSet<>();
            // Subject names index the certificates so that an issuer name can be resolved to the
            // certificate that issued it.
            final HashMap<String, X509Certificate> certificatesBySubjectName = new HashMap<>();

            for (final X509Certificate certificate : certificates)
            {
                // getName returns the full distinguished name string, which is the key for every
                // lookup here.
                final String commonName = certificate.getSubjectX500Principal().getName();
                // throw an exception if there is more than one certificate with the same subject
                // name.
                if (certificatesBySubjectName.containsKey(commonName))
                {
                    throw new DuplicateSubjectNameException(commonName);
                }
                certificatesBySubjectName.put(commonName, certificate);
            }

            final ArrayList<List<X509Certificate>> newAndroidCertificateChains =
                    new ArrayList<>();

            final ArrayList<X509Certificate> rootCertificates = new ArrayList<>();
            // Collects the issuer names of certificates that are not self-issued; a self-issued
            // certificate's own name is left out so that it can still start a chain.
            final HashSet<String> set = new HashSet<>();

            for (final X509Certificate certificate : certificates)
            {
                if (!certificate.getSubjectX500Principal().getName()
                        .equals(certificate.getIssuerX500Principal().getName()))
                {
                    set.add(certificate.getIssuerX500Principal().getName());
                }
            }
            for (final X509Certificate certificate : certificates)
            {
                // A certificate whose subject issues no other certificate in the set starts a
                // chain. Example: A issued by B, B by C, and C by itself gives issuer names {B,
                // C}, so only A starts a chain.
                if (!set.contains(certificate.getSubjectX500Principal().getName()))
                {
                    rootCertificates.add(certificate);
                }
            }

            for (final X509Certificate rootCertificate : rootCertificates)
            {
                final LinkedList<X509Certificate> linkedList = new LinkedList<>();

                // Inserting at index 0 keeps the most recently found issuer at the front, so the
                // finished list reads from the top issuer down to the start.
                linkedList.add(0, rootCertificate);
                recursedCertificates.add(rootCertificate);
                // A self-issued starting certificate forms a chain of one.
                if (!rootCertificate.getSubjectX500Principal().getName()
                        .equals(rootCertificate.getIssuerX500Principal().getName()))
                {
                    X509Certificate issuerCertificate =
                            certificatesBySubjectName.get(
                                    rootCertificate.getIssuerX500Principal().getName()
                            );

                    while (true)
                    {
                        // No certificate matching this issuer was found, done
                        if (issuerCertificate == null)
                        {
                            break;
                        }

                        // The chain contains a loop
                        if (linkedList.contains(issuerCertificate))
                        {
                            throw new CircularCertificateChainException();
                        }

                        linkedList.add(0, issuerCertificate);
                        // Marks the certificate as reached for the leftover check below; a shared
                        // issuer can appear in several chains.
                        recursedCertificates.add(issuerCertificate);

                        // The issuer is its own issuer, done
                        if (issuerCertificate.getSubjectX500Principal().getName().equals(
                                issuerCertificate.getIssuerX500Principal().getName()))
                        {
                            break;
                        }

                        // Continuing the example, after A the walk adds B, then C, and stops at C
                        // because it is self-issued, giving [C, B, A].
                        issuerCertificate = certificatesBySubjectName.get(
                                issuerCertificate.getIssuerX500Principal().getName()
                        );
                    }
                }

                newAndroidCertificateChains.add(linkedList);
            }
            androidCertificateChains = newAndroidCertificateChains;

            // Assume that any certificate not processed above is in a circular chain
            final int leftoverCerts = certificates.size() - recursedCertificates.size();
            if (leftoverCerts > 0)
            {
                throw new CircularCertificateChainException();
            }
        }

        for (final List<X509Certificate> androidChain : androidCertificateChains)
        {
            final ArrayList<CertificateIdentifier> identifierChain = new ArrayList<>();
            for (final X509Certificate certificate : androidChain)
            {
                // Throws NoSuchAlgorithmException
                final CertificateIdentifier identifier = new CertificateIdentifier(
                        HashUtils.getDigest(HashUtils.HashAlgorithm.SHA1)
                                .digest(certificate.getPublicKey().getEncoded()),
                        HashUtils.getDigest(HashUtils.HashAlgorithm.SHA1)
                                .digest(certificate.getSignature())
                );

                identifierChain.add(identifier);
            }

            // Wraps the identifiers read-only before CertificateChain copies them into its array.
            certificateChains.add(new CertificateChain(
                    Collections.unmodifiableList(identifierChain)));
        }

        return certificateChains;
    }
}
