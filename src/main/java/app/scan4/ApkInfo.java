/*
 * Scans one APK file and keeps what it finds in public fields for later reporting. scanJarEntries
 * drives the main pass: it first lets prepare read every entry with verification on, then loads
 * signer certificates through the platform package manager (readSigners above API 29,
 * readSignatures otherwise). Only when signers were found does it fill the digest sets, per-type
 * digest maps, extension counts and permission maps from the JAR manifest and archive info. The
 * signers field is a shared cache that isSignedBy and both readers fill once and then reuse.
 * loadPackageInfo runs separately and fills package name, version, label, permissions and
 * installer.
 */
package app.scan4;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.json.JSONException;
import org.json.JSONObject;

import com.telteno.ufo.ScanServiceImpl;

/**
 * Represents an APK. Has methods for extracting signer, package, and digest
 * information.
 */
public class ApkInfo extends ScanJob {
    /** Flag for using strict signer matching. */
    public final boolean strict;

    /** Set of SHA1 digests, or null if they could not be retrieved. */
    public HashSet sha1Digests;
    /** Set of SHA256 digests, or null if they could not be retrieved. */
    public HashSet sha256Digests;
    /** Set of signing certificates, or null if they could not be retrieved. */
    public HashSet signers;
    /** The package name for the APK, or null if we could not detect one. */
    public String packageName;
    /** File extension counts. */
    public HashMap<Object, Object> extensionCounts;
    /** Digests for DEX files. */
    public HashMap<Object, Object> dexDigests;
    /** Digests for JAR files. */
    public HashMap<Object, Object> jarDigests;
    /** Digests for native libraries. */
    public HashMap<Object, Object> libDigests;
    /** Service permissions. */
    public HashMap<Object, Object> servicePermissions;
    /** Receiver permissions. */
    public HashMap<Object, Object> receiverPermissions;

    /**
     * Set in the finally block of scanJarEntries, so after the first call (even one that failed,
     * hit OutOfMemoryError or found no AndroidManifest.xml) later calls return at once and never
     * rescan.
     */
    public boolean parsed = false;
    /** Set when an entry does not match the signature it is listed under. */
    public boolean strictModeViolated = false;
    /**
     * True after loadPackageInfo when no package manager was available or the archive could not be
     * parsed; the package fields then keep their prior values.
     */
    public boolean infoMissing = false;
    /**
     * versionName, appLabel, permissions and installer are filled only by loadPackageInfo;
     * permissions stays null when the archive requests none.
     */
    public String versionName;
    public String appLabel;
    public HashSet permissions;
    /**
     * Holds the initiating installer of an installed package with the same name, or the markers
     * Unknown or NotInstalled set by loadPackageInfo.
     */
    public String installer;

    /**
     * All result fields start null, so a null digest set means scanJarEntries has not run, found
     * no signers, or stopped before reading the manifest.
     */
    public ApkInfo(File file, boolean strict) {
        super(file);
        this.strict = strict;
        this.sha1Digests = null;
        this.sha256Digests = null;
        this.signers = null;
        this.packageName = null;
        this.extensionCounts = null;
        this.dexDigests = null;
        this.jarDigests = null;
        this.libDigests = null;
    }

    /**
     * Same as the two-argument constructor with strict set to false.
     */
    public ApkInfo(File file) {
        super(file);
        strict = false;
        this.sha1Digests = null;
        this.sha256Digests = null;
        this.signers = null;
        this.packageName = null;
        this.extensionCounts = null;
        this.dexDigests = null;
        this.jarDigests = null;
        this.libDigests = null;
    }

    /**
     * A signer certificate, and maps of issuer and subject distinguished
     * name key/value pairs.
     */
    public final class SignerInfo {
        /** The SHA1 digest of the certificate. */
        public String sha1;
        /** The SHA256 digest of the certificate. */
        public String sha256;
        /** The certificate bytes, Base64 encoded. */
        public String base64;
        /** Map of distinguished name key-value pairs from the issuer. */
        public HashMap<String, String> issuerDn;
        /** Map of distinguished name key-value pairs from the subject. */
        public HashMap<String, String> subjectDn;
    }

    /** Convert a distinguished name into a map of key/value pairs. */
    public static HashMap<String, String> parseDistinguishedName(String name) {
        // An empty key means the next '=' ends a key name; a non-empty key means the next '=' ends
        // that key's value plus the following key name.
        String key = "";
        HashMap<String, String> values = new HashMap<String, String>();

        // Quick check to avoid processing null names.
        if (name == null) {
            return values;
        }

        // HACK: we trawl the full DN grabbing things that look like keys.
        int start = 0;
        // Declared outside the loop so the final-pair check below can see where scanning stopped.
        int i = 0;
        try {
            for (; i < name.length(); i++) {
                if (name.charAt(i) == '=') {
                    if (key.isEmpty()) {
                        key = name.substring(start, i);
                    } else {
                        // The slice from start spans the current key, its value and the next key;
                        // for CN=Foo,O=Bar at the '=' after O it is CN=Foo,O.
                        String value = name.substring(start, i);

                        // Only use this value if it contains a comma.
                        if (value.contains(",")) {
                            // Without a comma the '=' is taken as part of the value, so scanning
                            // goes on and the value keeps growing; CN=a=b,O=c gives CN mapped to
                            // a=b.
                            int comma = value.lastIndexOf(',');
                            if (value.length() > comma && i > 0 && i > start) {
                                // Update the current index.
                                i -= value.length() - comma;
                                // i has just moved back to the comma (9 minus 9-6 gives 6 in the
                                // example), and the value is cut between the key's '=' and that
                                // comma, giving Foo; the loop's i++ then resumes just after the
                                // comma, where the next key starts.
                                value = value.substring(key.length() + 1, comma);
                                // An empty value such as in CN=,O=x is dropped, but start and key
                                // are still reset so the scan moves past it.
                                if (!value.isEmpty()) {
                                    values.put(key, value);
                                }
                                start = i + 1;
                                key = "";
                            }
                        }
                    }
                }
            }
            // Handle the last key in the list.
            if (i == name.length() && !key.isEmpty() && i > start) {
                // The last pair has no trailing comma, so everything after key= up to the end is
                // its value; the O=Bar slice gives Bar, and the whole example yields CN to Foo and
                // O to Bar.
                String value = name.substring(start, i).substring(key.length() + 1);
                values.put(key, value);
            }
        } catch(Exception e) {
            // No-op.
        }

        // Any exception while slicing leaves the pairs gathered so far; a null name gives an empty
        // map.
        return values;
    }

    /**
     * Always reports the APK kind for this job type.
     */
    @Override
    public final JobKind getKind() {
        return JobKind.APK;
    }



    /** Convert a hash map to JSON. */
    public static JSONObject toJson(HashMap<Object, Object> map) {
        // Returns null both for a null map and when JSON conversion fails, so a caller cannot tell
        // these apart.
        if (map != null) {
            try {
                // Map entries become JSON members; entry_count is then added with the size taken
                // before its own insertion and would replace an existing key of that name.
                JSONObject obj = new JSONObject(map);
                obj.put("entry_count", map.size());
                return obj;
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    /** Load package name, version, label, permissions and installer. */
    public final void loadPackageInfo() {
        boolean hasPackageInfo = false;

        String filename = file.getAbsolutePath();
        // The package manager comes from the scan service's shared application context; without it
        // nothing is read and infoMissing becomes true.
        PackageManager packageManager = ScanServiceImpl.appContext.getPackageManager();
        if (packageManager != null) {
            // API 33 and later take the flags wrapped in PackageInfoFlags; older levels use the
            // plain int overload with the same value, and the later archive reads follow the same
            // pattern.
            PackageInfo packageInfo = Build.VERSION.SDK_INT >= 33 ? packageManager.getPackageArchiveInfo(filename, PackageManager.PackageInfoFlags.of(4096)) : packageManager.getPackageArchiveInfo(filename, 4096);
            if (packageInfo != null) {
                hasPackageInfo = true;
                packageName = packageInfo.packageName;
                versionName = packageInfo.versionName;
                ApplicationInfo packageApplicationInfo = packageInfo.applicationInfo;
                // Archive info carries no install paths, so both source fields are pointed at the
                // APK file before loadLabel resolves the label from resources there.
                packageApplicationInfo.sourceDir = filename;
                packageApplicationInfo.publicSourceDir = filename;
                appLabel = packageApplicationInfo.loadLabel(packageManager).toString();
                if (packageInfo.requestedPermissions != null) {
                    permissions = new HashSet();
                    for (String str : packageInfo.requestedPermissions) {
                        permissions.add(str);
                    }
                }
                try {
                    // The installer lookup is by package name among installed packages, not by
                    // this file, so it reports on whatever installed app has that name.
                    String installerName = packageManager.getInstallerPackageName(packageName);
                    // From API 30 the initiating package of the install source replaces the older
                    // result.
                    if (Build.VERSION.SDK_INT >= 30) {
                        installerName = packageManager.getInstallSourceInfo(packageName).getInitiatingPackageName();
                    }
                    this.installer = installerName;
                    // A null name maps to Unknown and an empty one to NotInstalled; a name that is
                    // not installed throws and also gives NotInstalled.
                    if (installerName == null) {
                        this.installer = "Unknown";
                    } else if (installerName.isEmpty()) {
                        this.installer = "NotInstalled";
                    }
                } catch (IllegalArgumentException | PackageManager.NameNotFoundException e) {
                    this.installer = "NotInstalled";
                }
            }
        }
        // Overwrites any earlier value, based only on whether this call parsed the archive.
        infoMissing = !hasPackageInfo;
    }

    /**
     * Reads every entry with signature verification on; an entry whose content does not match its
     * signed digest marks the APK as tampered.
     */
    public final void prepare() {
        // Reusable read buffer; its contents are discarded.
        byte[] buffer = new byte[8192];
        // Opening with verification on makes each signed entry's stream check its digest once read
        // to the end; try-with-resources closes the archive and every stream on each path.
        try (JarFile verified = new JarFile(file, true)) {
            java.util.Enumeration<java.util.jar.JarEntry> all = verified.entries();
            while (all.hasMoreElements()) {
                try (java.io.InputStream in = verified.getInputStream(all.nextElement())) {
                    while (in.read(buffer) != -1) {
                        // Reading to the end makes the jar check the entry's digest.
                    }
                }
            }
        } catch (SecurityException e) {
            // The first mismatching entry ends the loop, so entries after it are not checked.
            strictModeViolated = true;
        } catch (IOException e) {
            // Not a readable archive; scanJarEntries finds that out as well.
        }
    }

    /** Obtain and cache signing information and JAR digests. */
    public final void scanJarEntries() {
        if (parsed) {
            return;
        }
        // prepare runs first so strictModeViolated is set even when this method returns early
        // below.
        prepare();
        JarFile jar = null;
        try {
            // Load the JAR without verification.
            jar = new JarFile(file, false);
            // A missing AndroidManifest.xml ends the scan with the result fields still null,
            // though finally still sets parsed.
            ZipEntry entry = jar.getJarEntry("AndroidManifest.xml");
            if (entry == null) {
                // Not an APK.
                return;
            }

            // Read the signers.
            if (signers == null) {
                // Both readers store their result in the signers field directly, which is why the
                // return value is not used here.
                if (Build.VERSION.SDK_INT > 29) {
                    readSigners();
                } else {
                    readSignatures();
                }
            }

            // If signers were found, we retrieve the manifest.
            if (signers != null) {
                // If neither reader found signers, this block is skipped and every digest field
                // stays null.
                Manifest manifest = jar.getManifest();
                if (manifest != null) {
                    Map<String, Attributes> entries = manifest.getEntries();
                    // Fresh collections are made on each pass; nativeSha1 and nativeSha256 hold
                    // lib/ digests apart until the native count below is known.
                    sha1Digests = new HashSet<String>();
                    HashSet<String> nativeSha1 = new HashSet<String>();
                    sha256Digests = new HashSet<String>();
                    HashSet<String> nativeSha256 = new HashSet<String>();
                    dexDigests = new HashMap<Object, Object>();
                    extensionCounts = new HashMap<Object, Object>();
                    libDigests = new HashMap<Object, Object>();
                    jarDigests = new HashMap<Object, Object>();
                    servicePermissions = new HashMap<Object, Object>();
                    receiverPermissions = new HashMap<Object, Object>();

                    // Collect the manifest digests of the core entries,
                    // preferring SHA-256 over SHA-1.
                    String dex = null;
                    for (int attentionEntry = 0;
                            attentionEntry < CORE_ENTRIES.length;
                            ++attentionEntry) {
                        // Core entry digests go straight into the shared sets, outside the native
                        // limit, with SHA-256 taking precedence when both are listed.
                        Attributes atts = entries.get(CORE_ENTRIES[attentionEntry]);
                        if (atts != null) {
                            if (atts.containsKey(new Attributes.Name("SHA-256-Digest"))) {
                                dex = atts.getValue("SHA-256-Digest");
                                String digest = HashUtil.base64ToHex(dex);
                                sha256Digests.add(digest);
                                String str = CORE_ENTRIES[attentionEntry];
                            } else if (atts.containsKey(new Attributes.Name("SHA1-Digest"))) {
                                dex = atts.getValue("SHA1-Digest");
                                String digest2 = HashUtil.base64ToHex(dex);
                                sha1Digests.add(digest2);
                                String str2 = CORE_ENTRIES[attentionEntry];
                            } else {
                                // An entry with neither digest leaves dex empty, and that empty
                                // string is what gets converted for classes.dex below.
                                dex = "";
                            }

                            // Record the digest of classes.dex.
                            if (CORE_ENTRIES[attentionEntry].equals("classes.dex")) {
                                dexDigests.put("classes.dex", HashUtil.base64ToHex(dex));
                            }

                            // Removing the core entry from the manifest map keeps the loop below
                            // from adding it to the type maps or extension counts.
                            entries.remove(CORE_ENTRIES[attentionEntry]);
                        }
                    }
                    // Collect the digests of the remaining manifest entries.
                    int nativeCount = 0;
                    for (Map.Entry<String, Attributes> atts2 : entries.entrySet()) {
                        String filename = atts2.getKey();
                        Iterator<Map.Entry<Object, Object>> it = atts2.getValue().entrySet().iterator();
                        // Only the first attribute of each entry is read, whatever its name;
                        // entries with no attributes are skipped entirely.
                        if (it.hasNext()) {
                            Map.Entry<Object, Object> first = it.next();
                            String digest3 = HashUtil.base64ToHex((String) first.getValue());
                            Attributes.Name attrName = (Attributes.Name) first.getKey();

                            // Only the first digest of each entry is used;
                            // native library digests are counted.
                            if (filename.startsWith("lib/") && nativeCount <= 30) {
                                // Up to 31 lib/ digests are gathered because the test passes while
                                // the counter is still 30; a 31st digested native file raises the
                                // counter to 31, and the check after the loop then drops them all.
                                if (attrName.equals(new Attributes.Name("SHA1-Digest"))) {
                                    nativeSha1.add(digest3);
                                    nativeCount++;
                                } else if (attrName.equals(new Attributes.Name("SHA-256-Digest"))) {
                                    nativeSha256.add(digest3);
                                    nativeCount++;
                                }
                            }

                            // Sort the digest by entry type.
                            if (filename.startsWith("lib/")) {
                                // The lib/ test comes first, so a .jar under lib/ lands in
                                // libDigests; .jar matching ignores case, while .dex is
                                // case-sensitive and limited to top-level names such as
                                // classes2.dex.
                                libDigests.put(filename, digest3);
                            } else if (filename.toLowerCase(Locale.ENGLISH).endsWith(".jar")) {
                                jarDigests.put(filename, digest3);
                            } else if (filename.endsWith(".dex") && !filename.contains("/")) {
                                dexDigests.put(filename, digest3);
                            }

                            // Finally, keep track of the file extension.
                            if (filename.contains(".")) {
                                // The extension is the text after the last dot, e.g. gz for
                                // data.tar.gz; counts are stored as Integer, starting at 1 for a
                                // first occurrence.
                                String extension = filename.substring(filename.lastIndexOf(".") + 1);
                                int count = 1;
                                if (extensionCounts.containsKey(extension)) {
                                    Number prior = (Integer) extensionCounts.get(extension);
                                    if (prior != null) {
                                        count = 1 + prior.intValue();
                                    }
                                }
                                extensionCounts.put(extension, count);
                            }
                        }
                    }

                    // Add the native library digests only if there were not too many.
                    if (nativeCount <= 30) {
                        // With 30 or fewer digested native files their digests join the shared
                        // sets; otherwise only the per-file libDigests map keeps them.
                        sha1Digests.addAll(nativeSha1);
                        sha256Digests.addAll(nativeSha256);
                    }

                    // Fetch the receiver permissions.
                    PackageManager packageManager = ScanServiceImpl.appContext.getPackageManager();
                    String path = file.getPath();
                    // A second archive parse lists the receivers; a receiver name that appears
                    // twice keeps the last permission.
                    PackageInfo packageInfo = Build.VERSION.SDK_INT >= 33 ? packageManager.getPackageArchiveInfo(path, PackageManager.PackageInfoFlags.of(514)) : packageManager.getPackageArchiveInfo(path, 514);
                    if (packageInfo != null) {
                        ActivityInfo[] activityInfoArr = packageInfo.receivers;
                        if (activityInfoArr != null && activityInfoArr.length > 0) {
                            for (ActivityInfo activityInfo : activityInfoArr) {
                                String name = activityInfo.name;
                                String str3 = activityInfo.permission;
                                // Only components declaring a non-empty permission are recorded,
                                // keyed by component class name.
                                if (str3 != null && !str3.isEmpty()) {
                                    receiverPermissions.put(name, str3);
                                }
                            }
                        }
                    }

                    // Fetch the service permissions.
                    PackageManager packageManager2 = ScanServiceImpl.appContext.getPackageManager();
                    String path2 = file.getPath();
                    // A third parse does the same for services, filling servicePermissions.
                    PackageInfo packageInfo2 = Build.VERSION.SDK_INT >= 33 ? packageManager2.getPackageArchiveInfo(path2, PackageManager.PackageInfoFlags.of(516)) : packageManager2.getPackageArchiveInfo(path2, 516);
                    if (packageInfo2 != null) {
                        ServiceInfo[] serviceInfoArr = packageInfo2.services;
                        if (serviceInfoArr != null && serviceInfoArr.length > 0) {
                            for (ServiceInfo serviceInfo : serviceInfoArr) {
                                String name2 = serviceInfo.name;
                                String str4 = serviceInfo.permission;
                                if (str4 != null && !str4.isEmpty()) {
                                    servicePermissions.put(name2, str4);
                                }
                            }
                        }
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // Even here the finally block marks the scan done, so it is not retried; fields filled
            // before the error, or before any other exception below, keep their values.
            return;
        } catch (Exception e2) {
            // Fall through to failure cases.
        } finally {
            parsed = true;
            if (jar != null) {
                try {
                    // Close errors are ignored because results are already stored in the fields.
                    jar.close();
                } catch (IOException e3) {
                }
            }
        }
    }

    /** Check whether one of the signers has the given SHA1 digest. */
    public final boolean isSignedBy(final String sha1) {
        // A null digest never matches and does not trigger signer loading.
        if (sha1 == null) {
            return false;
        }

        // Load the signers if not yet cached.
        if (signers == null) {
            // Loading fills the signers field as a side effect; a null result means no signer data
            // could be read, so nothing can match.
            Set<SignerInfo> signerSet = Build.VERSION.SDK_INT > 29
                                            ? readSigners()
                                            : readSignatures();
            if (signerSet == null) {
                return false;
            }
        }
        Iterator<SignerInfo> it = signers.iterator();
        while (it.hasNext()) {
            // The comparison ignores case, so a digest string in either case matches.
            if (sha1.equalsIgnoreCase(it.next().sha1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads signer certificates through the signing-info API and caches them in signers; once
     * non-null the set is returned without rereading, and it stays null when there is no package
     * manager, the archive cannot be parsed or it has no signing info.
     */
    public final Set<SignerInfo> readSigners() {
        if (signers == null) {
            PackageManager packageManager = ScanServiceImpl.appContext.getPackageManager();
            if (packageManager == null) {
                return signers;
            }
            String filePath = file.getAbsolutePath();
            PackageInfo packageArchiveInfo = Build.VERSION.SDK_INT >= 33 ? packageManager.getPackageArchiveInfo(filePath, PackageManager.PackageInfoFlags.of(134217728)) : packageManager.getPackageArchiveInfo(filePath, 134217728);
            if (packageArchiveInfo == null) {
                return signers;
            }
            SigningInfo signingInfo = packageArchiveInfo.signingInfo;
            if (signingInfo != null) {
                signers = new HashSet();
                // With several signers all current content signers are listed; with one, its
                // certificate history is used, so certificates from an earlier key rotation are
                // included too.
                for (Signature signature : signingInfo.hasMultipleSigners() ? signingInfo.getApkContentsSigners() : signingInfo.getSigningCertificateHistory()) {
                    byte[] byteArray = signature.toByteArray();
                    SignerInfo signerInfo = new SignerInfo();
                    // Each certificate is hashed over its encoded bytes with SHA-1 and SHA-256 and
                    // also kept as Base64 text.
                    signerInfo.sha1 = HashUtil.hashBytes("SHA-1", byteArray);
                    signerInfo.sha256 = HashUtil.hashBytes("SHA-256", byteArray);
                    signerInfo.base64 = Base64.encodeToString(byteArray, 2);
                    signerInfo.issuerDn = new HashMap();
                    signerInfo.subjectDn = new HashMap();
                    try {
                        // The DN maps stay empty when the bytes do not parse as X.509; the signer
                        // is still added with its digests.
                        X509Certificate generateCertificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(byteArray));
                        signerInfo.issuerDn = parseDistinguishedName(generateCertificate.getIssuerDN().getName());
                        signerInfo.subjectDn = parseDistinguishedName(generateCertificate.getSubjectDN().getName());
                    } catch (CertificateException unused) {
                    }
                    // SignerInfo does not override equals, so each certificate gets its own entry
                    // in the set.
                    signers.add(signerInfo);
                }
            }
        }
        return signers;
    }

    /**
     * Used up to API 29 by the callers: reads the legacy signatures array and builds the same
     * SignerInfo records as readSigners, caching them in signers.
     */
    public final Set<SignerInfo> readSignatures() {
        if (signers == null) {
            PackageManager packageManager = ScanServiceImpl.appContext.getPackageManager();
            if (packageManager != null) {
                String filePath = file.getAbsolutePath();
                PackageInfo packageArchiveInfo = Build.VERSION.SDK_INT >= 33 ? packageManager.getPackageArchiveInfo(filePath, PackageManager.PackageInfoFlags.of(64)) : packageManager.getPackageArchiveInfo(filePath, 64);
                if (packageArchiveInfo != null) {
                    this.signers = null;
                    // An archive without signatures leaves signers null, so isSignedBy returns
                    // false and scanJarEntries collects no digests.
                    if (packageArchiveInfo.signatures != null) {
                        // Initial capacity matches the signature count.
                        this.signers = new HashSet(packageArchiveInfo.signatures.length);
                        for (Signature signature : packageArchiveInfo.signatures) {
                            byte[] byteArray = signature.toByteArray();
                            SignerInfo signerInfo = new SignerInfo();
                            signerInfo.sha1 = HashUtil.hashBytes("SHA-1", byteArray);
                            signerInfo.sha256 = HashUtil.hashBytes("SHA-256", byteArray);
                            signerInfo.base64 = Base64.encodeToString(byteArray, 2);
                            signerInfo.issuerDn = new HashMap();
                            signerInfo.subjectDn = new HashMap();
                            try {
                                X509Certificate generateCertificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(byteArray));
                                signerInfo.issuerDn = parseDistinguishedName(generateCertificate.getIssuerDN().getName());
                                signerInfo.subjectDn = parseDistinguishedName(generateCertificate.getSubjectDN().getName());
                            } catch (CertificateException unused) {
                            }
                            this.signers.add(signerInfo);
                        }
                    }
                }
            }
        }
        return this.signers;
    }

    /**
     * Names read first in scanJarEntries: their digests skip the native limit, and they are
     * removed before the general pass.
     */
    public static final String[] CORE_ENTRIES = {
        "AndroidManifest.xml", "classes.dex", "resources.arsc"
    };
}
