/*
 * Builds one split profile per app bundle split and stores the list on the investigation's profile
 * builder. Split names and SHA1 values come from the package checksums, while file size, source
 * paths and the odex and classes.dex flags come from the application info arrays and the APK
 * inspector. The builder's split list is replaced on every call, and becomes empty when package or
 * application info is missing.
 */
package app.verification;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Pair;

import app.device2.PackageChecksum;
import device.ChecksumUtils;
import app.scan2.ApkInspector;

import com.peltara.newsroom.investigation.Investigation;
import com.peltara.shaded.slf4j.Logger;

import java.io.File;
import java.util.ArrayList;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class SplitProfileCollector extends ExaminationPhase {

    public final Logger logger = LoggerFactory.getLogger(SplitProfileCollector.class.getName());

    public final ProfileDependencies profileDependencies;

    public SplitProfileCollector(ProfileDependencies profileDependencies) {
        this.profileDependencies = profileDependencies;
    }

    @Override
    public final void examine(Investigation investigation) {
        // retrieve splits
        ArrayList<AppBundleSplitProfile> splits = new ArrayList<AppBundleSplitProfile>();
        PackageInfo packageInfo = investigation.packageInfo;
        ApplicationInfo applicationInfo;
        if (packageInfo != null) {
            applicationInfo = packageInfo.applicationInfo;
        } else {
            applicationInfo = null;
        }
        if (applicationInfo != null) {
            String packageName = applicationInfo.packageName;
            ArrayList<Pair<String, byte[]>> splitChecksums = new ArrayList<Pair<String, byte[]>>();
            if (packageName != null) {
                // A null package name or a null checksum array leaves splitChecksums empty, so no
                // splits are built but the builder still receives an empty list.
                PackageChecksum[] checksums = ChecksumUtils.Reader.getChecksums(packageName, true);
                if (checksums != null) {
                    for (PackageChecksum checksum : checksums) {
                        // Only checksums of type 4 are kept, as the split's SHA1
                        if (checksum.type == 4) {
                            String splitName = checksum.splitName;
                            // Checksums without a split name are dropped.
                            if (splitName != null) {
                                splitChecksums.add(new Pair<String, byte[]>(splitName, checksum.value));
                            }
                        }
                    }
                }
            }
            int size = splitChecksums.size();
            // Pairs the i-th kept checksum with the i-th entry of each split directory array,
            // relying on both following the same order and on the arrays being at least as long as
            // the kept list. For example, kept checksums for splits a and b read
            // splitPublicSourceDirs[0] and splitPublicSourceDirs[1].
            for (int i = 0; i < size; i++) {
                String splitName = splitChecksums.get(i).first;
                byte[] sha1 = splitChecksums.get(i).second;
                long length = 0L;
                Long splitSize;
                // Size falls back to 0 when no public split paths exist or the file is missing; it
                // is boxed into a Long for the profile.
                if (applicationInfo.splitPublicSourceDirs == null) {
                    splitSize = 0L;
                } else {
                    File file = new File(applicationInfo.splitPublicSourceDirs[i]);
                    if (file.exists()) {
                        length = file.length();
                    }
                    splitSize = length;
                }
                String[] splitPublicSourceDirs = applicationInfo.splitPublicSourceDirs;
                // Paths default to empty strings rather than null when their arrays are absent.
                String splitSourceDir = "";
                String splitPublicSourceDir = splitPublicSourceDirs == null ? "" : splitPublicSourceDirs[i];
                String[] splitSourceDirs = applicationInfo.splitSourceDirs;
                if (splitSourceDirs != null) {
                    splitSourceDir = splitSourceDirs[i];
                }
                ApkInspector inspector = profileDependencies.fileClassifier;
                // Without public split paths both flags default to false and the inspector is not
                // called.
                boolean odex = splitPublicSourceDirs == null ? false : inspector.hasOdex(splitPublicSourceDirs[i]);
                String[] publicSourceDirs = applicationInfo.splitPublicSourceDirs;
                boolean classesDex = publicSourceDirs == null ? false : inspector.hasClassesDex(publicSourceDirs[i]);
                splits.add(new AppBundleSplitProfile(sha1, splitSize, splitName, splitSourceDir,
                        splitPublicSourceDir, odex, classesDex));
            }
        }

        // add splits to profile
        ApkProfile.ApkProfileBuilder builder = investigation.profile.apkProfileBuilder;
        // A fresh copy replaces any earlier split list on the builder.
        builder.splits = new ArrayList<AppBundleSplitProfile>(splits);
    }
}
