/*
 * Computes and checks the chunked content digest that APK signing schemes sign, and maps signature
 * algorithm ids to key types, JCA signature names and digest algorithms. computeContentDigest
 * takes section offsets from ApkSections: the entries before the signing block, the central
 * directory and the EoCD. It hashes each part in 1 MiB chunks into one buffer, then hashes that
 * buffer. The id helpers turn a SignatureList's algorithm ids into digest names (through
 * ItemCollector) and pick a preferred id. verifyVerityDigest checks a 40-byte value against the
 * size computed from the same ApkSections offsets.
 */
package apk.signing2;


import app.animation.ComposeHelpers;
import app.archive.StreamUtils;

import com.peltara.android.apk.file.apksigning.SignatureVerificationException;

import apk.ApkFile;

import util.DigestKey;

import apk.signing.ApkSections;
import apk.signing.SignatureList;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Optional;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import zip.extra.SegmentInputStream;

public final class ApkSignatureVerifier {
    public static final Logger log = LoggerFactory.getLogger(ApkSignatureVerifier.class);

    /**
     * A byte range in the APK, with start included and end excluded.
     */
    public static final class DataRange {
        public final long start;
        public final long end;

        public DataRange(long j, long j2) {
            this.start = j;
            this.end = j2;
        }
    }

    // Digests the APK content (entries, central directory, EoCD) in 1 MiB chunks, then digests the chunk digests.
    public static byte[] computeContentDigest(ApkFile apkFile, ApkSections apkSections, int i) throws IOException, DigestException {
        // The first range runs from 0 to the signing block, so its end is also its length; the
        // signing block itself is left out of the digest.
        DataRange dataRange = new DataRange(0, apkSections.signingBlockOffset);
        DataRange dataRange2 = new DataRange(apkSections.centralDirOffset, apkSections.eocdOffset);
        DataRange dataRange3 = new DataRange(apkSections.eocdOffset, apkSections.eocdOffset + ((long) apkSections.eocdSize));
        // Each range is counted in whole chunks. For example, 2.5 MiB of entries, a 100 KB central
        // directory and a 22-byte EoCD give 3 + 1 + 1 = 5 chunks.
        long divideRoundUp = divideRoundUp(Long.valueOf(dataRange.end), 1048576L) + divideRoundUp(Long.valueOf(dataRange2.end - dataRange2.start), 1048576L) + divideRoundUp(Long.valueOf(dataRange3.end - dataRange3.start), 1048576L);
        // Keeping the count below this limit keeps the int casts and the buffer size below within
        // int range, even with 64-byte digests.
        if (divideRoundUp < 2097151) {
            int outputSize;
            if (i == 1 || i == 3) {
                outputSize = 32;
            } else if (i == 2) {
                outputSize = 64;
            } else {
                throw new IllegalArgumentException(ComposeHelpers.appendInt("Unknown content digest algorithm: ", i));
            }
            // The buffer holds a 5-byte header and one digest per chunk; 5 SHA-256 chunks need 5 *
            // 32 + 5 = 165 bytes.
            byte[] bArr = new byte[(((int) divideRoundUp) * outputSize) + 5];
            // The header is a marker byte followed by the little-endian chunk count at offset 1.
            bArr[0] = 90;
            writeLittleEndianInt((int) divideRoundUp, 1, bArr);
            // Each chunk is hashed after a 5-byte prefix: a marker byte and the chunk's length at
            // offset 1.
            byte[] bArr2 = new byte[5];
            bArr2[0] = -91;
            String contentDigestAlgorithmName = getContentDigestAlgorithmName(i);
            try {
                MessageDigest instance = MessageDigest.getInstance(contentDigestAlgorithmName);
                DataRange[] dataRangeArr = {dataRange, dataRange2, dataRange3};
                // The stream spans from the file start to the end of the EoCD, so it is read in
                // order with one skip.
                int i2 = (int) dataRange3.end;
                RandomAccessFile randomAccessFile = new RandomAccessFile(apkFile.file, "r");
                try {
                    SegmentInputStream segmentInputStream = new SegmentInputStream(randomAccessFile, 0L, i2);
                    int i3 = 0;
                    boolean z = false;
                    int i4 = 0;
                    // i3 counts the ranges: 0 is the entries, 1 the central directory, 2 the EoCD.
                    // i4 counts chunks across all ranges and sets where each digest goes in the
                    // buffer.
                    for (int i5 = 0; i5 < 3; i5++) {
                        DataRange dataRange4 = dataRangeArr[i5];
                        long j = apkSections.signingBlockOffset;
                        long j3 = dataRange4.end - dataRange4.start;
                        while (j3 > 0) {
                            // Every chunk is 1 MiB except the last one of each range; chunks never
                            // span two ranges.
                            int min = (int) Math.min(j3, 1048576L);
                            writeLittleEndianInt(min, 1, bArr2);
                            instance.update(bArr2);
                            byte[] bArr3 = new byte[min];
                            segmentInputStream.read(bArr3, 0, min);
                            // The EoCD's central directory offset is replaced by the signing block offset.
                            if (i3 == 2 && !z) {
                                // The first EoCD chunk is patched at offset 16, where the EoCD
                                // stores the central directory offset. This way the digest does
                                // not depend on the signing block's size.
                                writeLittleEndianInt((int) j, 16, bArr3);
                                z = true;
                            }
                            instance.update(bArr3);
                            // digest(buf, offset, len) writes this chunk's digest into its slot
                            // and resets the instance for the next chunk.
                            instance.digest(bArr, (i4 * outputSize) + 5, outputSize);
                            j3 -= (long) min;
                            i4++;
                        }
                        // Skip the APK signing block between the entries and the central directory.
                        if (i3 == 0) {
                            // Skips centralDirOffset minus signingBlockOffset bytes so that the
                            // stream reaches the central directory.
                            segmentInputStream.skip(dataRange2.start - dataRange.end);
                        }
                        i3++;
                    }
                    // The file is closed before the final hash, which reads only the in-memory
                    // buffer.
                    StreamUtils.closeQuietly(randomAccessFile);
                    try {
                        // The result is the digest of the header plus all chunk digests, made with
                        // a fresh instance of the same algorithm.
                        return MessageDigest.getInstance(contentDigestAlgorithmName).digest(bArr);
                    } catch (NoSuchAlgorithmException unused) {
                        throw new DigestException("Failed to get a Message Digest instance for " + contentDigestAlgorithmName);
                    }
                } catch (Throwable th) {
                    StreamUtils.closeQuietly(randomAccessFile);
                    throw th;
                }
            } catch (NoSuchAlgorithmException unused2) {
                throw new DigestException("Failed to get a Message Digest instance for " + contentDigestAlgorithmName);
            }
        } else {
            throw new DigestException("Too many chunks to be processed: " + divideRoundUp);
        }
    }

    public static long divideRoundUp(long l, long j) {
        // Ceiling division for positive divisors; for example, divideRoundUp(2621440, 1048576) is
        // 3, and 0 gives 0.
        return ((l + j) - 1) / j;
    }

    /**
     * Ids 1 and 3 both give SHA-256. Any other id throws, as computeContentDigest does.
     */
    public static String getContentDigestAlgorithmName(int i) {
        if (i == 1) {
            return "SHA-256";
        }
        if (i == 2) {
            return "SHA-512";
        }
        if (i == 3) {
            return "SHA-256";
        }
        throw new IllegalArgumentException(ComposeHelpers.appendInt("Unknown content digest algorithm: ", i));
    }

    /**
     * Maps a signature algorithm id to the key algorithm name. An unknown id is logged and gives
     * empty, so callers must handle absence.
     */
    public static Optional<String> getKeyAlgorithm(int i) {
        if (i == 257 || i == 258 || i == 259 || i == 260) {
            return Optional.of("RSA");
        }
        if (i == 513 || i == 514) {
            return Optional.of("EC");
        }
        if (i == 769 || i == 1061) {
            return Optional.of("DSA");
        }
        if (i == 1057) {
            return Optional.of("RSA");
        }
        if (i == 1059) {
            return Optional.of("EC");
        }
        Logger logger2 = log;
        logger2.error("Unexpected algorithm id: " + i);
        return Optional.empty();
    }

    /**
     * Returns the JCA signature name paired with PSS parameters. Only ids 257 and 258 have
     * parameters, with a salt length equal to the digest size and trailer field 1. The other ids
     * pair their name with null.
     */
    public static Optional<DigestKey<String, PSSParameterSpec>> getSignatureParams(int i) {
        if (i == 513 || i == 1059) {
            return Optional.of(new DigestKey("SHA256withECDSA", null));
        }
        if (i == 514) {
            return Optional.of(new DigestKey("SHA512withECDSA", null));
        }
        if (i == 769 || i == 1061) {
            return Optional.of(new DigestKey("SHA256withDSA", null));
        }
        if (i == 1057) {
            return Optional.of(new DigestKey("SHA256withRSA", null));
        }
        if (i == 257) {
            return Optional.of(new DigestKey("SHA256withRSA/PSS", new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1)));
        } else if (i == 258) {
            return Optional.of(new DigestKey("SHA512withRSA/PSS", new PSSParameterSpec("SHA-512", "MGF1", MGF1ParameterSpec.SHA512, 64, 1)));
        } else if (i == 259) {
            return Optional.of(new DigestKey("SHA256withRSA", null));
        } else if (i == 260) {
            return Optional.of(new DigestKey("SHA512withRSA", null));
        } else {
            Logger logger2 = log;
            logger2.error("Unexpected algorithm id: " + i);
            return Optional.empty();
        }
    }

    /**
     * Collects digest algorithm names, not ids, because ItemCollector kind 0 converts each id. Ids
     * 1 and 3 collapse into one "SHA-256" entry, and unknown signature ids are logged and skipped.
     */
    public static HashSet getContentDigestAlgorithms(SignatureList signatureList) {
        HashSet hashSet = new HashSet();
        Iterator it = signatureList.algorithmIds.iterator();
        while (it.hasNext()) {
            getDigestAlgorithmId(((Integer) it.next()).intValue()).ifPresent(new ItemCollector(0, hashSet));
        }
        return hashSet;
    }

    /**
     * Groups signature ids by content digest: 1 for SHA-256 chunks, 2 for SHA-512 chunks, and 3
     * for ids 1057, 1059 and 1061.
     */
    public static Optional<Integer> getDigestAlgorithmId(int i) {
        if (i == 513 || i == 769 || i == 257 || i == 259) {
            return Optional.of(1);
        }
        if (i == 514 || i == 258 || i == 260) {
            return Optional.of(2);
        }
        if (i == 1057 || i == 1059 || i == 1061) {
            return Optional.of(3);
        }
        Logger logger2 = log;
        logger2.error("Unexpected algorithm id: " + i);
        return Optional.empty();
    }

    /**
     * Returns the first id in this fixed order that the set contains. Ids 1057, 1059 and 1061 are
     * not in the list and are never picked; empty means none matched.
     */
    public static Optional pickStrongestAlgorithm(HashSet hashSet) {
        Integer[] ids = {258, 260, 514, 769, 257, 259, 513};
        for (int i = 0; i < 7; i++) {
            Integer id = ids[i];
            if (hashSet.contains(id)) {
                return Optional.of(id);
            }
        }
        return Optional.empty();
    }

    /**
     * Expects a 32-byte digest followed by an 8-byte little-endian size, and returns only the
     * digest.
     */
    public static byte[] verifyVerityDigest(ApkSections apkSections, byte[] bArr) throws SignatureVerificationException {
        if (bArr.length == 40) {
            ByteBuffer order = ByteBuffer.wrap(bArr).order(ByteOrder.LITTLE_ENDIAN);
            order.position(32);
            long j = order.getLong();
            // The trailing value is the APK size without the signing block.
            long signingBlockSize = apkSections.centralDirOffset - apkSections.signingBlockOffset;
            long apkSize = apkSections.eocdOffset + apkSections.eocdSize - signingBlockSize;
            if (j == apkSize) {
                return Arrays.copyOfRange(bArr, 0, 32);
            }
            throw new SignatureVerificationException("APK size does not match the digest's value");
        }
        // A wrong length throws the unchecked SecurityException, whereas a size mismatch throws
        // the checked exception.
        throw new SecurityException("Verity digest size is wrong: " + bArr.length);
    }

    /**
     * Writes four bytes at offset i2, lowest byte first; 1048576 becomes 00 00 10 00. The array
     * needs room up to i2 + 3.
     */
    public static void writeLittleEndianInt(int i, int i2, byte[] bArr) {
        bArr[i2] = (byte) (i & 255);
        bArr[i2 + 1] = (byte) ((i >>> 8) & 255);
        bArr[i2 + 2] = (byte) ((i >>> 16) & 255);
        bArr[i2 + 3] = (byte) ((i >>> 24) & 255);
    }
}
