/*
 * Drives security scans of installed apps and single files. Each entry point loads the policy
 * state, takes the subclass's policy lock, builds a ScanContext whose listeners, observers and
 * result callback come from createHeuristics, and runs an AssetCheck against it. runScan is the
 * full path: it adds a wake lock, the detector's begin, complete and error callbacks, and a timing
 * analytics event. scanFile and scanPackage scan one resource, or one package and its entries,
 * under the static policyLock. createHeuristics stores the detector in activePolicy, so a context
 * must be built before runScan uses activePolicy.
 */
package app.scan5;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.PowerManager;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.assets.AbstractAsset;
import app.assets.AssetCheck;
import app.assets.AssetVisitor;
import app.assets.FindingSink;
import app.assets.ScanListener;
import app.assets.ScanState;
import app.config2.ApplicationProvider;
import app.di.components.ServiceLocator;
import app.events2.RequestListener;
import com.peltara.shaded.slf4j.LoggerFactory;
import appcore.RiskColor;
import app.resourcedata.ResourceDataTable;
import app.resourcedata.SecurityResourceManager;
import app.scan9.ScanResultUtils;
import app.scanner.archive.ClosableResource;
import app.scanner.di.ApkInstallLauncher;
import app.scanning.ScanReporter;

import com.peltara.appssecurity.security.AssertionReactor;
import com.peltara.appssecurity.security.PolicyScanner;
import com.peltara.appssecurity.security.ScanContext;
import com.peltara.appssecurity.security.ScanMode;
import app.assets.ScannerRegistry;
import com.peltara.appssecurity.security.SecuritySettingsProvider;
import com.peltara.scan.ScannerException;
import com.peltara.shaded.slf4j.Logger;

import filetype.FileTypeDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;

import scan.ScanMetricsCollector;

import threat.model.ThreatCategory;
import threat.model.ThreatRecord;

public abstract class AppScanner {
    public static final Logger logger;
    /**
     * Static monitor held around the asset loops of scanFile and scanPackage, so those loops run
     * one at a time across all instances.
     */
    public static final Object policyLock;
    /**
     * Put into every ScanContext; BaseResourceVisitor and SecurityPolicyScanner synchronize on it
     * around each handler scan, so those scans share one monitor.
     */
    public static final Object scanLock;
    /**
     * Risk color mapped from the highest stored severity for settings; null until refreshPolicy
     * first runs.
     */
    public RiskColor policyState = null;
    /**
     * One selector per scanner, shared by every context this instance builds, so its cached checks
     * are retargeted from asset to asset.
     */
    public final ScannerSelector selector = new ScannerSelector();
    /**
     * Thread running the current scan; interruptScan reads it and ScanThread clears it, both while
     * synchronized on this instance.
     */
    public ScanThread scanThread;
    public final ThreatCategory settings;
    /**
     * Detector from the latest createHeuristics call; runScan uses it for its begin, store and
     * complete or error calls.
     */
    public AssertionReactor activePolicy = null;

    static {
        int i = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(AppScanner.class.getName());
        scanLock = new Object();
        policyLock = new Object();
    }

    /**
     * Runs the selector's check for one asset in an existing context. A ScannerException is logged
     * and not rethrown, so it does not stop scanPackage's loop. The finally block still announces
     * the end, clears the context's asset state and closes the asset.
     */
    public static void scanAsset(ScanContext scanContext, AbstractAsset abstractAsset) {
        try {
            scanContext.onAssetStarted(scanContext, abstractAsset);
            AssetCheck resolveScanner = scanContext.scannerSelector.resolveScanner(abstractAsset);
            resolveScanner.check(scanContext);
        } catch (ScannerException e) {
            logger.error("[apps-security] Error executing Application Scan ", e);
        } finally {
            scanContext.onAssetFinished(scanContext, abstractAsset);
            scanContext.clearAssets();
            if (abstractAsset != null) {
                abstractAsset.close();
            }
        }
    }

    public AppScanner(ThreatCategory threatCategory) {
        this.settings = threatCategory;
    }

    /**
     * Called once per built context by createHeuristics, which keeps the result in activePolicy.
     */
    public abstract AssertionReactor createDetector(Context context);

    public abstract FileTypeDetector createReporter3(ScanState scanState);

    /**
     * Becomes the context's handler registry, which the resource visitors ask for each asset's
     * AssetScanner.
     */
    public abstract ScannerRegistry createSettings(ScanState scanState);

    public abstract ScanReporter createStore(ScanState scanState);

    public abstract Lock getPolicyLock();

    /**
     * Every scan path calls this before it takes the policy lock and builds its context from the
     * result.
     */
    public abstract PolicyScanner loadPolicy() throws ScannerException;

    /**
     * Hook run in runScan after the context is built and before the detector's beginScan; it does
     * nothing by default.
     */
    public void onScanStart(AssetCheck assetCheck) {
    }

    /**
     * Uses the same monitor ScanThread takes when it clears scanThread, so the field cannot be
     * cleared between the null check and the interrupt.
     */
    public final synchronized void interruptScan() {
        if (this.scanThread != null) {
            this.scanThread.interrupt();
            logger.info("Interrupted scanThread.");
        }
    }

    /**
     * A fresh context per scan: the static scanLock, the shared selector, the per-policy registry,
     * store and config, and two attributes. Each heuristic object is added to every role whose
     * interface it implements. If several implement AssetVisitor, the last one becomes
     * resultCallback.
     */
    public final ScanContext createScanContext(Context context, ScanMode scanMode, ScanState scanState) {
        ScanContext scanContext = new ScanContext();
        scanContext.scanLock = scanLock;
        scanContext.handlerRegistry = createSettings(scanState);
        scanContext.scannerSelector = this.selector;
        scanContext.resultStore = createStore(scanState);
        scanContext.config = createReporter3(scanState);
        HashMap<String, Object> hashMap = scanContext.attributes;
        // ScanEventListener reads scan_scope to skip per-asset reporting on full scans.
        hashMap.put("scan_scope", scanMode);
        hashMap.put("SUPPRESS_ZIP_IRREGULARITIES", Boolean.TRUE);
        for (Object next : createHeuristics(context, scanMode.isFullScan())) {
            if (next instanceof ScanListener) {
                scanContext.listeners.add((ScanListener) next);
            }
            if (next instanceof FindingSink) {
                scanContext.observers.add((FindingSink) next);
            }
            if (next instanceof AssetVisitor) {
                scanContext.resultCallback = (AssetVisitor) next;
            }
        }
        return scanContext;
    }

    /**
     * Full scans get a request listener and a metrics collector ahead of the detector. A non-full
     * scan's list holds only the detector, which is also stored in activePolicy.
     */
    public ArrayList createHeuristics(Context context, boolean fullScan) {
        ArrayList arrayList = new ArrayList();
        if (fullScan) {
            arrayList.add(new RequestListener());
            arrayList.add(new ScanMetricsCollector(((SecuritySettingsProvider) ServiceLocator.get(SecuritySettingsProvider.class)).getReportSettings()));
        }
        AssertionReactor createDetector = createDetector(context);
        this.activePolicy = createDetector;
        arrayList.add(createDetector);
        return arrayList;
    }

    /**
     * One PackageEntry per name the package info reports, each pointing back to that package; a
     * package with no names gives an empty list.
     */
    public static ArrayList createEntries(ThreatPackageInfo threatPackageInfo) {
        ArrayList arrayList = new ArrayList();
        for (String packageEntry : threatPackageInfo.getNames()) {
            arrayList.add(new PackageEntry(packageEntry, threatPackageInfo));
        }
        return arrayList;
    }

    /**
     * The steps run in order: policy, wake lock, policy lock, context. The finally block undoes
     * only the steps that were reached, in reverse order. Results are stored on both the success
     * path and the failure path before the detector is told the counts.
     */
    public final void runScan(AssetCheck assetCheck, String str, ScanMode scanMode) {
        logger.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        Application application = ((ApplicationProvider) ServiceLocator.get(ApplicationProvider.class)).application();
        ScanContext scanContext = null;
        boolean readLockHeld = false;
        PowerManager.WakeLock wakeLock = null;
        // Timestamps reported in the scan analytics event; zero where a step was not reached
        long policyEnsuredAt = 0;
        long wakeLockAcquiredAt = 0;
        long readLockAcquiredAt = 0;
        long readLockReleasedAt = 0;
        long wakeLockReleasedAt = 0;
        try {
            ScanState scanState = loadPolicy();
            policyEnsuredAt = System.currentTimeMillis();
            long version = scanState.version;
            // The tag carries the scan mode name, so each mode's wake lock can be told apart.
            PowerManager.WakeLock newWakeLock = ((PowerManager) application.getSystemService(Context.POWER_SERVICE)).newWakeLock(1, "SecurityScan/" + scanMode.name());
            newWakeLock.acquire();
            // Only a wake lock that was actually acquired gets released
            wakeLock = newWakeLock;
            wakeLockAcquiredAt = System.currentTimeMillis();
            getPolicyLock().lock();
            readLockAcquiredAt = System.currentTimeMillis();
            readLockHeld = true;
            scanContext = createScanContext(application, scanMode, scanState);
            onScanStart(assetCheck);
            // activePolicy was just replaced while the context was built, so it is this scan's
            // detector.
            this.activePolicy.beginScan();
            scanContext.onScanStarted(scanContext);
            assetCheck.check(scanContext);
            AssertionReactor assertionReactor = this.activePolicy;
            // The count returned by store is passed to onComplete together with the scanned and
            // unasserted counts.
            int store = assertionReactor.resourceStore.store(true, assertionReactor.assessmentProvider, null, null);
            assertionReactor.onComplete(assertionReactor.scanCount, assertionReactor.unassertedCount, store, scanMode);
        } catch (Exception e) {
            logger.error("[apps-security] Error during '" + str + "' scan.", e);
            // A failed scan still stores its results, then reports through onError with the
            // exception instead of onComplete.
            AssertionReactor assertionReactor2 = this.activePolicy;
            int store2 = assertionReactor2.resourceStore.store(true, assertionReactor2.assessmentProvider, null, null);
            assertionReactor2.onError(assertionReactor2.scanCount, assertionReactor2.unassertedCount, store2, scanMode, e);
        } finally {
            if (scanContext != null) {
                scanContext.onScanFinished(scanContext);
            }
            if (readLockHeld) {
                getPolicyLock().unlock();
                readLockReleasedAt = System.currentTimeMillis();
            }
            if (wakeLock != null) {
                wakeLock.release();
                wakeLockReleasedAt = System.currentTimeMillis();
            }
        }
        // Runs after the locks and the wake lock are released, whether or not the scan body threw
        // an Exception.
        refreshPolicy();
        ((SecuritySettingsProvider) ServiceLocator.get(SecuritySettingsProvider.class)).getScanSettings().refresh();
        long currentTimeMillis3 = System.currentTimeMillis();
        AnalyticsEventImpl.ImplBuilder builder = AnalyticsEvent.eventBuilder();
        builder.name = "Full App Scan";
        // Each property is a difference of the timestamps above. For example, a read lock taken at
        // 1000 and released at 1250 gives a hold time of 250 ms.
        builder.setProperty(policyEnsuredAt - currentTimeMillis, "Policy Ensured Elapsed");
        builder.setProperty(readLockReleasedAt - readLockAcquiredAt, "Policy Read Lock Hold Time");
        builder.setProperty(wakeLockReleasedAt - wakeLockAcquiredAt, "Wake Lock Hold Time");
        builder.setProperty(currentTimeMillis3 - currentTimeMillis, "Scan Method Duration");
        AnalyticsEventImpl build = builder.build();
        ((AnalyticsComponent) ServiceLocator.get(AnalyticsComponent.class)).getListener().track(build);
    }

    /**
     * Looks up the highest severity under the resource manager's lock, using null when no resource
     * table is loaded, and maps it to a color outside the lock.
     */
    public final void refreshPolicy() {
        SecurityResourceManager instance = SecurityResourceManager.getInstance();
        ThreatCategory threatCategory = this.settings;
        ThreatRecord.Severity highestSeverity;
        synchronized (instance.lock) {
            if (instance.scannableResourceTable == null) {
                highestSeverity = null;
            } else {
                highestSeverity = ResourceDataTable.findHighestSeverity(threatCategory);
            }
        }
        this.policyState = ScanResultUtils.getRiskColor(highestSeverity);
    }

    /**
     * The policy is loaded before the lock, so a failure there propagates with the lock not taken.
     * A null resource only takes and releases the lock. A non-null launcher replaces the result
     * callback set by the heuristics. The resource is closed and the lock released on both the
     * normal and the throwing path, and a throwable is rethrown after that cleanup.
     */
    public final void scanFile(Context context, ClosableResource closableResource, ApkInstallLauncher apkInstallLauncher, ScanMode scanMode) throws ScannerException {
        ScanState loadPolicy = loadPolicy();
        long version = loadPolicy.version;
        logger.getClass();
        try {
            getPolicyLock().lock();
            if (closableResource != null) {
                ScanContext createScanContext = createScanContext(context, scanMode, loadPolicy);
                if (apkInstallLauncher != null) {
                    createScanContext.resultCallback = apkInstallLauncher;
                }
                synchronized (policyLock) {
                    try {
                        createScanContext.onAssetStarted(createScanContext, closableResource);
                        createScanContext.scannerSelector.resolveScanner(closableResource).check(createScanContext);
                    } finally {
                        createScanContext.onAssetFinished(createScanContext, closableResource);
                    }
                }
            }
        } catch (Throwable th2) {
            if (closableResource != null) {
                closableResource.close();
            }
            logger.getClass();
            getPolicyLock().unlock();
            throw th2;
        }
        if (closableResource != null) {
            closableResource.close();
        }
        getPolicyLock().unlock();
    }

    /**
     * Scans a newly installed package as INSTALL_APP_SCAN: first the package asset, then its
     * entries, all in one context. Exceptions are logged and swallowed. locked makes sure unlock
     * runs only after lock succeeded.
     */
    public final void scanPackage(Context context, PackageInfo packageInfo) throws ScannerException {
        boolean locked = false;
        try {
            ScanState loadPolicy = loadPolicy();
            long version = loadPolicy.version;
            logger.getClass();
            getPolicyLock().lock();
            locked = true;
            ScanContext createScanContext = createScanContext(context, ScanMode.INSTALL_APP_SCAN, loadPolicy);
            ThreatPackageInfo threatPackageInfo = new ThreatPackageInfo(packageInfo, context.getPackageManager());
            ArrayList createEntries = createEntries(threatPackageInfo);
            ArrayList arrayList = new ArrayList();
            arrayList.add(threatPackageInfo);
            arrayList.addAll(createEntries);
            synchronized (policyLock) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    scanAsset(createScanContext, (AbstractAsset) it.next());
                }
            }
            logger.getClass();
        } catch (Exception e) {
            logger.error("[apps-security] Error getting security policy while executing Application Scan ", e);
        } finally {
            if (locked) {
                getPolicyLock().unlock();
            }
        }
    }
}
