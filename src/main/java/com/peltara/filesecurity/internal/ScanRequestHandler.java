/*
 * Holds what handling scan requests needs: the file scan engine, the shared path registry, scan
 * settings and a class-wide logger. pendingPaths starts empty with initial capacity 1, and the
 * constructor only stores the three passed objects.
 */
package com.peltara.filesecurity.internal;

import com.peltara.shaded.slf4j.Logger;

import app.filesecurity.scan.ScanListener;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.HashSet;

public final class ScanRequestHandler implements ScanListener {
    public static final Logger logger;
    public final ScanSettings settings;
    public final FileScanEngine engine;
    public final PathRegistry pathRegistry;
    public final HashSet pendingPaths = new HashSet(1);

    static {
        int level = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(ScanRequestHandler.class.getName());
    }

    public ScanRequestHandler(FileScanEngine fileScanEngine, PathRegistry pathRegistry, ScanSettings scanSettings) {
        this.engine = fileScanEngine;
        this.pathRegistry = pathRegistry;
        this.settings = scanSettings;
    }
}
