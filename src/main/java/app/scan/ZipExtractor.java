/*
 * Extracts either one entry or every entry under a name prefix from a zip into a destination,
 * removing the prefix from each name. Matching entries are collected first, then written one at a
 * time. Entries whose canonical target falls outside the destination are skipped. The total
 * written is capped at 8 MiB, so the last file may be cut short. I/O errors reach the caller, and
 * the archive is always closed.
 */
package app.scan;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.work.IoUtils;

public final class ZipExtractor {
    /**
     * An empty entryPath selects every entry, and a path ending in the separator selects that
     * directory's contents. Any other path selects the one entry with exactly that name. A null
     * destDir, or an entryPath that starts with the separator, does nothing.
     */
    public static void extractEntries(String zipPath, String entryPath, String destDir) throws IOException, SecurityException {
        if (destDir == null) {
            return;
        }
        String separator = File.separator;
        if (entryPath.startsWith(separator)) {
            new Vector<>(0);
            return;
        }
        // For example, "lib/" or "" gives false, and "classes.dex" gives true.
        boolean singleEntry = !entryPath.isEmpty() && !entryPath.endsWith(separator);
        // In single-entry mode the stripped name is empty, so destDir itself becomes the output
        // file and destRoot is its exact canonical path. In prefix mode the trailing separator
        // keeps "/out" from accepting "/outside/x".
        String destRoot = new File(destDir).getCanonicalPath() + (singleEntry ? "" : separator);
        Vector<String> extracted = new Vector<>();
        ZipFile zipFile = null;
        try {
            zipFile = new JarFile(zipPath);
            Vector<ZipEntry> entries = new Vector<>();
            if (singleEntry) {
                ZipEntry entry = zipFile.getEntry(entryPath);
                if (entry != null) {
                    entries.add(entry);
                }
            } else {
                Enumeration<? extends ZipEntry> allEntries = zipFile.entries();
                while (allEntries.hasMoreElements()) {
                    ZipEntry entry = allEntries.nextElement();
                    // The prefix is tested against raw entry names, so "lib/" also matches
                    // "lib/x/y.so", which keeps its subpath under destDir.
                    if (entry.getName().startsWith(entryPath)) {
                        entries.add(entry);
                    }
                }
            }
            int prefixLength = entryPath.length();
            int totalBytes = 0;
            Enumeration<ZipEntry> pending = entries.elements();
            while (pending.hasMoreElements()) {
                ZipEntry entry = pending.nextElement();
                // For example, prefix "lib/" and entry "lib/arm/a.so" give destDir/arm/a.so. The
                // "lib/" entry itself maps to destDir, which lacks the trailing separator, so the
                // check below skips it.
                File target = new File(destDir, entry.getName().substring(prefixLength));
                // Entries resolving outside the destination directory are skipped.
                if (!target.getCanonicalPath().startsWith(destRoot)) {
                    continue;
                }
                // At most 8 MiB are written in total.
                if (totalBytes >= 8388608) {
                    break;
                }
                // A failed mkdirs is not checked here; it shows up as an IOException when the
                // output stream is opened.
                target.getParentFile().mkdirs();
                if (target.exists()) {
                    // Checksums of the entry and the existing file are computed but not compared.
                    entry.getCrc();
                    InputStream existing = new FileInputStream(target);
                    CRC32 crc32 = new CRC32();
                    byte[] buffer = new byte[8192];
                    try {
                        while (true) {
                            int read = existing.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            crc32.update(buffer, 0, read);
                        }
                    } finally {
                        IoUtils.closeQuietly(existing);
                    }
                    crc32.getValue();
                }
                target.getAbsolutePath();
                // Any existing file is deleted first, so the written file always replaces earlier
                // content.
                target.delete();
                FileOutputStream output = null;
                InputStream input = null;
                try {
                    output = new FileOutputStream(target);
                    input = zipFile.getInputStream(entry);
                    // This is what is left of the shared budget. For example, with 8,388,000 bytes
                    // already written, only 608 bytes of this entry are copied.
                    int remaining = 8388608 - totalBytes;
                    int written = 0;
                    if (remaining != 0) {
                        byte[] buffer = new byte[8192];
                        BufferedOutputStream buffered = null;
                        try {
                            buffered = new BufferedOutputStream(output, 8192);
                            while (true) {
                                // No read asks for more than the budget left, so copying stops
                                // exactly at the cap.
                                int read = input.read(buffer, 0, Math.min(8192, remaining - written));
                                if (read == -1) {
                                    break;
                                }
                                buffered.write(buffer, 0, read);
                                written += read;
                                if (written >= remaining) {
                                    break;
                                }
                            }
                            buffered.flush();
                        } finally {
                            IoUtils.closeQuietly(buffered);
                        }
                    }
                    // Only entries whose copy finished count toward the total and are added to
                    // extracted.
                    totalBytes += written;
                    extracted.add(target.getAbsolutePath());
                } catch (Throwable th) {
                    IoUtils.closeQuietly(input);
                    IoUtils.closeQuietly(output);
                    throw th;
                }
                IoUtils.closeQuietly(input);
                try {
                    // The buffered stream may already have closed output.
                    output.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
