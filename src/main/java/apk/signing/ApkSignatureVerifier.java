/*
 * Builds the set of APK signature schemes present in a file and checks each one, pooling the
 * outcomes into one list of signer results. The create factory reads the JAR manifest and
 * signature files for v1, and takes v2, v3 and v3.1 blocks from the APK signing block.
 * verifySchemes runs v3, v3.1, v2 and then v1, recording each finished scheme id so the v1 step
 * can be told which newer schemes already ran. The v2 and v3 verifiers get a back-reference to
 * this object so their digest checks go through verifyDigest, which caches outcomes across signers
 * and schemes.
 */
package apk.signing;

import com.peltara.android.apk.file.apksigning.SignatureVerificationException;
import com.peltara.android.apk.file.apksigning.SigningBlockParsingException;
import com.peltara.scan.file.zip.ZipFileInputStream;
import com.peltara.utils.NoSuchEntryException;

import algorithms.SigningAlgorithms;

import apk.ApkFile;
import apkfile.JarSchemeBlock;
import apkfile.JarSignatureSet;

import app.archive.StreamUtils;
import app.archive.ZipEntryFinder;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import provider.SecurityProvider;

import util.DigestKey;

import java.io.IOException;
import java.security.DigestException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.jar.Manifest;

public final class ApkSignatureVerifier {
    public static final Logger logger = LoggerFactory.getLogger(ApkSignatureVerifier.class);
    /**
     * Maps (digest algorithm id, Arrays.hashCode of the expected digest) to the outcome, so the
     * same content digest claimed by several signers or schemes is computed once.
     */
    public final HashMap<DigestKey<Integer, Integer>, Boolean> verityCache = new HashMap<>();
    public final ApkFile apkFile;
    public final Optional<JarSchemeBlock> v1Scheme;
    public final Optional<V2SignerVerifier> v2Scheme;
    public final Optional<V3SignerVerifier> v3Scheme;
    /**
     * Parsed from the same signing block as the v3 scheme, but with scheme number 31 instead of 3.
     */
    public final Optional<V3SignerVerifier> v31Scheme;
    public final Optional<BlockHolder> sourceStamp;

    static {
        // Position 1 puts this provider ahead of all others, so the KeyFactory and Signature
        // lookups below try it first.
        Security.insertProviderAt(new SecurityProvider(), 1);
    }

    public ApkSignatureVerifier(ApkFile apkFile, Optional<JarSchemeBlock> optional, Optional<V2SignerVerifier> optional2, Optional<V3SignerVerifier> optional3, Optional<V3SignerVerifier> optional4, Optional<BlockHolder> optional5) {
        this.apkFile = apkFile;
        this.v1Scheme = optional;
        this.v2Scheme = optional2;
        this.v3Scheme = optional3;
        this.v31Scheme = optional4;
        this.sourceStamp = optional5;
    }

    /**
     * Each scheme is left empty when its data is absent, and the source stamp is kept only when a
     * v2 or v3 block exists.
     */
    public static ApkSignatureVerifier create(ApkFile apkFile) throws IOException, SigningBlockParsingException {
        Optional<JarSchemeBlock> v1Scheme;
        ZipFileInputStream zipStream = null;
        try {
            zipStream = apkFile.openZip();
            Manifest manifest = null;
            try {
                // If the entry is missing, NoSuchEntryException leaves manifest null, and the
                // first stream is closed either way.
                ZipEntryFinder.moveToEntry(zipStream, "META-INF/MANIFEST.MF");
                manifest = new Manifest(zipStream);
            } catch (NoSuchEntryException e) {
                // Without a manifest there is no v1 signature
            } finally {
                zipStream.close();
            }
            if (manifest == null) {
                v1Scheme = Optional.empty();
            } else {
                // A fresh stream is opened because the first one was advanced to the manifest
                // entry and then closed, and the signature set scans the archive from the start.
                zipStream = apkFile.openZip();
                JarSignatureSet jarSignatureSet = new JarSignatureSet();
                jarSignatureSet.load(zipStream);
                // A manifest with no signature files is treated as unsigned for v1.
                if (jarSignatureSet.entries.keySet().isEmpty()) {
                    v1Scheme = Optional.empty();
                } else {
                    JarSchemeBlock jarSchemeBlock = new JarSchemeBlock();
                    jarSchemeBlock.entryDigests = new HashMap<>();
                    jarSchemeBlock.signatures = jarSignatureSet;
                    jarSchemeBlock.manifest = manifest;
                    jarSchemeBlock.apk = apkFile;
                    v1Scheme = Optional.of(jarSchemeBlock);
                }
            }
        } finally {
            StreamUtils.closeQuietly(zipStream);
        }
        Optional<V2SignerVerifier> v2Scheme = Optional.empty();
        Optional<V3SignerVerifier> v3Scheme = Optional.empty();
        Optional<V3SignerVerifier> v31Scheme = Optional.empty();
        if (apkFile.getSigningBlock().isPresent()) {
            ApkSigningBlock2 apkSigningBlock2 = apkFile.getSigningBlock().get();
            v2Scheme = Optional.ofNullable(apkSigningBlock2.getV2Block() != null ? new V2SignerVerifier(apkSigningBlock2.getV2Block(), apkSigningBlock2.zipSections) : null);
            // create may return null when no block for that scheme number exists, and ofNullable
            // turns that into empty.
            v3Scheme = Optional.ofNullable(V3SignerVerifier.create(apkFile.getSigningBlock().get(), 3));
            v31Scheme = Optional.ofNullable(V3SignerVerifier.create(apkFile.getSigningBlock().get(), 31));
        }
        Optional<BlockHolder> sourceStamp = Optional.empty();
        // The v3.1 scheme alone does not qualify the source stamp.
        if (v2Scheme.isPresent() || v3Scheme.isPresent()) {
            Optional<EmptyBlock> optional = apkFile.sourceStamp;
            if (optional.isPresent()) {
                sourceStamp = Optional.of(new BlockHolder(optional.get(), apkFile.file.length()));
            }
        }
        return new ApkSignatureVerifier(apkFile, v1Scheme, v2Scheme, v3Scheme, v31Scheme, sourceStamp);
    }

    /**
     * Schemes run in the fixed order v3, v3.1, v2, v1; the ids placed in verifiedSchemes (3, 31,
     * 2) are what recordVerified sees for each v1 signer.
     */
    public final ArrayList<SignerVerificationResult> verifySchemes() {
        ArrayList<SignerVerificationResult> results = new ArrayList<>();
        HashSet<Integer> verifiedSchemes = new HashSet<>();
        if (this.sourceStamp.isPresent()) {
            // A present source stamp ends verification with a NullPointerException
            this.sourceStamp.get().block.getClass();
            throw null;
        }
        if (this.v3Scheme.isPresent()) {
            V3SignerVerifier v3SignerVerifier = this.v3Scheme.get();
            // Points the v3 verifier's digest checks at verifyDigest, so its cache is shared with
            // the other schemes.
            v3SignerVerifier.digestVerifier = this;
            results.addAll(v3SignerVerifier.verify());
            verifiedSchemes.add(3);
        }
        if (this.v31Scheme.isPresent()) {
            V3SignerVerifier v3SignerVerifier2 = this.v31Scheme.get();
            v3SignerVerifier2.digestVerifier = this;
            results.addAll(v3SignerVerifier2.verify());
            verifiedSchemes.add(31);
        }
        if (this.v2Scheme.isPresent()) {
            V2SignerVerifier v2SignerVerifier = this.v2Scheme.get();
            v2SignerVerifier.signerBlock = this;
            ApkSections apkSections = v2SignerVerifier.zipSections;
            // Structural problems of the ZIP layout are joined into one message, for example a
            // length mismatch plus trailing bytes gives ":Signing block length values in footer
            // and header do not match::Unexpected bytes at the end of the ZIP file:".
            String sectionErrors = apkSections.lengthMismatch ? ":Signing block length values in footer and header do not match:" : "";
            if (apkSections.bytesBetweenEntries) {
                sectionErrors = sectionErrors.concat(":Unexpected bytes found between ZIP entries:");
            }
            if (apkSections.bytesAtEnd) {
                sectionErrors = sectionErrors + ":Unexpected bytes at the end of the ZIP file:";
            }
            ArrayList signers = v2SignerVerifier.signers;
            if (signers.size() > 1) {
                V2SignerVerifier.LOG.info(String.format("More than one V2 schema signature found (%d)", Integer.valueOf(signers.size())));
            }
            Iterator iterator = signers.iterator();
            signerLoop:
            while (iterator.hasNext()) {
                SignerEntry signerEntry = (SignerEntry) iterator.next();
                // Any section error fails every v2 signer at once, before any key or signature is
                // checked.
                if (!sectionErrors.isEmpty()) {
                    v2SignerVerifier.addFailure(signerEntry, sectionErrors);
                    continue;
                }
                ArrayList signatureAlgorithms = signerEntry.digests.digestIds;
                // Ids from the signatures block are deduplicated into a set; only the strongest
                // supported one is verified, and the others are only checked later by list
                // equality.
                Optional<Integer> strongestAlgorithm = SigningAlgorithms.pickStrongestAlgorithm(new HashSet<>(signatureAlgorithms));
                if (!strongestAlgorithm.isPresent()) {
                    v2SignerVerifier.addFailure(signerEntry, "No supported signature algorithm found");
                    continue;
                }
                // The signature bytes stored under the chosen algorithm id in the signer's
                // signatures map.
                byte[] signatureBytes = signerEntry.digests.digestsById.get(strongestAlgorithm.get());
                Optional<String> keyAlgorithm = SigningAlgorithms.getKeyAlgorithm(strongestAlgorithm.get());
                if (!keyAlgorithm.isPresent()) {
                    v2SignerVerifier.addFailure(signerEntry, String.format("Unknown algorithm id: 0x%08X", strongestAlgorithm.get()));
                    continue;
                }
                Optional<DigestKey<String, PSSParameterSpec>> signatureParams = SigningAlgorithms.getSignatureParams(strongestAlgorithm.get());
                if (!signatureParams.isPresent()) {
                    v2SignerVerifier.addFailure(signerEntry, String.format("Unknown algorithm id: 0x%08X", strongestAlgorithm.get()));
                    continue;
                }
                String signatureAlgorithm = signatureParams.get().first;
                AlgorithmParameterSpec algorithmParameterSpec = signatureParams.get().second;
                boolean verified;
                try {
                    // The signer's public key is decoded as an X.509 SubjectPublicKeyInfo for the
                    // key algorithm tied to the chosen id.
                    PublicKey publicKey = KeyFactory.getInstance(keyAlgorithm.get()).generatePublic(new X509EncodedKeySpec(signerEntry.publicKey));
                    Signature signature = Signature.getInstance(signatureAlgorithm);
                    signature.initVerify(publicKey);
                    // Only PSS-based algorithms carry parameters; the others return a null spec
                    // and skip this call.
                    if (algorithmParameterSpec != null) {
                        signature.setParameter(algorithmParameterSpec);
                    }
                    // The whole signed-data block, from offset 0 to its full length, is what the
                    // signature covers.
                    signature.update(signerEntry.signedData.slice(signerEntry.signedData.length, 0L));
                    verified = signature.verify(signatureBytes);
                } catch (NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException | InvalidAlgorithmParameterException | SignatureException e) {
                    // A plain SignatureException means malformed signature data and is not logged;
                    // setup and key problems are logged before the same failure is recorded.
                    if ((e instanceof NoSuchAlgorithmException) || (e instanceof InvalidKeySpecException) || (e instanceof InvalidKeyException) || (e instanceof InvalidAlgorithmParameterException)) {
                        V2SignerVerifier.LOG.error(String.format("Failed to verify %s signature over signed data block", signatureAlgorithm), e);
                    }
                    v2SignerVerifier.addFailure(signerEntry, "Exception occurred while verifying signature over signed data");
                    continue;
                }
                if (!verified) {
                    v2SignerVerifier.addFailure(signerEntry, "Failed to verify signature over signed data block");
                } else if (!signatureAlgorithms.equals(signerEntry.signedData.digests.digestIds)) {
                    v2SignerVerifier.addFailure(signerEntry, "Signature algorithms do not match between signatures and digests blocks");
                } else if (Arrays.equals(((X509Certificate) signerEntry.signedData.certificates.certificates.get(0)).getPublicKey().getEncoded(), signerEntry.publicKey)) {
                    for (Integer digestId : signerEntry.signedData.digests.digestsById.keySet()) {
                        Optional<Integer> digestAlgorithmId = SigningAlgorithms.getDigestAlgorithmId(digestId);
                        // A digest id with no mapped content-digest algorithm fails the signer
                        // just like a mismatching digest; continue signerLoop skips the success
                        // entry.
                        if (!digestAlgorithmId.isPresent() || !v2SignerVerifier.signerBlock.verifyDigest(digestAlgorithmId.get().intValue(), signerEntry.signedData.digests.digestsById.get(digestId), apkSections)) {
                            v2SignerVerifier.addFailure(signerEntry, "One or more digests were not verified");
                            continue signerLoop;
                        }
                    }
                    // Reached only when every digest in the signed data matched; the result is
                    // tagged with scheme number 2.
                    v2SignerVerifier.results.add(new SignerVerificationResult(2, SigningAlgorithms.getContentDigestAlgorithms(signerEntry.digests), signerEntry.signedData.certificates.certificates, Boolean.TRUE, Collections.emptyList()));
                } else {
                    v2SignerVerifier.addFailure(signerEntry, "Public key information found in Signer block does not match the key of the first signing certificate");
                }
            }
            results.addAll(v2SignerVerifier.results);
            verifiedSchemes.add(2);
        }
        if (this.v1Scheme.isPresent()) {
            JarSignatureSet jarSignatureSet = this.v1Scheme.get().signatures;
            // One result is produced per v1 signature file, except when reading its certificate
            // path fails with IOException or CertificateException, where only a log entry is
            // written.
            for (String signatureFile : jarSignatureSet.entries.keySet()) {
                JarSchemeBlock jarSchemeBlock = this.v1Scheme.get();
                Manifest manifest = jarSchemeBlock.manifest;
                Set<String> sectionNames;
                if (manifest != null) {
                    sectionNames = jarSchemeBlock.getSectionNames(manifest);
                } else {
                    sectionNames = Collections.emptySet();
                }
                List certificates = new ArrayList<>();
                try {
                    certificates = jarSignatureSet.getCertPath(signatureFile);
                    // The certificate path is reversed before it is stored in the result.
                    Collections.reverse(certificates);
                    this.v1Scheme.get().recordVerified(signatureFile, verifiedSchemes);
                    // The signer name and error text are built here but not kept in the result
                    Optional.of(signatureFile);
                    Optional.empty();
                    results.add(new SignerVerificationResult(sectionNames, certificates, Boolean.TRUE, Collections.emptyList()));
                } catch (SignatureException e) {
                    // A SignatureException after certificates were read reports them as
                    // unverified, while one thrown before any were read reports an empty list.
                    if (certificates.size() > 0) {
                        Optional.of(signatureFile);
                        Optional.of("Certificate path failed to be verified");
                        results.add(new SignerVerificationResult(sectionNames, certificates, Boolean.FALSE, Collections.emptyList()));
                        continue;
                    }
                    Optional.of(signatureFile);
                    List noCertificates = Collections.EMPTY_LIST;
                    Optional.of("No verifying certificate found");
                    results.add(new SignerVerificationResult(sectionNames, noCertificates, Boolean.FALSE, Collections.emptyList()));
                } catch (IOException | CertificateException e) {
                    logger.error("Exception while retrieving V1 signature information ", e);
                }
            }
        }
        return results;
    }

    /**
     * Ids 1 and 2 are checked by recomputing the content digest, id 3 by comparing a verity root,
     * and any other id is cached as false.
     */
    public final boolean verifyDigest(int algorithmId, byte[] digest, ApkSections apkSections) {
        DigestKey<Integer, Integer> digestKey = new DigestKey<>(Integer.valueOf(algorithmId), Integer.valueOf(Arrays.hashCode(digest)));
        HashMap<DigestKey<Integer, Integer>, Boolean> hashMap = this.verityCache;
        // A cached verdict is returned without touching the file.
        if (hashMap.containsKey(digestKey)) {
            return hashMap.get(digestKey).booleanValue();
        }
        if (algorithmId != 1 && algorithmId != 2) {
            if (algorithmId != 3) {
                hashMap.put(digestKey, Boolean.FALSE);
                logger.error("Unexpected algorithm while verifying signature: " + algorithmId);
                return false;
            }
            try {
                // For id 3 the expected value is derived from the given digest and the APK
                // sections and compared with a freshly computed block-list digest.
                if (Arrays.equals(SigningAlgorithms.verifyVerityDigest(apkSections, digest), BlockListChecker.computeDigest(this.apkFile, apkSections))) {
                    hashMap.put(digestKey, Boolean.TRUE);
                    return true;
                }
            } catch (IOException | NoSuchAlgorithmException | DigestException | SignatureVerificationException e) {
                SigningAlgorithms.log.error("Exception occurred during verity digest verification", e);
            }
            // Both a mismatch and an exception during the verity check end here and are cached as
            // false.
            hashMap.put(digestKey, Boolean.FALSE);
            return false;
        }
        try {
            // Recomputes the digest over the APK sections with the given algorithm and compares it
            // with the expected bytes.
            if (!Arrays.equals(SigningAlgorithms.computeContentDigest(this.apkFile, apkSections, algorithmId), digest)) {
                hashMap.put(digestKey, Boolean.FALSE);
                return false;
            }
            hashMap.put(digestKey, Boolean.TRUE);
            return true;
        } catch (IOException | DigestException e) {
            // This failure is not cached, so a later call with the same key computes the digest
            // again.
            logger.error("Exception while calculating the APK digest ", e);
            return false;
        }
    }
}
