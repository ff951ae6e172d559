/*
 * Builds a PathRules set saying which paths a scan covers, from fixed lists, a storage policy and
 * the device's live mount table. scan reads the table through MountStreamOpener and turns each
 * non-blank line into a MountEntry. It then adds rules in a fixed order, and because PathRules
 * keeps only the first rule per path, earlier rules win: "/dev" beats the policy or default paths,
 * which beat the rules taken from mounts. A mount point is scanned only when it is mounted "rw"
 * and its filesystem type maps to true in FILESYSTEM_TYPES.
 */
package app.mounts;

import android.annotation.SuppressLint;

import app.device2.SdkVersion;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.ota.OtaComponent;
import app.ota.OtaStorage;
import app.platform.CopyServiceProvider;
import app.watch.ScanContext;

import com.peltara.filesecurity.internal.ScanRequestHandler;
import com.peltara.shaded.slf4j.Logger;

import filesystem.MountStreamOpener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class MountsScanner
{
    public static final String[] DEFAULT_SCAN_PATHS;
    public static final String[] EXTRA_SCAN_PATHS;
    // true: mounts of this type are scanned, false: they are ignored
    public static final HashMap<String, Boolean> FILESYSTEM_TYPES;
    public static final String[] IGNORED_PATHS;
    public static final Logger logger;
    @SuppressLint("SdCardPath")
    public static final Map<String, String> SDCARD_LINKS;
    /**
     * Supplies the policy file list; when that list is null or empty, the hard-coded defaults are
     * used instead.
     */
    public final OtaStorage policy;
    /**
     * Cast to ScanContext in scan to reach the owner's shared set of unknown filesystem types that
     * were already reported.
     */
    public final ScanOptions source;
    public final SdkVersion deviceInfo;
    public final MountStreamOpener mountsReader;

    public MountsScanner(final ScanContext scanContext) {
        this.policy = ServiceLocator.locate(OtaComponent.class).getStorage();
        this.deviceInfo = ServiceLocator.locate(CopyServiceProvider.class).get();
        this.mountsReader = new MountStreamOpener();
        this.source = scanContext;
    }

    public final PathRules scan() {
        final Logger log = MountsScanner.logger;
        final ArrayList<MountEntry> list = new ArrayList<MountEntry>();
        BufferedReader bufferedReader = null;
        try {
            final InputStream openMounts = this.mountsReader.openMounts();
            bufferedReader = new BufferedReader(new InputStreamReader(openMounts, Charset.forName("UTF-8")), 4096);
            String line;
            // The null check sits at the end of the loop: a null line counts as blank, so continue
            // jumps to the condition and the loop ends.
            do {
                line = bufferedReader.readLine();
                boolean blank = true;
                if (line != null) {
                    for (int i = 0; i < line.length(); ++i) {
                        if (!Character.isWhitespace(line.charAt(i))) {
                            blank = false;
                            break;
                        }
                    }
                }
                if (blank) {
                    continue;
                }
                list.add(new MountEntry(line));
            } while (line != null);
        }
        catch (Exception ex) {
            // Any failure, including a MountEntry built from a line with too few fields, stops
            // reading; the entries parsed before it are still turned into rules.
            log.error("Failure while reading and parsing /proc/mounts", ex);
        }
        finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                }
                catch (IOException ex2) {}
            }
        }
        final PathRules pathRules = new PathRules();
        for (final String ignoredPath : MountsScanner.IGNORED_PATHS) {
            pathRules.addRule(ignoredPath, PathRules.RuleAction.IGNORE, true);
        }
        if (this.policy.getFiles() != null && !this.policy.getFiles().isEmpty()) {
            log.info("[mounts-scanner] reading from policy");
            for (final File file : this.policy.getFiles()) {
                pathRules.addRule(file.getPath(), PathRules.RuleAction.SCAN, true);
            }
        }
        else {
            log.info("[mounts-scanner] reading from hard-coded values");
            for (final String defaultPath : MountsScanner.DEFAULT_SCAN_PATHS) {
                pathRules.addRule(defaultPath, PathRules.RuleAction.SCAN, true);
            }
        }
        // From API level 30, each link path that does not exist has its target added as a
        // recursive scan rule; with the single entry, a missing /mnt/sdcard adds /sdcard.
        if (SdkVersion.isAtLeast(30)) {
            for (final Map.Entry<String, String> entry : MountsScanner.SDCARD_LINKS.entrySet()) {
                final File linkFile = new File(entry.getKey());
                final String target = entry.getValue();
                if (!linkFile.exists()) {
                    linkFile.getAbsolutePath();
                    pathRules.addRule(target, PathRules.RuleAction.SCAN, true);
                }
            }
        }
        for (final String extraPath : MountsScanner.EXTRA_SCAN_PATHS) {
            // Extra paths are added as non-recursive rules; the array is empty, so this loop adds
            // nothing.
            pathRules.addRule(extraPath, PathRules.RuleAction.SCAN, false);
        }
        for (final MountEntry mountEntry : list) {
            final String fsType = mountEntry.fsType;
            // Only mounts whose option list holds an exact, case-insensitive "rw" entry get a type
            // check; for example, "ro,nosuid" runs off the end of the options and falls to the
            // IGNORE rule.
            final String[] split = mountEntry.options.split(",");
            int i = 0;
            while (true) {
                if (i < split.length) {
                    if (!"rw".equalsIgnoreCase(split[i])) {
                        ++i;
                        continue;
                    }
                    Boolean known = MountsScanner.FILESYSTEM_TYPES.get(fsType);
                    // A type containing a dot is retried on the part before its first dot, so
                    // "fuse.sshfs" is looked up as "fuse" and is scanned.
                    if (known == null && fsType.contains(".")) {
                        known = MountsScanner.FILESYSTEM_TYPES.get(fsType.substring(0, fsType.indexOf(46)));
                    }
                    if (known == null) {
                        // Unknown filesystem types are reported once each, remembering at most 100 of them
                        final HashSet pendingPaths = ((ScanRequestHandler) ((ScanContext) this.source).owner.pathRegistry).pendingPaths;
                        if (!pendingPaths.contains(fsType)) {
                            final int size = pendingPaths.size();
                            final Logger logger = ScanRequestHandler.logger;
                            if (size >= 100) {
                                logger.error("Resetting cache. Max unique filesystems already cached " + pendingPaths);
                                pendingPaths.clear();
                            }
                            pendingPaths.add(fsType);
                            logger.warn("UnknownFilesystem", "Type", fsType);
                        }
                    }
                    else if (Boolean.TRUE.equals(known)) {
                        // The absolute mount point is scanned recursively, and break skips the
                        // IGNORE rule below.
                        pathRules.addRule(mountEntry.absoluteMountPoint, PathRules.RuleAction.SCAN, true);
                        break;
                    }
                }
                // Reached for mounts that are not "rw", for types mapped to false and for unknown
                // types alike, so each such mount point is ignored recursively unless an earlier
                // rule already holds that path.
                pathRules.addRule(mountEntry.absoluteMountPoint, PathRules.RuleAction.IGNORE, true);
                break;
            }
        }
        return pathRules;
    }

    static {
        logger = LoggerFactory.getLogger(MountsScanner.class.getName());
        IGNORED_PATHS = new String[] { "/dev" };
        DEFAULT_SCAN_PATHS = new String[] { "/data/local/tmp", "/data/log", "/sqlite_stmt_journals", "/tmp", "/system" };
        EXTRA_SCAN_PATHS = new String[0];
        SDCARD_LINKS = Collections.singletonMap("/mnt/sdcard", "/sdcard");
        // Types in the first array map to true and those in the second to false; a name listed in
        // both would end up false, because the second loop runs later.
        FILESYSTEM_TYPES = new HashMap<String, Boolean>();
        final String[] array = { "rootfs", "ext2", "ext3", "ext4", "fat", "vfat", "vfat_sd", "rfs", "j4fs", "tmpfs", "fuse", "fuseblk", "fuseblk.exfat-fuse", "lefuse", "sdfat", "yaffs", "yaffs2", "sdcardfs", "f2fs", "exfat", "ubifs", "tntfs", "texfat", "esdfs", "ramfs" };
        final String[] array2 = { "proc", "sysfs", "ufsd", "configFS", "ecryptfs", "devpts", "debugfs", "cgroup", "fusectl", "securityfs", "functionfs", "functionfs_hdb", "gadgetfs", "selinuxfs", "usbfs", "binfmt_misc", "pstore", "rawfs", "sepfs", "bstfolder", "devtempfs" };
        for (int length = array.length, i = 0; i < length; ++i) {
            MountsScanner.FILESYSTEM_TYPES.put(array[i], true);
        }
        for (int length = array2.length, i = 0; i < length; ++i) {
            MountsScanner.FILESYSTEM_TYPES.put(array2[i], false);
        }
    }
}
