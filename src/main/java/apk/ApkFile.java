package apk;

import app.scanner.archive.ZipFileResource;
import com.peltara.scan.ScannerException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import mimetype.MimeTypes;
import org.apache.commons.codec.digest.DigestUtils;
import com.peltara.android.apk.file.ApkException;

/**
 * An APK file as a scanned asset: a zip resource of the Android package type whose scan bytes are
 * its SHA-1 digest and whose signatures are the encoded certificates that sign its entries.
 */
public class ApkFile extends ZipFileResource {

    /** The scan bytes, read once by the first caller. */
    public byte[] cachedBytes;

    public ApkFile(File file) throws IOException {
        super(file, MimeTypes.ANDROID_PACKAGE);
    }

    /**
     * The bytes that a scan keys the APK by: its SHA-1 digest, as for any scanned file; null when
     * the file cannot be read.
     */
    public byte[] readBytes() {
        try {
            return computeSha1();
        } catch (ScannerException e) {
            return null;
        }
    }

    /**
     * The SHA-1 digests of the APK's signer certificates (JAR signing), in the order first seen,
     * as the signature heuristics compare them with known certificate digests; empty for an
     * unsigned APK. A file that cannot be read as a JAR fails with an ApkException.
     */
    public Set<byte[]> getSignatures() {
        Set<byte[]> signatures = new LinkedHashSet<>();
        Set<Certificate> seen = new LinkedHashSet<>();
        try (JarFile jar = new JarFile(file, true)) {
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // An entry's signers are known only once it has been read to its end.
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                        // read through
                    }
                }
                CodeSigner[] signers = entry.getCodeSigners();
                if (signers == null) {
                    continue;
                }
                for (CodeSigner signer : signers) {
                    for (Certificate certificate : signer.getSignerCertPath().getCertificates()) {
                        if (seen.add(certificate)) {
                            signatures.add(DigestUtils.sha1(certificate.getEncoded()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new ApkException("Cannot read the signatures of " + file, e);
        } catch (CertificateEncodingException e) {
            throw new ApkException("Cannot encode a signer of " + file, new IOException(e));
        }
        return signatures;
    }
}
