package com.peltara.appssecurity.security;

import android.content.Context;

import com.peltara.scan.ScannerException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;

import apk.ApkFile;
import app.assets.AbstractAsset;
import app.assets.ScanState;
import app.assets.ScannerRegistry;
import app.config2.ApplicationProvider;
import app.device2.UuidGenerator;
import app.di.components.ServiceLocator;
import app.policy.PolicyProvider;
import app.resourcedata.SecurityResourceManager;
import app.scan5.AppScanner;
import app.scan5.PackageEntry;
import app.scan5.ThreatPackageInfo;
import app.scanner.archive.FileResource;
import app.scanner.archive.ZipFileResource;
import app.scanning.ScanReporter;
import filetype.FileType;
import filetype.FileTypeDetector;
import threat.model.ThreatCategory;

/**
 * The app scanner of the process: one instance over the policy that the policy provider loads.
 * Each scan takes the policy scanner built from the loaded policy; every asset kind that the
 * policy's checks read is handed to it.
 */
public final class SecurityScanner extends AppScanner {
    public static SecurityScanner instance;

    public final PolicyProvider policyManager;

    public SecurityScanner(Context context) {
        super(ThreatCategory.SECURITY);
        this.policyManager = new PolicyProvider(context);
    }

    public static synchronized SecurityScanner getInstance() {
        if (instance == null) {
            instance = new SecurityScanner(
                    ServiceLocator.get(ApplicationProvider.class).application());
        }
        return instance;
    }

    @Override
    public AssertionReactor createDetector(Context context) {
        return new AssertionReactor(context, settings, SecurityResourceManager.getInstance(),
                new UuidGenerator());
    }

    /** The scan's file typing: the policy's type registry narrowed to its scannable types. */
    @Override
    public FileTypeDetector createReporter3(ScanState scanState) {
        return new FileTypeDetector(scanState.classifier, scanState.fileTypes);
    }

    @Override
    public ScannerRegistry createSettings(ScanState scanState) {
        final ScannerRegistry registry = new ScannerRegistry();
        registry.handlers = new HashMap<>();
        registry.registerHandler(ThreatPackageInfo.class, scanState);
        registry.registerHandler(PackageEntry.class, scanState);
        registry.registerHandler(ApkFile.class, scanState);
        registry.registerHandler(ZipFileResource.class, scanState);
        registry.registerHandler(FileResource.class, scanState);
        return registry;
    }

    /** An app scan keeps no per-file timing records; file scans report through their engine. */
    @Override
    public ScanReporter createStore(ScanState scanState) {
        return new ScanReporter() {
            @Override
            public ScanRecord startRecord(File file) {
                return new ScanRecord(file);
            }

            @Override
            public boolean isTracking() {
                return false;
            }

            @Override
            public void finish(int result, ScanRecord record) {
            }
        };
    }

    @Override
    public Lock getPolicyLock() {
        return policyManager.getReadLock();
    }

    @Override
    public PolicyScanner loadPolicy() throws ScannerException {
        return PolicyScanner.fromConfig(policyManager.getTaskState());
    }

    /**
     * The asset for a file on the device: an APK as an Android package, any other file as it is.
     */
    public AbstractAsset findThreat(String path) throws IOException {
        final File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("No such file: " + path);
        }
        return path.endsWith(".apk") ? new ApkFile(file) : new FileResource(file, FileType.GENERIC);
    }
}
