/*
 * Builds JSON reports about detected scan targets and hands them to UrlBuilder for upload.
 * addSampleMeta appends one metadata object to the "files" array of the report that pendingByTask
 * holds for a task id, and does nothing when no report is pending for that id. For APK jobs it
 * adds package data from describePackage and the Base64 contents of two META-INF entries from
 * readEntryBase64, which extracts them under appDir. sendReport submits a finished report, but
 * only while a settings flag is on. The three instance fields are read directly, so they must be
 * set before addSampleMeta or readEntryBase64 runs.
 */
package sample;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import app.network4.UrlBuilder;
import app.scan.ReportInfo;
import app.scan.ZipExtractor;
import app.scan4.ApkInfo;
import app.scan4.ScanJob;
import app.scan4.VerdictUtils;
import app.telemetry.ScanContext;

import com.telteno.ufo.ScanTarget;
import com.telteno.ufo.UltralightSettings;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SampleReporter {
    public Context context;
    /**
     * Holds the pending report for each task id; a report needs a "files" array for addSampleMeta
     * to add anything to it.
     */
    public HashMap<Long, JSONObject> pendingByTask;
    /**
     * readEntryBase64 writes extracted entries to appDir + "/tmp/unpacked_<name>".
     */
    public String appDir;

    /**
     * Wraps a JSON body as a request that UrlBuilder.submit accepts, under a fixed request name.
     */
    public static final class ReportPayload implements UrlBuilder.RequestSource {
        public final JSONObject payload;

        public ReportPayload(JSONObject jsonObj) {
            this.payload = jsonObj;
        }

        @Override
        public final String getName() {
            return "android_ultralight_sample";
        }

        @Override
        public final JSONObject getJsonBody() {
            return this.payload;
        }
    }

    /**
     * Returns at once when flag "ULSETT_a6" is false. It submits one payload for a non-empty
     * "files" array and another for a non-empty "urls" array, and both wrap the same object. A
     * missing "files" array throws JSONException before "urls" is checked, so nothing is sent.
     * When only "urls" is missing, the files submission has already gone out.
     */
    public static void sendReport(JSONObject jsonObj) {
        if (!UltralightSettings.getInstance().getBoolean("ULSETT_a6")) {
            return;
        }
        try {
            if (jsonObj.getJSONArray("files").length() > 0) {
                UrlBuilder.instance.submit(new ReportPayload(jsonObj));
            }
            if (jsonObj.getJSONArray("urls").length() > 0) {
                UrlBuilder.instance.submit(new ReportPayload(jsonObj));
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * Before each field is read, loadPackageInfo is called if that field is still null and
     * infoMissing is false. If a JSONException occurs, the object is returned as filled so far.
     */
    public static JSONObject describePackage(ApkInfo apk) {
        JSONObject root = new JSONObject();
        try {
            if (apk.packageName == null && !apk.infoMissing) {
                apk.loadPackageInfo();
            }
            root.put("mf.packagename", apk.packageName);
            if (apk.permissions == null && !apk.infoMissing) {
                apk.loadPackageInfo();
            }
            HashSet permSet = apk.permissions;
            JSONArray perms = new JSONArray();
            // A null or empty permission set still yields an empty "mf.permissions" array.
            if (!(permSet == null || permSet.isEmpty())) {
                for (Object perm : permSet) {
                    perms.put((String) perm);
                }
            }
            root.put("mf.permissions", perms);
            JSONArray certs = new JSONArray();
            // Signers come from readSigners on API levels above 29 and from readSignatures
            // otherwise; each signer's base64 string becomes one "cert" entry.
            Set<ApkInfo.SignerInfo> signers = Build.VERSION.SDK_INT > 29 ? apk.readSigners() : apk.readSignatures();
            if (signers != null) {
                for (ApkInfo.SignerInfo signer : signers) {
                    certs.put(signer.base64);
                }
            }
            root.put("cert", certs);
            if (apk.installer == null && !apk.infoMissing) {
                apk.loadPackageInfo();
            }
            root.put("installer", apk.installer);
            return root;
        } catch (JSONException e) {
            e.getMessage();
            return root;
        }
    }

    // Extracts the entry to a temporary file and returns its content Base64-encoded ("" on failure).
    public final String readEntryBase64(ApkInfo apk, String entryName) {
        FileReader reader = null;
        String content = "";
        // A null or empty entry name returns "" without touching the archive.
        if (TextUtils.isEmpty(entryName)) {
            return content;
        }
        String apkPath = apk.file.getAbsolutePath();
        String[] parts = entryName.split("/");
        // Only the last path segment names the output file; for example, "META-INF/CERT.RSA"
        // becomes appDir/tmp/unpacked_CERT.RSA.
        String fileName = parts[parts.length - 1];
        String outPath = this.appDir + "/tmp/unpacked_" + fileName;
        try {
            ZipExtractor.extractEntries(apkPath, entryName, outPath);
            File outFile = new File(outPath);
            reader = new FileReader(outFile);
            // The buffer is sized to the file's length. The content is read as characters and
            // turned back into bytes with getBytes, and flag 2 (Base64.NO_WRAP) keeps line breaks
            // out of the result.
            char[] readBuffer = new char[(int) outFile.length()];
            reader.read(readBuffer);
            String content2 = new String(readBuffer);
            content = Base64.encodeToString(content2.getBytes(), 2);
            outFile.delete();
            reader.close();
            return content;
        } catch (Exception e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            return content;
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            throw th;
        }
    }

    /**
     * Synchronized on the instance, so concurrent calls for different tasks cannot interleave
     * their reads of pendingByTask or their appends to one "files" array.
     */
    public final synchronized void addSampleMeta(long taskId, ScanTarget target, ScanJob job, ScanContext ctx) {
        JSONObject pending = this.pendingByTask.get(taskId);
        if (pending == null) {
            return;
        }
        try {
            JSONArray files = pending.getJSONArray("files");
            if (files == null) {
                return;
            }
            JSONObject meta = new JSONObject();
            meta.put("type", "samplemeta-v1");
            // Only reportInfo equal to VerdictReason.MIND gets the "Mind" label; every other value
            // gets the other label.
            meta.put("engine", ctx.reportInfo == VerdictUtils.Verdict.VerdictReason.MIND ? "Mind" : "Example Cloud");
            meta.put("sha1", job.getSha1());
            meta.put("sha256", job.getSha256());
            UltralightSettings settings = UltralightSettings.getInstance();
            // A random UUID is created and stored encrypted only when the stored value is empty;
            // later calls reuse whatever getString returns.
            String uuid = settings.getString("ULSETT_z26");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                settings.putEncryptedString("ULSETT_z26", uuid);
            }
            meta.put("uuid", uuid);
            meta.put("test_call", UltralightSettings.getInstance().getBoolean("ULSETT_a4") ? 1 : 0);
            meta.put("client_os", ReportInfo.getOsInfo());
            meta.put("component", ReportInfo.getSdkInfo());
            meta.put("fs_product", ReportInfo.getAppInfo(this.context));
            meta.put("verdict", ctx.scanType.toString());
            // Always a single detection entry, built from the target's infection name.
            JSONArray detections = new JSONArray();
            JSONObject detection = new JSONObject();
            detection.put("name", target.infectionName);
            detection.put("disinfect", "none");
            detection.put("detected", true);
            detections.put(detection);
            meta.put("detections", detections);
            // The cast depends on every job of kind APK being an ApkInfo instance.
            if (job.getKind() == ScanJob.JobKind.APK) {
                ApkInfo apk = (ApkInfo) job;
                meta.put("apk", describePackage(apk));
                if (apk.appLabel == null && !apk.infoMissing) {
                    apk.loadPackageInfo();
                }
                meta.put("application_name", apk.appLabel);
                JSONObject androidFiles = new JSONObject();
                androidFiles.put("timestamp", new File(apk.file.getAbsolutePath()).lastModified());
                androidFiles.put("filename", apk.file.getAbsolutePath());
                // The two META-INF reads run one after the other, so their temporary files never
                // share a path at the same time.
                androidFiles.put("signature", readEntryBase64(apk, "META-INF/CERT.RSA"));
                androidFiles.put("sha1", apk.getSha1());
                androidFiles.put("manifest", readEntryBase64(apk, "META-INF/MANIFEST.MF"));
                meta.put("android_files", androidFiles);
                meta.put("receivers", apk.receiverPermissions);
                meta.put("services", apk.servicePermissions);
            }
            // The object is appended only if every put succeeded; after a JSONException, nothing
            // is added.
            files.put(meta);
        } catch (JSONException ignored) {
        }
    }
}
