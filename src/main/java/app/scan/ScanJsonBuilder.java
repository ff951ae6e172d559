/*
 * Builds the JSON report sent for a scanned file. buildReport always records size, SHA-1 and
 * SHA-256, a fixed context, the device network type and the endpoint type. For APK jobs it also
 * adds package metadata, signer certificates, permissions, per-type digests, either
 * skeleton-parent hashes or an ssdeep hash of resources.arsc, and the upload flags from settings.
 * Each field goes through putString, putLong or a guarded put, so a null value or a JSONException
 * leaves that key out instead of failing the report. buildSummary produces a minimal form holding
 * only the SHA-256.
 */
package app.scan;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.scan4.ApkInfo;
import app.scan4.FileScanJob;
import app.scan4.ScanJob;

import app.network.ConfigState;

import com.telteno.ufo.ScanServiceImpl;
import com.telteno.ufo.UltralightSettings;

import java.io.File;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScanJsonBuilder {

    /**
     * Skips null values, so missing data becomes an absent key rather than JSON null; any
     * JSONException is swallowed.
     */
    public static void putString(final JSONObject json, final String key, final String value) {
        if ( value != null ) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Wraps put(key, long) and ignores the checked JSONException, so callers need no try block.
     */
    public static void putLong(final JSONObject json, final String key, final long value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static JSONObject buildReport( final ScanJob info, final String title ) {
        JSONObject result = new JSONObject();

        putLong(result, "file_size", info.file.length());
        putString(result, "sha1", info.getSha1());
        putString(result, "sha256", info.getSha256());
        putString(result, "context", "local_file");


        JSONObject deviceObject = new JSONObject();
        // ScanServiceImpl.appContext must already be set: it is passed to init here and is also
        // used for the telephony lookup below.
        ConfigState configState = ConfigState.getInstance();
        configState.init(ScanServiceImpl.appContext);
        String networkType;
        // Wi-Fi takes precedence over any cellular type; the TelephonyManager network type is
        // classified only when Wi-Fi is not available.
        if ( configState.networkState == ConfigState.NetworkState.WIFI_AVAILABLE ) {
            networkType = "Wifi";
        } else {
            NetworkType2 type= NetworkType2.UNKNOWN;
            try{
                TelephonyManager m = (TelephonyManager) ScanServiceImpl.appContext.getSystemService(Context.TELEPHONY_SERVICE);
                if(m != null)
                {
                    // Groups radio technologies into generations, e.g. EDGE gives 2G, HSPAP gives
                    // 3G and LTE gives 4G; any code not listed falls to the default and is
                    // reported as Unknown.
                    switch(m.getNetworkType())
                    {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                             type = NetworkType2._2G;
                             break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            type = NetworkType2._3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            type = NetworkType2._4G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:

                        default:
                            type = NetworkType2.UNKNOWN;
                            break;
                    }
                }
            } catch(Exception ex) {
                // Any exception from the lookup, such as a SecurityException, yields Unknown
                // instead of aborting the report.
                type = NetworkType2.UNKNOWN;
            }

            switch ( type ) {
                case _2G:
                    networkType = "2G";
                    break;
                case _3G:
                    networkType = "3G";
                    break;
                case _4G:
                    networkType = "4G";
                    break;
                case UNKNOWN:
                default:
                    networkType = "Unknown";
                    break;
            }
        }
        putString(deviceObject, "network_type", networkType);
        try {
            result.put("device", deviceObject);
        } catch ( JSONException e ) {
        }

        putString(result, "endpoint_type", "android");

        // Everything below applies only to APK jobs; other job kinds get just the fields above,
        // and title is not used for them.
        if ( info.getKind() == ScanJob.JobKind.APK ) {
            final ApkInfo apkInfo = (ApkInfo)info;

            // Each metadata field repeats this guard, so package info is loaded lazily the first
            // time a needed field is null and not yet parsed; a field that is still null
            // afterwards is omitted.
            if ( apkInfo.appLabel == null && !apkInfo.parsed ) {
                apkInfo.loadPackageInfo();
            }
            if ( apkInfo.appLabel != null ) {
                try {
                    result.put("application_name", apkInfo.appLabel);
                } catch ( JSONException e ) {
                }
            }

            if ( apkInfo.installer == null && !apkInfo.parsed ) {
                apkInfo.loadPackageInfo();
            }
            if ( apkInfo.installer != null ) {
                try {
                    result.put("installer", apkInfo.installer);
                } catch ( JSONException e ) {
                }
            }

            if ( apkInfo.packageName == null && !apkInfo.parsed ) {
                apkInfo.loadPackageInfo();
            }
            if ( apkInfo.packageName != null ) {
                try {
                    result.put("package_name", apkInfo.packageName);
                } catch ( JSONException e ) {
                }
            }

            if ( apkInfo.versionName == null && !apkInfo.parsed ) {
                apkInfo.loadPackageInfo();
            }
            if ( apkInfo.versionName != null ) {
                try {
                    result.put("app_version", apkInfo.versionName);
                } catch ( JSONException e ) {
                }
            }

            // Only a coarse location category is reported, not the full path: /system/app/X.apk
            // gives system, /data/app/... gives data, and /mnt/asec/... gives asec.
            String apkFilePath = apkInfo.file.getAbsolutePath();
            if ( !TextUtils.isEmpty(apkFilePath) ) {
                if ( apkFilePath.startsWith(File.separator + "system" + File.separator) ) {
                    // Pokud aplikace bydlí v systémovém adresáři, bude ukládáno slůvko "system".
                    apkFilePath = "system";
                } else if ( apkFilePath.startsWith(File.separator + "data" + File.separator) ) {
                    // Pokud aplikace bydlí nikoliv v systémovém adresáři, ale mimo sdcard, je ukládáno slůvko data.
                    apkFilePath = "data";
                } else if ( apkFilePath.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator) ) {
                    // Downloads is tested before the external-storage root because it normally
                    // lies beneath it; with the two tests reversed, downloaded APKs would be
                    // reported as sdcard.
                    apkFilePath = "download";
                } else if ( apkFilePath.startsWith(Environment.getExternalStorageDirectory().getPath() + File.separator) ) {
                    // Pokud je aplikace na sdcard, pak se ukládá slovo "sdcard".
                    apkFilePath = "sdcard";
                } else if ( apkFilePath.startsWith(File.separator + "mnt" + File.separator + "asec" + File.separator ) ||
                        apkFilePath.startsWith(File.separator + "mnt" + File.separator + "secure" + File.separator + "asec" + File.separator ) ) {
                    // Pokud je výsledná cesta '/mnt/asec/...' nebo '/mnt/secure/asec/...', ukládá se slůvko "asec".
                    apkFilePath = "asec";
                } else {
                    // Pokud nastane jakýkoliv jiný případ, ukládá se prvních 16 znaků výsledné cesty.
                    if ( apkFilePath.length() > 16 ) {
                        // Example: /vendor/app/Foo/Foo.apk is cut to its first 16 characters,
                        // /vendor/app/Foo/.
                        apkFilePath = apkFilePath.substring(0, 16);
                    }
                }
            } else {
                apkFilePath = "";
            }
            if ( apkFilePath != null ) {
                try {
                    result.put("file_path", apkFilePath);
                } catch ( JSONException e ) {
                }
            }


            final JSONArray signaturesObject = new JSONArray();
            final Set<ApkInfo.SignerInfo> signers;
            // Q is API 29, so readSigners is used from API 30 upward and readSignatures on 29 and
            // below; if either returns null, the certificates array stays empty.
            if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ) {
                signers = apkInfo.readSigners();
            } else {
                signers = apkInfo.readSignatures();
            }
            if ( signers != null ) {
                for ( ApkInfo.SignerInfo signer : signers ) {
                    JSONObject signatureObject = new JSONObject();
                    putString(signatureObject, "sha1", signer.sha1);
                    putString(signatureObject, "sha256", signer.sha256);
                    // signer.base64 must be non-null here because toString is called on it; issuer
                    // and subject objects are built directly from issuerDn and subjectDn through
                    // the JSONObject constructor.
                    putString(signatureObject, "certificate", signer.base64.toString());

                    final JSONObject issuerObject = new JSONObject(signer.issuerDn);
                    try {
                        signatureObject.put("issuer", issuerObject);
                    } catch (JSONException e) {
                    }

                    final JSONObject subjectObject = new JSONObject(signer.subjectDn);
                    try {
                        signatureObject.put("subject", subjectObject);
                    } catch (JSONException e) {
                    }

                    signaturesObject.put(signatureObject);
                }
            }
            // The certificates key is always written, as an empty array when no signers were read.
            try {
                result.put("certificates", signaturesObject);
            } catch (JSONException e) {
            }


            // Permissions use the same lazy-load guard; uses_permissions is always present and is
            // empty when the set is null.
            final JSONArray permissionsObject = new JSONArray();
            if ( apkInfo.permissions == null && !apkInfo.parsed ) {
                apkInfo.loadPackageInfo();
            }
            final HashSet<String> permissions = apkInfo.permissions;
            if ( permissions != null ) {
                for ( String perm: permissions ) {
                    permissionsObject.put(perm);
                }
            }
            try {
                result.put("uses_permissions", permissionsObject);
            } catch (JSONException e) {
            }


            try {
                // The strictModeViolated boolean is sent as the number 1 or 0, like the other
                // flags in this report.
                result.put("tampered", apkInfo.strictModeViolated ? 1L : 0L);
            } catch (JSONException e) {
            }

            // ApkInfo.toJson may return null, and then the key is left out; the dex, jar,
            // native-library, service and receiver maps below follow the same pattern.
            final JSONObject filetypes = ApkInfo.toJson(apkInfo.extensionCounts);
            if ( filetypes != null ) {
                try {
                    result.put("filetypes", filetypes);
                } catch (JSONException e) {
                }
            }

            final JSONObject dexObject = ApkInfo.toJson(apkInfo.dexDigests);
            if ( dexObject != null ) {
                try {
                    result.put("classes_dex_files", dexObject);
                } catch (JSONException e) {
                }
            }

            final JSONObject jarFilesObject = ApkInfo.toJson(apkInfo.jarDigests);
            if ( jarFilesObject != null ) {
                try {
                    result.put("jar_files", jarFilesObject);
                } catch (JSONException e) {
                }
            }

            final JSONObject nativeLibsObject = ApkInfo.toJson(apkInfo.libDigests);
            if ( nativeLibsObject != null ) {
                try {
                    result.put("native_libs", nativeLibsObject);
                } catch (JSONException e) {
                }
            }

            final JSONObject servicesObject = ApkInfo.toJson(apkInfo.servicePermissions);
            if ( servicesObject != null ) {
                try {
                    result.put("services", servicesObject);
                } catch (JSONException e) {
                }
            }

            final JSONObject receiversObject = ApkInfo.toJson(apkInfo.receiverPermissions);
            if ( receiversObject != null ) {
                try {
                    result.put("receivers", receiversObject);
                } catch (JSONException e) {
                }
            }

            try {
                result.put("scan_reason", title);
            } catch ( JSONException e ) {

            }

            final AbstractMap dexfiles = apkInfo.dexDigests;
            try {
                // apk_split is 1 only when dexDigests exists but is empty; both a null map and a
                // non-empty map give 0.
                result.put("apk_split", dexfiles != null ? (dexfiles.size() > 0 ? 0L : 1L) : 0L);
            } catch ( JSONException e ) {
            }

            // Flagged jobs describe their source file under skeleton_apk; the cast requires a
            // flagged ApkInfo to also be a FileScanJob, otherwise it throws ClassCastException.
            if ( info.flagged ) {
                JSONObject parentObject = new JSONObject();
                FileScanJob zfi = (FileScanJob)apkInfo;
                putLong(parentObject, "orig_file_size", zfi.sourceFileSize);
                putString(parentObject, "orig_sha1", zfi.sourceSha1);
                // Same effect as putString: orig_sha256 is written only when it is non-null.
                if ( zfi.sourceSha256 != null ) {
                    try {
                        parentObject.put("orig_sha256", zfi.sourceSha256);
                    } catch ( JSONException e ) {
                    }
                }

                try {
                    result.put("skeleton_apk", parentObject);
                } catch ( JSONException e ) {
                }

            } else {
                JSONArray resourceSsdeepArray = new JSONArray();

                ZipFile zipFile = null;
                try {
                    // The APK is reopened as a zip to hash resources.arsc; if the entry is missing
                    // or the archive cannot be read, the array stays empty but is still written.
                    File resourceFile = new File(apkInfo.file.getAbsolutePath());
                    zipFile = new ZipFile(resourceFile);
                    ZipEntry resourceEntry = zipFile.getEntry("resources.arsc");
                    if ( resourceEntry != null ) {
                        // computeHash returns an empty string on read errors, so in that case the
                        // array can hold "".
                        final String hash = SsdeepHash.computeHash(zipFile, resourceEntry);
                        resourceSsdeepArray.put(hash);
                    } else {
                        apkInfo.file.getAbsolutePath();
                    }
                } catch ( ZipException e ) {
                } catch ( IOException e ) {
                } finally {
                    // The zip is closed on every path, including after a ZipException or
                    // IOException.
                    if ( zipFile != null ) {
                        try {
                            zipFile.close();
                        } catch ( IOException e ) {
                        }
                    }
                }

                try {
                    result.put("resources_arsc_ssdeep_hash", resourceSsdeepArray);
                } catch ( JSONException e ) {
                }


                final JSONArray client_features = new JSONArray();
                // client_features is sent, listing skeleton_apk, only on the non-flagged path.
                client_features.put("skeleton_apk");
                try {
                    result.put("client_features", client_features);
                } catch ( JSONException e ) {
                }

            }

            UltralightSettings usettings = UltralightSettings.getInstance();

            // Each settings flag is sent as 1 or 0; the flags are read again on every report, so
            // the current settings apply.
            putLong(result, "allow_upstream_metadata",
                (usettings.getBoolean("ULSETT_a9") ? 1 : 0));

            putLong(result, "allow_upstream_application_files",
                (usettings.getBoolean("ULSETT_a10") ? 1 : 0));

            putLong(result, "allow_upstream_data_files",
                (usettings.getBoolean("ULSETT_a16") ? 1 : 0));

            putLong(result, "allow_3rd_hash_lookup",
                (usettings.getBoolean("ULSETT_a17") ? 1 : 0));

            putLong(result, "allow_3rd_cloud_upload",
                (usettings.getBoolean("ULSETT_a18") ? 1 : 0));
        }


        return result;
    }

    public static JSONObject buildSummary( final ScanJob info ) {
        JSONObject result = new JSONObject();

        // If getSha256 returns null, the summary is an empty object.
        putString(result, "sha256", info.getSha256());

        return result;
    }

}
