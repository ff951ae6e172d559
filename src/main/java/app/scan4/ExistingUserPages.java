/*
 * Finds the device's storage roots and turns each top-level one into a file source that hands out
 * files one at a time. scan gathers candidate roots from /etc/vold.fstab, /proc/mounts, primary
 * external storage and the app's external files directories. It then drops duplicates and nested
 * roots, and puts one FileScanner (API 30 and up, via a media scan and a MediaStore query) or one
 * FileWalker per mounted root into entries. nextResult drains entries in order with index as its
 * cursor, so scan must run first. cancel sets the cancelled flag that both loops check and cancels
 * every source.
 */
package app.scan4;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.scan.FileNode;

import com.telteno.ufo.ScanServiceImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ExistingUserPages extends BaseScanTask {

    /**
     * Holds the FileSource objects built by scan, in the order nextResult drains them.
     */
    public final ArrayList entries;
    /**
     * Position of the source nextResult is reading; it is -1 until scan sets it to 0.
     */
    public int index;
    /**
     * Set by cancel and checked by nextResult and between roots in scan.
     */
    public boolean cancelled;

    /**
     * Passes true as the fourth base-class argument, where the three-argument constructor passes
     * false; both start with no sources and an index of -1.
     */
    public ExistingUserPages(long timeoutMs, boolean useProgress,
                             ArrayList sources, int reserved) {
        super(timeoutMs, null, useProgress, true, sources);
        this.index = -1;
        this.cancelled = false;
        this.entries = new ArrayList();
    }

    public ExistingUserPages(long timeoutMs, boolean useProgress, ArrayList sources) {
        super(timeoutMs, null, useProgress, false, sources);
        this.index = -1;
        this.cancelled = false;
        this.entries = new ArrayList();
    }

    @Override
    public final int getType() {
        return 4;
    }

    @Override
    public final void cancel() {
        // Cancels each source that is in entries at this moment.
        state = TaskState.CANCELLED;
        this.cancelled = true;
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            ((FileSource) it.next()).cancel();
        }
    }

    @Override
    public final ScanResult2 nextResult() {
        // Returns the next file's absolute path, or null once the sources are exhausted or the
        // task is cancelled.
        int total = entries.size();
        if (this.index < total && !this.cancelled) {
            File next = null;
            // A source that returns null counts as finished, so index moves on to the next one. A
            // non-null file leaves index unchanged, so the next call asks the same source again.
            // Example: with entries [A, B], once A returns null index becomes 1 and B is asked in
            // the same call.
            while (next == null && this.index < total && !this.cancelled) {
                next = ((FileSource) entries.get(this.index)).nextFile();
                if (next == null) {
                    this.index++;
                }
            }
            // When the loop ends without a file and the task is not cancelled, index equals total,
            // so later calls return null at once.
            if (next == null || this.cancelled) {
                return null;
            }
            next.getAbsolutePath();
            ScanResult2 result = new ScanResult2();
            result.path = next.getAbsolutePath();
            return result;
        }
        return null;
    }

    /**
     * Collects storage roots from vold.fstab, /proc/mounts and the app's external
     * files directories, then prepares one file source per distinct mounted root.
     */
    @Override
    public final boolean scan() {
        Context context;
        Method method;
        int fileCount;
        ArrayList result = new ArrayList();

        File fstab = new File("/etc/vold.fstab");
        if (fstab.exists() && fstab.canRead()) {
            ArrayList fstabDirs = new ArrayList();
            BufferedReader reader = null;
            try {
                try {
                    reader = new BufferedReader(new FileReader("/etc/vold.fstab"));
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        // Blank and comment lines are skipped. Other lines are read as dev_mount,
                        // a label, a mount point, a partition field and at least one more token,
                        // e.g. "dev_mount sdcard /mnt/sdcard auto /devices/platform".
                        if (line.length() > 0 && line.charAt(0) != '#') {
                            StringTokenizer tokenizer = new StringTokenizer(line);
                            String token = tokenizer.nextToken();
                            if (token.equals("dev_mount") && tokenizer.hasMoreTokens()) {
                                // The label token is skipped.
                                tokenizer.nextToken();
                                if (tokenizer.hasMoreTokens()) {
                                    String mountPoint = tokenizer.nextToken();
                                    if (tokenizer.hasMoreTokens()) {
                                        String src = tokenizer.nextToken();
                                        if (tokenizer.hasMoreTokens()) {
                                            // When the fourth field is neither "auto" nor a
                                            // number, it replaces the mount point; a numeric or
                                            // auto field keeps the third field.
                                            if (!src.equals("auto")) {
                                                try {
                                                    Integer.parseInt(src);
                                                } catch (NumberFormatException e) {
                                                    mountPoint = src;
                                                }
                                            }
                                            // Walk up the path until an existing directory is found.
                                            int pathLen = mountPoint.length();
                                            while (true) {
                                                if (pathLen <= 0) {
                                                    break;
                                                }
                                                File mountRoot = new File(mountPoint.substring(0, pathLen));
                                                String mountPath = mountRoot.getAbsolutePath();
                                                if (!mountRoot.exists() || "/storage".equals(mountPath) || "/".equals(mountPath)) {
                                                    // The path is shortened one character at a time, not
                                                    // one segment at a time. A missing /mnt/extsd is
                                                    // therefore tried as /mnt/exts and so on down to
                                                    // /mnt, and /storage and / themselves are never
                                                    // taken.
                                                    pathLen--;
                                                } else {
                                                    fstabDirs.add(new FileNode(mountRoot));
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e2) {
                    // Any exception ends the read, including a whitespace-only line that makes
                    // nextToken fail; the roots found so far are still added below.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e3) {
                        }
                    }
                }
                // This runs after the catch as well, so partial results survive a failed read.
                result.addAll(fstabDirs);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e4) {
                    }
                }
            }
        }

        File mounts = new File("/proc/mounts");
        if (mounts.exists() && mounts.canRead()) {
            ArrayList disabled = new ArrayList();
            BufferedReader reader2 = null;
            try {
                try {
                    reader2 = new BufferedReader(new FileReader("/proc/mounts"));
                    while (true) {
                        String line2 = reader2.readLine();
                        if (line2 == null) {
                            break;
                        }
                        // Only vold block devices and fuse mounts are used, and the second
                        // whitespace-separated field is taken as the mount point.
                        if (line2.startsWith("/dev/block/vold") || line2.startsWith("/dev/fuse")) {
                            StringTokenizer tokenizer2 = new StringTokenizer(line2);
                            if (tokenizer2.countTokens() > 1) {
                                try {
                                    tokenizer2.nextToken();
                                    disabled.add(new File(tokenizer2.nextToken()));
                                } catch (NoSuchElementException e5) {
                                }
                            }
                        }
                    }
                } catch (FileNotFoundException e6) {
                    if (reader2 != null) {
                        try {
                            reader2.close();
                        } catch (Exception e7) {
                        }
                    }
                } catch (IOException e8) {
                    if (reader2 != null) {
                        try {
                            reader2.close();
                        } catch (Exception e9) {
                        }
                    }
                }
                ArrayList mountedVolumes = new ArrayList();
                Iterator volumeIt = disabled.iterator();
                // Each existing mount point is replaced by the nearest listable directory at or
                // above it. The climb stops without a result at /mnt or /storage; for example, an
                // unlistable /storage/usb climbs to /storage and adds nothing.
                while (volumeIt.hasNext()) {
                    File vol = (File) volumeIt.next();
                    if (vol.exists()) {
                        File candidate = vol;
                        while (candidate != null) {
                            String candidatePath = candidate.getAbsolutePath();
                            if (candidatePath.equals("/mnt") || candidatePath.equals("/storage")) {
                                break;
                            }
                            FileNode node = new FileNode(candidate);
                            File nodeFile = node.file;
                            // A non-null listFiles result is the test used throughout for a
                            // usable, mounted root.
                            if ((nodeFile != null && nodeFile.listFiles() != null) ? false : true) {
                            } else {
                                candidate.getAbsolutePath();
                                mountedVolumes.add(node);
                                break;
                            }
                            candidate = candidate.getParentFile();
                        }
                    }
                }
                result.addAll(mountedVolumes);
            } finally {
                if (reader2 != null) {
                    try {
                        reader2.close();
                    } catch (Exception e10) {
                    }
                }
            }
        }

        // Primary external storage counts only when it can be listed.
        File defaultRoot = Environment.getExternalStorageDirectory();
        FileNode defaultNode = new FileNode(defaultRoot);
        File defaultFile = defaultNode.file;
        if (!(defaultFile == null || defaultFile.listFiles() == null)) {
            result.add(new FileNode(Environment.getExternalStorageDirectory()));
        }

        ArrayList androidRoots = new ArrayList();
        context = ScanServiceImpl.appContext;
        method = null;
        try {
            // Looked up by reflection; when the method is absent, the else branch uses the
            // single-directory getExternalFilesDir instead.
            method = Context.class.getMethod("getExternalFilesDirs", String.class);
        } catch (NoSuchMethodException e11) {
        } catch (SecurityException e12) {
        }

        if (method != null) {
            try {
                // A null type asks for the base files directory on each volume. Each one is mapped
                // through FileNode.getRoot and kept only if that root can be listed.
                File[] dirs = (File[]) method.invoke(context, (Object) null);
                int length = dirs.length;
                fileCount = 0;
                while (fileCount < length) {
                    File dir = dirs[fileCount];
                    File root = FileNode.getRoot(dir);
                    if (root != null) {
                        FileNode rootNode = new FileNode(root);
                        File rootFile = rootNode.file;
                        if (!(rootFile == null || rootFile.listFiles() == null)) {
                            androidRoots.add(new FileNode(root));
                            root.getPath();
                        }
                    }
                    fileCount++;
                }
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e13) {
            }
        } else {
            File androidRoot = FileNode.getRoot(context.getExternalFilesDir(null));
            if (androidRoot != null) {
                androidRoots.add(new FileNode(androidRoot));
                androidRoot.getPath();
            }
        }
        result.addAll(androidRoots);

        // Touches every collected root; the results are not used.
        Iterator resultIt = result.iterator();
        while (resultIt.hasNext()) {
            FileNode resultNode = (FileNode) resultIt.next();
            resultNode.file.toString();
            File resultFile = resultNode.file;
            if (resultFile != null) {
                resultFile.listFiles();
            }
        }

        // Drop duplicates and any root that lies inside another root.
        ArrayList deduplicated = new ArrayList(new HashSet(result));
        Iterator dupIt = deduplicated.iterator();
        while (dupIt.hasNext()) {
            String nestedPath = ((FileNode) dupIt.next()).file.toString();
            // A trailing slash is added to both paths so that /storage/sdcard1/ is not taken for a
            // child of /storage/sdcard/. By the same check, /storage/emulated/0/ is removed when
            // /storage/emulated/ is present.
            if (!nestedPath.endsWith("/")) {
                nestedPath = nestedPath + "/";
            }
            Iterator checkIt = deduplicated.iterator();
            while (true) {
                if (checkIt.hasNext()) {
                    FileNode candidate2 = (FileNode) checkIt.next();
                    String nodePath = candidate2.file.toString();
                    if (!nodePath.endsWith("/")) {
                        nodePath = nodePath + "/";
                    }
                    // Equal paths do not count as nesting, so a root is never removed for matching
                    // itself.
                    if (!nestedPath.equals(nodePath) && nestedPath.startsWith(nodePath)) {
                        dupIt.remove();
                        break;
                    }
                } else {
                    break;
                }
            }
        }

        // With a legacy emulated root present, numbered per-user emulated roots are skipped.
        ArrayList filtered = new ArrayList();
        Iterator it2 = deduplicated.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            // Only the first match is acted on; if no legacy root exists, the list is left as it
            // was.
            if ("/storage/emulated/legacy".equals(((FileNode) it2.next()).file.toString())) {
                Iterator it3 = deduplicated.iterator();
                while (it3.hasNext()) {
                    FileNode child = (FileNode) it3.next();
                    String childPath = child.file.toString();
                    // 18 is the length of "/storage/emulated/". A path is dropped only when its
                    // whole remainder parses as an integer, so /storage/emulated/0 goes and
                    // /storage/emulated/legacy stays.
                    if (!childPath.startsWith("/storage/emulated/") || childPath.length() <= 18) {
                        filtered.add(child);
                    } else {
                        String suffix = childPath.substring(18);
                        try {
                            Integer.valueOf(suffix);
                        } catch (NumberFormatException e14) {
                            filtered.add(child);
                        }
                    }
                }
                deduplicated = filtered;
                break;
            }
        }

        Iterator mediaIt = deduplicated.iterator();
        while (mediaIt.hasNext()) {
            FileNode mediaChild = (FileNode) mediaIt.next();
            mediaChild.file.toString();
            File mediaFile = mediaChild.file;
            if (mediaFile != null) {
                mediaFile.listFiles();
            }
        }

        // Roots are sorted by FileNode's ordering and each is offered to the top-level nodes in
        // turn. The first node whose addChild accepts it takes it; otherwise it becomes a new
        // top-level node, and only top-level nodes are walked below.
        ArrayList nesting = new ArrayList();
        ArrayList sorted = new ArrayList(deduplicated);
        Collections.sort(sorted);
        Iterator sortedIt = sorted.iterator();
        while (sortedIt.hasNext()) {
            FileNode node2 = (FileNode) sortedIt.next();
            Iterator nestIt = nesting.iterator();
            while (true) {
                if (nestIt.hasNext()) {
                    if (((FileNode) nestIt.next()).addChild(node2)) {
                        break;
                    }
                } else {
                    nesting.add(node2);
                    break;
                }
            }
        }

        // With no roots the task reports success with no sources, and nextResult returns null
        // straight away because index 0 is not below size 0.
        if (nesting.size() == 0) {
            this.index = 0;
            return true;
        }

        long total = 0;
        Iterator nestedIt2 = nesting.iterator();
        boolean added_count = false;
        while (nestedIt2.hasNext()) {
            FileNode rootNode2 = (FileNode) nestedIt2.next();
            File rootFile2 = rootNode2.file;
            // Roots that cannot be listed are labelled unmounted and skipped.
            String walkState = ((rootFile2 == null || rootFile2.listFiles() == null) ? false : true) ? "mounted" : "unmounted";
            if (walkState == "mounted") {
                File walkRoot = rootNode2.file;
                Objects.toString(walkRoot);
                if (walkRoot != null) {
                    if (Build.VERSION.SDK_INT >= 30) {
                        // Newer releases: list files through the MediaStore after a media scan.
                        FileScanner scanner = new FileScanner();
                        // A missing or unreadable root adds no source at all.
                        if (!walkRoot.exists() || !walkRoot.canRead()) {
                        } else {
                            scanner.pendingFiles = new Stack();
                            scanner.rootDir = walkRoot;
                            scanner.startTime = 0L;
                            CountDownLatch latch = new CountDownLatch(1);
                            ScanCompletionListener listener = new ScanCompletionListener();
                            listener.scanner = scanner;
                            listener.latch = latch;
                            MediaScannerConnection.scanFile(ScanServiceImpl.appContext, new String[]{scanner.rootDir.getAbsolutePath()}, scanner.mimeTypes, listener);
                            try {
                                // The listener is handed the scanner and the latch. The wait ends
                                // when the latch is released or after 20 seconds, and an interrupt
                                // skips the query entirely.
                                latch.await(20L, TimeUnit.SECONDS);
                                ContentResolver resolver = ScanServiceImpl.appContext.getContentResolver();
                                String[] projection = {"_display_name", "relative_path", "volume_name", "mime_type"};
                                // One placeholder is added per MIME type, bound from
                                // scanner.mimeTypes; with three types the selection is "mime_type
                                // = ? OR mime_type = ? OR mime_type = ?".
                                StringBuilder selection = new StringBuilder();
                                selection.append("mime_type = ?");
                                for (int selectionIndex = 1; selectionIndex < scanner.mimeTypes.length; selectionIndex++) {
                                    selection.append(" OR mime_type = ?");
                                }
                                try {
                                    Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"), projection, selection.toString(), scanner.mimeTypes, null);
                                    int displayNameIndex = cursor.getColumnIndex("_display_name");
                                    int relativePathIndex = cursor.getColumnIndex("relative_path");
                                    int volumeNameIndex = cursor.getColumnIndex("volume_name");
                                    int mimeTypeIndex = cursor.getColumnIndex("mime_type");
                                    // If any of the four columns is absent, the cursor is closed
                                    // and the scanner is still added, with no files.
                                    if (displayNameIndex == -1 || relativePathIndex == -1 || volumeNameIndex == -1 || mimeTypeIndex == -1) {
                                        cursor.close();
                                    } else {
                                        // Rows are resolved against primary external storage when
                                        // the root lies inside it, and against the root itself
                                        // otherwise.
                                        String rootStoragePath = scanner.rootDir.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()) ? Environment.getExternalStorageDirectory().getAbsolutePath() : scanner.rootDir.getAbsolutePath();
                                        while (cursor.moveToNext() && !scanner.cancelled) {
                                            cursor.getString(mimeTypeIndex);
                                            String displayName = cursor.getString(displayNameIndex);
                                            String volumeName = cursor.getString(volumeNameIndex);
                                            // The primary volume is reported as external_primary;
                                            // swapping in the primary storage path lets the
                                            // contains test below match roots under it.
                                            if (volumeName.equals("external_primary")) {
                                                volumeName = Environment.getExternalStorageDirectory().getAbsolutePath();
                                            }
                                            String relPath = cursor.getString(relativePathIndex);
                                            // Rows whose volume name does not occur in the
                                            // lowercased root path belong to another volume and
                                            // are ignored.
                                            if (rootStoragePath.toLowerCase().contains(volumeName)) {
                                                File file = new File(rootStoragePath + "/" + relPath, displayName);
                                                // startTime serves as a count of matching rows,
                                                // including rows whose file is then rejected, and it
                                                // feeds the progress total. Example: 10 matching
                                                // rows with 8 readable files give a startTime of 10
                                                // and 8 pushed files.
                                                scanner.startTime++;
                                                if (file.isFile() && file.canRead() && file.exists()) {
                                                    scanner.pendingFiles.push(file);
                                                }
                                            }
                                        }
                                        cursor.close();
                                    }
                                } catch (IllegalArgumentException e15) {
                                }
                            } catch (InterruptedException e16) {
                            }
                            // The scanner joins entries even if the query failed or matched
                            // nothing.
                            total += scanner.startTime;
                            this.entries.add(scanner);
                            added_count = true;
                        }
                        // Goes straight to the next root, so the cancelled check at the bottom of
                        // the loop is not reached on this branch.
                        continue;
                    } else {
                        // Below API 30, the tree is walked directly. A walker whose startWalk
                        // returns false is discarded; otherwise its visited count after countFiles
                        // adds to the total.
                        FileWalker walker = new FileWalker();
                        if (walker.startWalk(walkRoot)) {
                            walker.countFiles();
                            total += walker.visited;
                            this.entries.add(walker);
                            added_count = true;
                        }
                    }
                }
            }
            if (this.cancelled) {
                break;
            }
        }

        // Progress is set from the summed counts, cast to int, only when at least one source
        // exists. If none was added, index stays -1 and scan returns false.
        if (added_count) {
            setProgress((int) total);
            this.index = 0;
        }

        return added_count;
    }

}
