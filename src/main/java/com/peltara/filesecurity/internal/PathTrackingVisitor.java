/*
 * Feeds files found while walking mounts into the scan engine, and ignores directories.
 */
package com.peltara.filesecurity.internal;

import app.mounts.MountFileVisitor;

import app.watch.MonitorRule;

import java.io.File;
import java.io.IOException;
import java.util.Set;

public final class PathTrackingVisitor implements MountFileVisitor {
    public final FileScanEngine scanner;

    public PathTrackingVisitor(FileScanEngine fileScanEngine) {
        this.scanner = fileScanEngine;
    }

    @Override // app.mounts.MountFileVisitor
    public final void onDirectory(File file, Set<MonitorRule> set) throws IOException {
    }

    @Override // app.mounts.MountFileVisitor
    public final void onFile(File file, Set<MonitorRule> set) throws IOException {
        // The canonical path lets one file reached through different paths share a cache entry and
        // path id. Failures resolving it propagate as IOException.
        this.scanner.scanPath(file.getCanonicalPath());
    }
}
