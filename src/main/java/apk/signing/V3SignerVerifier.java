/*
 * Verifies the signers of a V3 or V3.1 scheme block taken from an ApkSigningBlock2. create picks
 * the block for version 3 or 31 and returns null for any other version or a missing block; the
 * constructor has the block's signers parsed and takes its signer list and SDK-range pairs. verify
 * checks the ZIP layout flags and SDK ranges, then for each signer checks the signature over
 * signed data, the SDK bounds, the algorithm list and the public key, then any proof-of-rotation
 * and the content digests. digestVerifier must be set before verify reaches the digest check, and
 * each signer that finishes adds one result to results.
 */
package apk.signing;

import apk.signing2.PairIdComparator;
import apk.signing2.SignatureAlgorithms;
import com.peltara.android.apk.file.apksigning.SigningBlockParsingException;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import util.DigestKey;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

public final class V3SignerVerifier {
    public static final Logger LOG = LoggerFactory.getLogger(V3SignerVerifier.class);
    /**
     * Checks content digests in verify; the constructor does not set it.
     */
    public ApkSignatureVerifier digestVerifier;
    /**
     * Never cleared, so a second verify call appends another set of results.
     */
    public final ArrayList results;
    /**
     * Min/max SDK pairs (DigestKey first and second) taken by reference from the block's
     * signerPairs; verify sorts this list in place, which reorders the block's list too.
     */
    public final ArrayList sdkRanges;
    public final ArrayList signers;
    /**
     * 3 or 31 when built by create; it is passed to each result, whose constructor drops it.
     */
    public final int signatureVersion;
    public final ApkSections zipSections;

    public V3SignerVerifier(SchemeBlock v3Block, ApkSections zipSections, int signatureVersion) throws SigningBlockParsingException {
        this.results = new ArrayList();
        // Parses the signers only when the block reports it has not been parsed.
        if (!v3Block.parsed) {
            v3Block.parseSigners();
        }
        this.signers = v3Block.signers;
        if (!v3Block.parsed) {
            v3Block.parseSigners();
        }
        this.sdkRanges = v3Block.signerPairs;
        this.zipSections = zipSections;
        this.signatureVersion = signatureVersion;
    }

    /**
     * Only versions 3 and 31 are accepted; for either one, a missing block also gives null rather
     * than an exception.
     */
    public static V3SignerVerifier create(ApkSigningBlock2 signingBlock, int signatureVersion) throws SigningBlockParsingException {
        if (signatureVersion == 3) {
            SchemeBlock v3Block = signingBlock.getV3Block();
            if (v3Block != null) {
                return new V3SignerVerifier(v3Block, signingBlock.zipSections, signatureVersion);
            }
            return null;
        }
        if (signatureVersion != 31) {
            return null;
        }
        SchemeBlock v31Block = signingBlock.getV31Block();
        if (v31Block != null) {
            return new V3SignerVerifier(v31Block, signingBlock.zipSections, signatureVersion);
        }
        return null;
    }

    /**
     * Walks the records in order. The first record is taken as it is, and each later record's
     * signed data must verify under the previous certificate's public key with the algorithm ID
     * the previous record carried. Returns false for an unknown algorithm, a bad signature, an
     * algorithm mismatch, a repeated certificate or any of the listed crypto exceptions, and true
     * otherwise, including for an empty list.
     */
    public static boolean verifyProofOfRotation(ProofOfRotationBlock porBlock) {
        Signature sig;
        PublicKey signedDataPublicKey;
        try {
            // Certificates seen so far, compared by equals, to catch repeats.
            HashSet<Certificate> set = new HashSet<>();
            Iterator porIterator = porBlock.records.iterator();
            // -1 marks that there is no previous record; it is only read once prevCertificate is
            // set.
            int prevSigningAlgoId = -1;
            Certificate prevCertificate = null;
            while (porIterator.hasNext()) {
                ProofOfRotationRecord record = (ProofOfRotationRecord) porIterator.next();
                CertificateRecord signedData = record.signedData;
                int currentSignatureAlgoId = record.algorithmId;
                byte[] signature = record.signature;
                // Each record after the first is signed with the previous certificate's key.
                if (prevCertificate != null) {
                    Optional<DigestKey<String, PSSParameterSpec>> signatureParams = SignatureAlgorithms.getSignatureParams(prevSigningAlgoId);
                    if (!signatureParams.isPresent()) {
                        return false;
                    }
                    signedDataPublicKey = prevCertificate.getPublicKey();
                    // first is the JCA signature algorithm name and second an optional PSS spec,
                    // which is applied only when present.
                    sig = Signature.getInstance(signatureParams.get().first);
                    sig.initVerify(signedDataPublicKey);
                    PSSParameterSpec params = signatureParams.get().second;
                    if (params != null) {
                        sig.setParameter(params);
                    }
                    sig.update(signedData.slice(signedData.length, 0L));
                    if (!sig.verify(signature)) {
                        LOG.error("Failed to verify Proof-of-rotation signed data");
                        return false;
                    }
                }
                int currentSigningAlgoId = signedData.algorithmId;
                // The signed data's algorithm ID must equal the ID carried by the previous record;
                // the first record skips this check.
                if (prevCertificate != null && prevSigningAlgoId != currentSigningAlgoId) {
                    Logger logger = LOG;
                    String string = new StringBuilder().append("Signing algorithm ID mismatch for certificate #").append(0).append(" when verifying Proof-of-rotation record").toString();
                    logger.error(string);
                    return false;
                }
                prevCertificate = signedData.certificate;
                // A certificate met twice ends the walk with false, e.g. a chain A, B, A.
                if (set.contains(prevCertificate)) {
                    Logger logger2 = LOG;
                    String string2 = new StringBuilder().append("Encountered duplicate entries in Proof-of-rotation record at certificate #").append(0).toString();
                    logger2.error(string2);
                    return false;
                }
                set.add(prevCertificate);
                // The current record's own ID becomes the one used to check the next record.
                prevSigningAlgoId = currentSignatureAlgoId;
            }
            return true;
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | SignatureException e) {
            LOG.error("Exception occurred while verifying Proof-of-rotation block", e);
            return false;
        }
    }

    /**
     * Records an unverified result with the signer's algorithm set, certificates and
     * proof-of-rotation list; the message is not kept, and a null message makes Optional.of throw
     * NullPointerException.
     */
    public final void addFailure(SignerV3Entry signer, String errorMessage) {
        ArrayList arrayList = this.results;
        int i = this.signatureVersion;
        HashSet algorithms = SignatureAlgorithms.getContentDigestAlgorithms(signer.signatures);
        ArrayList certificates = signer.signedData.certificates.certificates;
        Boolean bool = Boolean.FALSE;
        Optional.of(errorMessage);
        List proofOfRotation = SchemeBlock.proofOfRotation(signer);
        arrayList.add(new SignerVerificationResult(i, algorithms, certificates, bool, proofOfRotation, 0));
    }

    /**
     * Same fields as addFailure but with TRUE.
     */
    public final void addSuccess(SignerV3Entry signer) {
        this.results.add(new SignerVerificationResult(this.signatureVersion, SignatureAlgorithms.getContentDigestAlgorithms(signer.signatures), signer.signedData.certificates.certificates, Boolean.TRUE, SchemeBlock.proofOfRotation(signer)));
    }

    public final ArrayList verify() {
        int endOff;
        String sizeMismatchMessages;
        PublicKey apkPublicKey;
        ApkSections zipSections = this.zipSections;
        // Joins a marker for each layout flag that is set; e.g. a length mismatch plus trailing
        // bytes gives two colon-wrapped phrases back to back, and any nonempty result fails every
        // signer.
        if (zipSections.lengthMismatch) {
            sizeMismatchMessages = ":Signing block length values in footer and header do not match:";
        } else {
            sizeMismatchMessages = "";
        }
        if (zipSections.unexpectedBytesBetweenEntries) {
            sizeMismatchMessages = sizeMismatchMessages.concat(":Unexpected bytes found between ZIP entries:");
        }
        if (zipSections.unexpectedBytesAtEnd) {
            sizeMismatchMessages = sizeMismatchMessages + ":Unexpected bytes at the end of the ZIP file:";
        }
        // SDK ranges must each have min <= max and must not overlap once sorted.
        boolean sdkRangesInvalid = false;
        ArrayList sdkRanges = this.sdkRanges;
        Iterator rangeIterator = sdkRanges.iterator();
        while (rangeIterator.hasNext()) {
            DigestKey range = (DigestKey) rangeIterator.next();
            // Stops at the first inverted pair, e.g. (30, 28).
            if (((Integer) range.first).intValue() > ((Integer) range.second).intValue()) {
                SignatureAlgorithms.LOG.warn(String.format("Left element is greater than right: %d > %d", range.first, range.second));
                sdkRangesInvalid = true;
                break;
            }
        }
        if (!sdkRangesInvalid) {
            // After sorting with PairIdComparator, each pair's first must be greater than the
            // previous pair's second: (24, 27) then (28, 33) passes, but (24, 28) then (28, 33)
            // fails because 28 <= 28.
            Collections.sort(sdkRanges, new PairIdComparator());
            for (int i = 1; i < sdkRanges.size(); i++) {
                if (((Integer) ((DigestKey) sdkRanges.get(i)).first).intValue() <= ((Integer) ((DigestKey) sdkRanges.get(i - 1)).second).intValue()) {
                    sdkRangesInvalid = true;
                    break;
                }
            }
        }
        ArrayList sze = this.signers;
        int size = sze.size();
        // More than one signer is only logged; each one is still verified.
        if (size > 1) {
            Logger logger = LOG;
            int size2 = this.signers.size();
            logger.info(String.format("More than one V3 schema signature found (%d)", Integer.valueOf(size2)));
        }
        Iterator signerIterator = sze.iterator();
        signerLoop:
        while (signerIterator.hasNext()) {
            SignerV3Entry signer = (SignerV3Entry) signerIterator.next();
            ArrayList certificatesInSignedData = signer.signedData.certificates.certificates;
            if (!sizeMismatchMessages.isEmpty()) {
                addFailure(signer, sizeMismatchMessages);
                continue;
            }
            // Invalid SDK ranges also fail every signer, before any cryptographic work.
            if (sdkRangesInvalid) {
                addFailure(signer, sizeMismatchMessages);
                continue;
            }
            ArrayList algorithms = signer.signatures.algorithmIds;
            // Duplicate IDs collapse in the HashSet before SignatureAlgorithms picks one; with no
            // supported ID the signer fails.
            Optional pickedAlgorithmId = SignatureAlgorithms.pickStrongestAlgorithm(new HashSet(algorithms));
            if (!pickedAlgorithmId.isPresent()) {
                addFailure(signer, "No supported signature algorithm found");
                continue;
            }
            byte[] signatureBytes = (byte[]) signer.signatures.signaturesById.get(pickedAlgorithmId.get());
            // The key algorithm and the signature parameters must both be known for the picked ID;
            // otherwise the ID is reported as eight hex digits.
            Optional<String> keyAlgorithm = SignatureAlgorithms.getKeyAlgorithm((Integer) pickedAlgorithmId.get());
            if (!keyAlgorithm.isPresent()) {
                addFailure(signer, String.format("Unknown algorithm id: 0x%08X", pickedAlgorithmId.get()));
                continue;
            }
            Optional<DigestKey<String, PSSParameterSpec>> signatureParams = SignatureAlgorithms.getSignatureParams(((Integer) pickedAlgorithmId.get()).intValue());
            if (!signatureParams.isPresent()) {
                addFailure(signer, String.format("Unknown algorithm id: 0x%08X", pickedAlgorithmId.get()));
                continue;
            }
            String signatureAlgorithm = signatureParams.get().first;
            AlgorithmParameterSpec algorithmParameterSpec = signatureParams.get().second;

            SignedDataV3 signedData;
            boolean verified;
            try {
                // The signer's public key bytes are decoded as an X.509 SubjectPublicKeyInfo with
                // the key algorithm of the chosen ID.
                apkPublicKey = KeyFactory.getInstance(keyAlgorithm.get()).generatePublic(new X509EncodedKeySpec(signer.publicKey));
                Signature sig = Signature.getInstance(signatureAlgorithm);
                sig.initVerify(apkPublicKey);
                if (algorithmParameterSpec != null) {
                    sig.setParameter(algorithmParameterSpec);
                }
                signedData = signer.signedData;
                endOff = signedData.length;
                sig.update(signedData.slice(endOff, 0L));
                verified = sig.verify(signatureBytes);
            } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException | SignatureException e) {
                // A SignatureException is not logged but the others are; each of them fails the
                // signer.
                if (!(e instanceof SignatureException)) {
                    Logger logger2 = LOG;
                    StringBuilder sb = new StringBuilder("Failed to verify ");
                    sb.append(signatureAlgorithm);
                    sb.append(" signature over signed data block");
                    logger2.error(sb.toString(), e);
                }
                addFailure(signer, "Exception occurred while verifying signature over signed data");
                continue;
            }
            // The checks run in order: signature, then min and max SDK of the signed data against
            // the signer, then algorithm lists, then the public key against the first certificate;
            // the first failing one decides the message.
            if (!verified) {
                addFailure(signer, "Failed to verify signature over signed data block");
            } else if (signedData.minSdk != signer.minSdk) {
                addFailure(signer, "Min SDK versions mismatch in SignedData and Signer blocks");
            } else if (signedData.maxSdk != signer.maxSdk) {
                addFailure(signer, "Max SDK versions mismatch in SignedData and Signer blocks");
            } else if (!algorithms.equals(signedData.digests.digestIds)) {
                addFailure(signer, "Signature algorithms do not match between signatures and digests blocks");
            } else if (Arrays.equals(((X509Certificate) certificatesInSignedData.get(0)).getPublicKey().getEncoded(), signer.publicKey)) {
                try {
                    // If present, there must be exactly one block; it must verify, and the
                    // certificate in its last record must equal the leaf certificate.
                    if (signedData.additionalAttributes.proofOfRotation().isPresent()) {
                        LOG.info("Examining proof of rotation block(s) found in the V3 signature");
                        List asList = (List) signedData.additionalAttributes.proofOfRotation().get();
                        if (asList.size() > 1) {
                            addFailure(signer, "More than one Proof-Of-Rotation blocks found in the signerV3 block.");
                            continue;
                        }
                        ProofOfRotationBlock porBlock = (ProofOfRotationBlock) asList.get(0);
                        if (!verifyProofOfRotation(porBlock)) {
                            addFailure(signer, "Proof-Of-Rotation block could not be verified");
                            continue;
                        }
                        ArrayList porRecords = porBlock.records;
                        CertificateRecord lastCertFromProof = ((ProofOfRotationRecord) porRecords.get(porRecords.size() - 1)).signedData;
                        if (!((X509Certificate) certificatesInSignedData.get(0)).equals(lastCertFromProof.certificate)) {
                            addFailure(signer, "Last certificate in Proof-Of-Rotation block does not match the leaf certificate of the signer");
                            continue;
                        }
                    }
                } catch (SigningBlockParsingException e) {
                    // A parse error from the additional attributes fails the signer and puts the
                    // exception text in the message.
                    addFailure(signer, "Exception while parsing signing block " + e);
                    continue;
                }
                // Every digest ID in the signed data must map to a known algorithm and pass
                // digestVerifier; the plain continue moves to the next digest, while a miss fails
                // the signer and the labelled continue moves to the next signer. An empty map goes
                // straight to success.
                for (Integer digestAlgorithmId : signedData.digests.digestsById.keySet()) {
                    Optional<Integer> digestAlgNameOptional = SignatureAlgorithms.getDigestAlgorithmId(digestAlgorithmId);
                    if (digestAlgNameOptional.isPresent()) {
                        byte[] expectedDigest = signedData.digests.digestsById.get(digestAlgorithmId);
                        if (this.digestVerifier.verifyDigest(digestAlgNameOptional.get().intValue(), expectedDigest, this.zipSections)) {
                            continue;
                        }
                    }
                    addFailure(signer, "One or more digests were not verified");
                    continue signerLoop;
                }
                // Reached only when every digest verified.
                addSuccess(signer);
            } else {
                addFailure(signer, "Public key information found in Signer block does not match the key of the first signing certificate");
            }
        }

        // Returns the field itself, so later calls keep adding to the same list.
        return this.results;
    }
}
