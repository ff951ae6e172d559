/*
 * Runs the scanning work as an Android service that can be both started and bound. onCreate
 * obtains the ScanServiceImpl and settings, listens for setting changes and the network monitor,
 * and schedules background workers. onStartCommand turns start-type extras into boot, retry,
 * package, mount or USB scans, and onBind hands out the scan manager's binder. While any
 * idle-operation setting is on, the service holds a Wi-Fi lock, listens for package, USB and
 * connectivity broadcasts, and watches files in the foreground. stopInactiveSelf decides whether
 * to stop from the bound flag, mDoNotStop and foreground state, and settingChanged re-applies all
 * of this whenever a watched setting flips.
 */
package com.telteno.ufo;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;


import androidx.core.content.ContextCompat;

import app.filewatch.DirectoryWatcher;

import app.service.ForegroundNotifier;

import app.network.ConfigState;

import app.network.ConfigState.NetworkCallbackHolder.NetworkCallback;

import app.scan.ErrorReporter;

import app.scan.ForegroundServiceHelper;

import app.scan.LogUtil;

import app.scheduling.Dispatcher;

import app.state.ScanState;

import com.telteno.ufo.network.NetworkStateChangeReceiver;

import com.telteno.ufo.contentprovider.ScanDataManager;

import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;

public class UltralightService extends UltraLightServiceBase implements UltralightSettings.SettingListener {
    /**
     * Same 60 second window as the literal 60000 in isWithinBootScanTreshold and
     * handleBootScanRequest, which do not read this constant.
     */
    private static final int BOOT_SCAN_DETECTION_THRESHOLD_MS = 60000;
    public static final String EXTRA_IS_UPDATE = "extra_data_is_update";
    public static final String EXTRA_MOUNTPOINT = "extra_data_mountpoint";
    public static final String EXTRA_PKGNAME = "extra_data_pkgname";
    public static final String EXTRA_STARTTYPE = "extra_data_starttype";
    public static final String EXTRA_USB_DEVICE = "extra_usb_device";
    public static final String EXTRA_USB_FOLDER = "extra_usb_folder";
    private static final String LOG_TAG = "UltralightService";
    /**
     * Start types arrive in EXTRA_STARTTYPE and select a case in onStartCommand; STARTTYPE_UNKNOWN
     * is the fallback when the extra is absent, and STARTTYPE_RESTARTED is substituted when the
     * service receives a null intent.
     */
    public static final int STARTTYPE_MEDIA_MOUNTED = 3;
    protected static final int STARTTYPE_MEDIA_UNMOUNTED = -4;
    public static final int STARTTYPE_NORMAL = 1;
    public static final int STARTTYPE_PACKAGE_ADDED = 2;
    protected static final int STARTTYPE_PACKAGE_REMOVED = -3;
    protected static final int STARTTYPE_REBOOT_COMPLETED = -10;
    private static final int STARTTYPE_RESTARTED = -2;
    public static final int STARTTYPE_RUN_RETRY_SCANNING = -11;
    private static final int STARTTYPE_UNKNOWN = -1;
    public static final int STARTTYPE_USB_DEVICE_FOUND = 4;
    /**
     * Injected through setScanManager; when set, getScanManager reuses it instead of building a
     * new ScanServiceImpl.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static ScanServiceImpl sScanManager = null;
    /**
     * Receiver for package and USB broadcasts; a non-null value means it is registered, which
     * initializeIdleOperationListeners relies on to avoid registering twice.
     */
    BroadcastReceiver mBcr;
    /**
     * Set once a boot scan has been posted and not cleared anywhere in this class, so
     * handleBootScanRequest schedules at most one boot scan per service instance.
     */
    private BootScanRunnable mBootScanRunnable;
    private Handler mHandler;
    /**
     * True between onBind and onUnbind; while true, stopInactiveSelf refuses to stop the service.
     */
    private boolean mIsBound;
    private BroadcastReceiver mNetworkStateChangeReceiver;
    private ConfigState mNetworkStatusMonitor;
    /**
     * Cached result of isIdleOperationNeeded, refreshed in onCreate and when ULSETT_a1 or
     * ULSETT_a19 changes.
     */
    private boolean mRunIdleScan;
    /**
     * Mirror of ULSETT_a5; setupWorkers reads it to decide whether the telemetry worker is
     * scheduled or cancelled.
     */
    private boolean mRunTelemetryUpload;
    private ScanServiceImpl mScanManager;
    private UltralightSettings mStorage;
    private WifiManager.WifiLock mWifiLock;
    /**
     * Set by stopInactiveSelf right after stopSelf, so onStartCommand can answer START_NOT_STICKY
     * instead of START_STICKY.
     */
    protected boolean mStopSelfCalled = false;
    /**
     * Set by a normal start or a pending boot scan and cleared by onBind; while true, the service
     * does not stop itself.
     */
    private boolean mDoNotStop = false;
    private DirectoryWatcher mFilesChangeObserver = null;
    /**
     * Mount points already scanned by this instance; the mount case skips them, and an unmount
     * request removes the entry so a later mount is scanned again.
     */
    private ArrayList<String> mountPoints = new ArrayList<>();

    /**
     * Runs doRun once a cooldown has passed since the timestamp stored under the given settings
     * key; otherwise it computes the remaining wait. In both cases it re-posts itself on mHandler
     * with that delay only if isOkToWait agrees.
     */
    public abstract class DelayedRunnable implements Runnable {
        private final int mCooldownPeriod;
        private final String mLastSuccessTimestampSettingId;

        public abstract void doRun(long j);

        public abstract boolean isOkToWait(long j);

        public DelayedRunnable(String str, int i) {
            this.mLastSuccessTimestampSettingId = str;
            this.mCooldownPeriod = i;
        }

        @Override // java.lang.Runnable
        public final void run() {
            long currentTimeMillis = System.currentTimeMillis();
            // With no settings key, the last success time stays 0. The elapsed time is then the
            // full epoch milliseconds, so any int cooldown counts as passed.
            long j = 0;
            if (this.mLastSuccessTimestampSettingId != null) {
                j = UltralightService.this.mStorage.getLong(this.mLastSuccessTimestampSettingId);
            }
            long j2 = currentTimeMillis - j;
            long j3 = this.mCooldownPeriod;
            // Example: cooldown 60000 with a stored time 20000 ms ago gives 20000 < 60000, so the
            // wait becomes 60000 + stored - now = 40000 ms. After doRun, the delay stays the full
            // cooldown.
            if (j2 >= j3) {
                doRun(j2);
            } else {
                j3 = (this.mCooldownPeriod + j) - currentTimeMillis;
                long hoursUntilRun = (j3 / 1000) / 60 / 60;
            }
            // The delay handed to the handler is either the full cooldown after a run or the
            // remainder before it.
            if (isOkToWait(j3)) {
                UltralightService.this.mHandler.postDelayed(this, j3);
            }
        }
    }

    /**
     * Boot scan task that records its start time and launches a full scan. isOkToWait always
     * returns false, so it never re-posts itself and each posted instance runs once.
     */
    public class BootScanRunnable extends DelayedRunnable {
        public BootScanRunnable(String str, int i) {
            super(str, i);
        }

        @Override // com.telteno.ufo.UltralightService.DelayedRunnable
        public void doRun(long j) {
            // Writes the current time under ULSETT_z31. onStartCommand compares this with the
            // request time that handleBootScanRequest stores under ULSETT_z30, to tell whether a
            // requested boot scan has started.
            UltralightService.this.mStorage.putLong(new Date().getTime(), "ULSETT_z31");
            ScanServiceImpl scanServiceImpl = UltralightService.this.mScanManager;
            LogUtil.log("Automatic start Boot scan");
            // The scan uses the manager's shared scanOptions, like every other scan started from
            // this service.
            scanServiceImpl.fullScanner.startScan(7, null, false, false, false, scanServiceImpl.scanOptions, null);
        }

        @Override // com.telteno.ufo.UltralightService.DelayedRunnable
        public boolean isOkToWait(long j) {
            return false;
        }
    }

    @Override // com.telteno.ufo.UltraLightServiceBase
    public void forceStop() {
        unregisterBroadcastReceivers();
        stopFileObserver();
        stopSelf();
        stopForeground(true);
    }

    /**
     * Lets outside code supply the ScanServiceImpl that getScanManager returns; it only takes
     * effect for a service created afterwards, because onCreate is where the manager is fetched.
     */
    public static void setScanManager(ScanServiceImpl scanServiceImpl) {
        sScanManager = scanServiceImpl;
    }

    /**
     * True while idle scanning or telemetry upload is on; this gates the Wi-Fi lock and the
     * broadcast listeners.
     */
    private boolean idleOperationEnabled() {
        return this.mRunIdleScan || this.mRunTelemetryUpload;
    }

    /**
     * Reuses the injected manager after re-initialising its services, or builds a fresh one tied
     * to this service without storing it in sScanManager. A CertificateException propagates to
     * onCreate, which stops the service.
     */
    private ScanServiceImpl getScanManager() throws CertificateException {
        ScanServiceImpl scanServiceImpl = sScanManager;
        if (scanServiceImpl == null) {
            return new ScanServiceImpl(getBaseContext(), this);
        }
        scanServiceImpl.initServices();
        return sScanManager;
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // The extra_junit_test extra sets the static started flag, which makes setupWorkers skip
        // all worker scheduling.
        if (intent != null) {
            ScanServiceImpl.started = intent.getBooleanExtra("extra_junit_test", false);
        }
        // Binding clears the keep-alive from a normal start, because the bound flag now keeps the
        // service running on its own.
        this.mIsBound = true;
        this.mDoNotStop = false;
        if (idleOperationEnabled()) {
            initLocks();
            initializeIdleOperationListeners();
        }
        setupWorkers();
        // Bound clients get the binder of the same manager that onStartCommand drives, with
        // auto-scan switched off.
        this.mScanManager.setAutoScan(false);
        return this.mScanManager.asBinder();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int i, int i2) {
        int i3;
        if (intent != null) {
            i3 = intent.getIntExtra(EXTRA_STARTTYPE, -1);
        } else {
            // A null intent means the system restarted the service.
            i3 = -2;
        }
        // Read once up front; boot, package-added and mount-point scans are all skipped while the
        // network is unavailable.
        boolean isNetworkAvailable = this.mNetworkStatusMonitor.isNetworkAvailable(this);
        // z: the start request keeps the service alive; z2: the foreground notification is refreshed
        boolean z = true;
        boolean z2 = true;
        switch (i3) {
            // A retry scan runs only with an existing manager and ULSETT_a21 on; this request
            // never keeps the service alive by itself.
            case -11:
                if (this.mScanManager != null && this.mStorage.getBoolean("ULSETT_a21")) {
                    ScanServiceImpl scanServiceImpl = this.mScanManager;
                    LogUtil.log("Automatic start Retry scan");
                    scanServiceImpl.fullScanner.startScan(10, null, false, true, false, scanServiceImpl.scanOptions, null);
                }
                z = false;
                break;
            // Boot completed: when online, schedules the delayed boot scan, which also sets
            // mDoNotStop.
            case -10:
                if (isNetworkAvailable) {
                    handleBootScanRequest();
                }
                z = false;
                break;
            // Unmount: deletes stored data for the path and forgets it as scanned. When no path is
            // given, the request does not keep the service alive.
            case -4:
                String stringExtra = intent.getStringExtra(EXTRA_MOUNTPOINT);
                if (stringExtra != null) {
                    this.mScanManager.deletePath(stringExtra, false, true);
                    this.mountPoints.remove(stringExtra);
                    break;
                }
                z = false;
                break;
            // Package removed: deletes stored data keyed by the package name, or lets the service
            // stop when no name is given.
            case -3:
                String stringExtra2 = intent.getStringExtra(EXTRA_PKGNAME);
                if (stringExtra2 != null) {
                    this.mScanManager.deletePath(stringExtra2, true, false);
                    break;
                }
                z = false;
                break;
            // Only a restart with a null intent keeps the service alive here; an intent that
            // explicitly carries the restarted type does not.
            case -2:
                if (intent != null) {
                    z = false;
                }
                break;
            // A normal start keeps the service alive. A boot scan is scheduled when the network is
            // up and either the last boot-scan start (ULSETT_z31) is older than the last request
            // (ULSETT_z30), or the device booted less than 60 s ago.
            case 1:
                this.mDoNotStop = true;
                if ((this.mStorage.getLong("ULSETT_z31") < this.mStorage.getLong("ULSETT_z30") || isWithinBootScanTreshold()) && isNetworkAvailable) {
                    handleBootScanRequest();
                }
                this.mScanManager.setAutoScan(false);
                break;
            // Package added: the new or updated package is scanned only with ULSETT_a1 on and the
            // network up, and credentials are required before the request is dispatched.
            case 2:
                String stringExtra3 = intent.getStringExtra(EXTRA_PKGNAME);
                if (stringExtra3 != null && this.mStorage.getBoolean("ULSETT_a1") && isNetworkAvailable) {
                    boolean booleanExtra = intent.getBooleanExtra(EXTRA_IS_UPDATE, false);
                    this.mScanManager.requireCredentials();
                    this.mScanManager.dispatchScanRequest(stringExtra3, true, booleanExtra, null);
                    break;
                }
                z = false;
                break;
            // Mount point: scanned only if the path is new, the network is up and ULSETT_a2 is on.
            // The path is recorded after the scan starts, so repeated mount requests are ignored.
            case 3:
                String stringExtra4 = intent.getStringExtra(EXTRA_MOUNTPOINT);
                boolean z3 = this.mStorage.getBoolean("ULSETT_a2");
                this.mountPoints.contains(stringExtra4);
                LogUtil.log("Media is mounted, start scan");
                if (stringExtra4 != null && !this.mountPoints.contains(stringExtra4) && isNetworkAvailable && z3) {
                    LogUtil.log("Auto scan mount point run");
                    ScanServiceImpl scanServiceImpl = this.mScanManager;
                    LogUtil.log("Client start PathScan run");
                    scanServiceImpl.fullScanner.startScan(2, stringExtra4, false, true, false, scanServiceImpl.scanOptions, null);
                    this.mountPoints.add(stringExtra4);
                } else {
                    String concatThree = new StringBuilder("Mount point not scanned, mount point: ").append(stringExtra4).append(", already scanned: ")
                            .append(this.mountPoints.contains(stringExtra4))
                            .append(", network available: ")
                            .append(isNetworkAvailable)
                            .toString();
                    LogUtil.log(concatThree);
                    z = false;
                }
                break;
            // USB storage: scans the folder without checking the network or any setting, and the
            // request keeps the service alive even when no folder is given.
            case 4:
                String stringExtra5 = intent.getStringExtra(EXTRA_USB_FOLDER);
                LogUtil.log("USB storage detected scan will start on " + stringExtra5);
                if (stringExtra5 != null) {
                    ScanServiceImpl scanServiceImpl = this.mScanManager;
                    LogUtil.log("Client start PathScan run");
                    scanServiceImpl.fullScanner.startScan(2, stringExtra5, true, true, false, scanServiceImpl.scanOptions, null);
                }
                break;
            // Any other value, including -1 for a missing extra, neither refreshes the
            // notification nor keeps the service alive.
            default:
                z2 = false;
                z = false;
                break;
        }
        // Refreshes the ongoing notification. When no idle operation is needed and the scanners
        // are idle, it also leaves the foreground, removing the notification only when it is not
        // marked ongoing.
        if (z2 || isIdleOperationNeeded()) {
            this.mScanManager.notifier.updateOngoing();
            if (!isIdleOperationNeeded() && this.mScanManager.areScannersIdle()) {
                callStopForeground(true ^ this.mScanManager.notifier.ongoing);
            }
        }
        // A request that does not keep the service alive may stop it once the scanners are idle.
        // stopInactiveSelf still refuses while the service is in the foreground, bound or held by
        // mDoNotStop.
        if (!z && this.mScanManager.areScannersIdle()) {
            stopInactiveSelf();
            if (this.mStopSelfCalled) {
                return 2;
            }
        }
        return 1;
    }

    @Override // android.app.Service
    public boolean onUnbind(Intent intent) {
        this.mIsBound = false;
        ScanServiceImpl scanServiceImpl = this.mScanManager;
        boolean clientAware;
        synchronized (scanServiceImpl.stateLock) {
            clientAware = scanServiceImpl.interactive;
        }
        if (clientAware) {
            unregisterBroadcastReceivers();
        }
        stopInactiveSelf();
        return false;
    }

    @Override // com.telteno.ufo.UltraLightServiceBase
    public void stopInactiveSelf() {
        isForeground();
        if (isForeground() || this.mIsBound || this.mDoNotStop) {
            return;
        }
        try {
            setWifiLock(false);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        stopSelf();
        this.mStopSelfCalled = true;
    }

    @Override // android.app.Service
    public void onDestroy() {
        if (isForeground()) {
            ScanServiceImpl scanServiceImpl = this.mScanManager;
            boolean clientAware;
            synchronized (scanServiceImpl.stateLock) {
                clientAware = scanServiceImpl.interactive;
            }
            if (!clientAware) {
                return;
            }
        }
        super.onDestroy();
        // Clears the static scan-manager reference, creating the ScanState holder first if it does
        // not exist yet.
        if (ScanState.instance == null) {
            ScanState.instance = new ScanState(0);
        }
        ScanState.scanManager = null;
        LogUtil.log("Stopping service.");
        ConfigState configState = this.mNetworkStatusMonitor;
        // Deactivates the shared network monitor and unregisters its connectivity callback under
        // the monitor's lock. An IllegalArgumentException is ignored and leaves the callback field
        // set.
        synchronized (configState) {
            configState.active = false;
            ConfigState.NetworkCallbackHolder networkCallbackHolder = ConfigState.callbackHolder;
            ConnectivityManager connectivityManager = networkCallbackHolder.connectivityManager;
            if (connectivityManager != null) {
                NetworkCallback callback = networkCallbackHolder.callback;
                if (callback != null) {
                    try {
                        connectivityManager.unregisterNetworkCallback(callback);
                        networkCallbackHolder.callback = null;
                    } catch (IllegalArgumentException unused) {
                    }
                }
            }
        }
        // Releases the controller and the request queue here, then releases the scanners on a
        // separate thread.
        ScanServiceImpl scanServiceImpl = this.mScanManager;
        scanServiceImpl.scanController.release();
        if (scanServiceImpl.requestQueue != null) {
            scanServiceImpl.requestQueue.release();
        }
        new ScannerReleaseThread(scanServiceImpl).start();
        // shutdownNow interrupts running tasks, and nulling the static field makes this block skip
        // on a later call.
        ExecutorService executorService = ScanServiceImpl.executor;
        if (executorService != null) {
            executorService.shutdown();
            ScanServiceImpl.executor.shutdownNow();
            ScanServiceImpl.executor = null;
        }
        stopFileObserver();
        unregisterBroadcastReceivers();
    }

    /**
     * Throws ConfigurationException when the configured endpoint string is empty. onCreate catches
     * only CertificateException, so such a failure ends service creation.
     */
    private static void validateConfig() {
        boolean z = !TextUtils.isEmpty("https://auth.service.example/v1/tokens");
        boolean z2 = !TextUtils.isEmpty(null);
        if (!z) {
            throw new ConfigurationException("Configuration error.", null);
        }
        if (z2) {
            throw new ConfigurationException("Configuration error.", null);
        }
    }

    @Override // com.telteno.ufo.UltraLightServiceBase, android.app.Service
    public void onCreate() {
        super.onCreate();
        try {
            this.mScanManager = getScanManager();
            this.mStorage = UltralightSettings.getInstance();
            this.mStorage.addListener("ULSETT_a1", this);
            this.mStorage.addListener("ULSETT_a19", this);
            this.mStorage.addListener("ULSETT_a20", this);
            this.mStorage.addListener("ULSETT_a5", this);
            this.mStorage.addListener("ULSETT_a23", this);
            this.mStorage.addListener("ULSETT_a14", this);
            // With idle scanning on, the manager runs in foreground mode from the start.
            this.mRunIdleScan = isIdleOperationNeeded();
            this.mRunTelemetryUpload = this.mStorage.getBoolean("ULSETT_a5");
            ErrorReporter.enabled = this.mStorage.getBoolean("ULSETT_a20");
            if (this.mRunIdleScan) {
                this.mScanManager.setForeground(true);
            }
            LogUtil.log("Starting service.");
            validateConfig();
            this.mNetworkStatusMonitor = ConfigState.getInstance();
            // Activation and callback registration happen under the monitor's lock; a denied
            // permission turns the monitor inactive again after registration has been attempted.
            synchronized (this.mNetworkStatusMonitor) {
                this.mNetworkStatusMonitor.active = true;
                this.mNetworkStatusMonitor.registerCallback(this);
                if (this.mNetworkStatusMonitor.status == ConfigState.PermissionState.PERMISSION_DENIED) {
                    this.mNetworkStatusMonitor.active = false;
                }
            }
            // A Handler without a looper argument binds to the calling thread's looper, here the
            // main thread, so boot scans run there.
            this.mHandler = new Handler();
            setupWorkers();
            if (idleOperationEnabled()) {
                initLocks();
                initializeIdleOperationListeners();
            }
        } catch (CertificateException e) {
            // Stops the service, then reports the certificate failure as a ConfigurationException.
            stopSelf();
            throw new ConfigurationException("Certificate configuration error.", e);
        }
    }

    /**
     * Synchronized with initializeIdleOperationListeners so registration and unregistration do not
     * interleave; nulling the fields lets a later call register fresh receivers.
     */
    private synchronized void unregisterBroadcastReceivers() {
        tryUnregisterBroadcastReceiver(this.mNetworkStateChangeReceiver);
        tryUnregisterBroadcastReceiver(this.mBcr);
        this.mNetworkStateChangeReceiver = null;
        this.mBcr = null;
    }

    /**
     * Requires ULSETT_a19. It starts this service so it is started and not only bound, promotes it
     * to the foreground, and creates the directory watcher once; later calls only refresh the
     * foreground state.
     */
    private void startFileObserver() {
        if (!this.mStorage.getBoolean("ULSETT_a19")) {
            return;
        }
        ForegroundServiceHelper.startServiceSafely(this, new Intent(this, UltralightService.class));
        ForegroundNotifier foregroundNotifier = this.mScanManager.notifier;
        UltralightSettings settings = UltralightSettings.getInstance();
        int notificationId = settings.getInt();
        if (notificationId == 0) {
            // fallback notification id
            notificationId = 342424;
        }
        Notification notification = foregroundNotifier.notification;
        Context context = foregroundNotifier.context;
        // Reuses the notifier's existing notification when there is one. Otherwise it builds one
        // on the channel stored in ULSETT_z39, or on the notifier's default channel when that
        // setting is empty.
        if (notification == null) {
            String channelId = settings.getString("ULSETT_z39");
            String channel = TextUtils.isEmpty(channelId) ? foregroundNotifier.defaultChannelId : channelId;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel);
            notification = foregroundNotifier.buildNotification(foregroundNotifier.contentInfo, builder);
        }
        ForegroundServiceHelper.startForegroundSafely(context, foregroundNotifier.host, notificationId, notification);
        if (this.mFilesChangeObserver == null) {
            this.mFilesChangeObserver = new DirectoryWatcher(this.mScanManager, getApplicationContext());
            this.mFilesChangeObserver.start();
        }
    }

    private void stopFileObserver() {
        // Stops and forgets the watcher and does nothing when none is running, so forceStop,
        // onDestroy and settingChanged can all call it.
        DirectoryWatcher directoryWatcher = this.mFilesChangeObserver;
        if (directoryWatcher != null) {
            directoryWatcher.stop();
            this.mFilesChangeObserver = null;
        }
    }

    private synchronized void initializeIdleOperationListeners() {
        // Each receiver is created and registered only while its field is null, so repeated calls
        // do not register it twice.
        if (this.mBcr == null) {
            this.mBcr = new SystemEventListener();
            // Package add and remove broadcasts are registered only for target SDK 26 or higher,
            // and the package data scheme is needed for those intents to match the filter.
            if (getApplicationInfo().targetSdkVersion >= 26) {
                IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
                intentFilter.addDataScheme("package");
                ContextCompat.registerReceiver(getApplicationContext(), this.mBcr, intentFilter, 4);
            }
            IntentFilter intentFilter2 = new IntentFilter("android.hardware.usb.action.USB_DEVICE_ATTACHED");
            intentFilter2.addAction("com.android.usb.USB_PERMISSION");
            ContextCompat.registerReceiver(getApplicationContext(), this.mBcr, intentFilter2, 4);
        }
        if (this.mNetworkStateChangeReceiver == null) {
            this.mNetworkStateChangeReceiver = new NetworkStateChangeReceiver();
            ContextCompat.registerReceiver(getApplicationContext(), this.mNetworkStateChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), 4);
        }
        // Runs on every call, so the file watcher and foreground state follow ULSETT_a19 even when
        // the receivers already exist.
        startFileObserver();
    }

    private void tryUnregisterBroadcastReceiver(BroadcastReceiver broadcastReceiver) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is ignored here.
        try {
            getApplicationContext().unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException unused) {
        }
    }

    /**
     * Less than 60 s of uptime since boot counts as the device having only just started.
     */
    private static boolean isWithinBootScanTreshold() {
        return SystemClock.elapsedRealtime() < 60000;
    }

    /**
     * Creates the Wi-Fi lock once and reuses it afterwards; nothing is acquired when the Wi-Fi
     * service is unavailable.
     */
    private synchronized void initLocks() {
        WifiManager wifiManager = (WifiManager) getBaseContext().getApplicationContext().getSystemService("wifi");
        if (wifiManager != null) {
            if (this.mWifiLock == null) {
                this.mWifiLock = wifiManager.createWifiLock(1, "FS_UL_wifilock");
            }
            setWifiLock(true);
        }
    }

    /**
     * Acquires or releases only when the held state differs, so repeated calls change nothing.
     * Runtime failures are reported rather than thrown.
     */
    private synchronized void setWifiLock(boolean z) {
        try {
            if (z) {
                if (this.mWifiLock != null && !this.mWifiLock.isHeld()) {
                    this.mWifiLock.acquire();
                }
            } else if (this.mWifiLock != null && this.mWifiLock.isHeld()) {
                this.mWifiLock.release();
            }
        } catch (RuntimeException e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Idle operation is wanted when any of ULSETT_a1, ULSETT_a19 or ULSETT_a23 is on.
     */
    private boolean isIdleOperationNeeded() {
        return this.mStorage.getBoolean("ULSETT_a1") || this.mStorage.getBoolean("ULSETT_a19") || this.mStorage.getBoolean("ULSETT_a23");
    }

    /**
     * Skipped under test. ULSETT_a23 decides both the idle worker and whether ScanState exposes
     * this manager, while mRunTelemetryUpload decides the telemetry worker.
     */
    private void setupWorkers() {
        if (ScanServiceImpl.started) {
            return;
        }
        Dispatcher dispatcher = new Dispatcher(getBaseContext());
        if (this.mStorage.getBoolean("ULSETT_a23")) {
            if (ScanState.instance == null) {
                ScanState.instance = new ScanState(0);
            }
            ScanState.scanManager = this.mScanManager;
            dispatcher.scheduleIdleWorker();
        } else {
            dispatcher.cancelIdleWorker();
            if (ScanState.instance == null) {
                ScanState.instance = new ScanState(0);
            }
            ScanState.scanManager = null;
        }
        if (this.mRunTelemetryUpload) {
            dispatcher.scheduleTelemetryWorker();
        } else {
            dispatcher.cancelTelemetryWorker();
        }
    }

    @Override // com.telteno.ufo.UltralightSettings.SettingListener
    public void settingChanged(String str, Object obj) {
        int z;
        boolean idleOperationEnabled = idleOperationEnabled();
        boolean z2 = this.mRunIdleScan;
        Dispatcher dispatcher = new Dispatcher(this);
        // Switch on the string hash: each case confirms the key with equals and maps it to an
        // index from 0 to 5. Any other key, such as ULSETT_a23, gets -1 and reaches only the
        // common tail.
        switch (str.hashCode()) {
            case -1528400787:
                if (str.equals("ULSETT_a13")) {
                    z = 0;
                    break;
                }
                z = -1;
                break;
            case -1528400786:
                if (str.equals("ULSETT_a14")) {
                    z = 1;
                    break;
                }
                z = -1;
                break;
            case -1528400781:
                if (str.equals("ULSETT_a19")) {
                    z = 2;
                    break;
                }
                z = -1;
                break;
            case -1528400759:
                if (str.equals("ULSETT_a20")) {
                    z = 3;
                    break;
                }
                z = -1;
                break;
            case -1296229242:
                if (str.equals("ULSETT_a1")) {
                    z = 4;
                    break;
                }
                z = -1;
                break;
            case -1296229238:
                if (str.equals("ULSETT_a5")) {
                    z = 5;
                    break;
                }
                z = -1;
                break;
            default:
                z = -1;
                break;
        }
        if (z == 0) {
            // Turning ULSETT_a13 off passes the current time to deleteStaleAppData.
            if (!((Boolean) obj).booleanValue()) {
                ScanDataManager.getInstance(ScanServiceImpl.appContext).deleteStaleAppData(System.currentTimeMillis());
            }
        } else if (z != 1) {
            if (z != 2) {
                if (z != 3) {
                    // ULSETT_a1 recomputes idle scanning and the manager's foreground mode from
                    // all three idle settings.
                    if (z == 4) {
                        this.mRunIdleScan = isIdleOperationNeeded();
                        this.mScanManager.setForeground(this.mRunIdleScan);
                    } else if (z == 5) {
                        // ULSETT_a5 only updates the flag here; setupWorkers at the end schedules
                        // or cancels telemetry to match.
                        this.mRunTelemetryUpload = ((Boolean) obj).booleanValue();
                    }
                } else {
                    // A change to error reporting updates the flag, then cancels and schedules
                    // both workers again.
                    ErrorReporter.enabled = ((Boolean) obj).booleanValue();
                    dispatcher.cancelTelemetryWorker();
                    dispatcher.scheduleTelemetryWorker();
                    dispatcher.cancelIdleWorker();
                    dispatcher.scheduleIdleWorker();
                }
            } else {
                // ULSETT_a19 starts or stops the file watcher. When it is turned off while the
                // service is in the foreground and no idle scanning remains, the manager cancels,
                // clearing the notification only if it is not ongoing.
                this.mRunIdleScan = isIdleOperationNeeded();
                this.mScanManager.setForeground(this.mRunIdleScan);
                if (((Boolean) obj).booleanValue()) {
                    startFileObserver();
                } else {
                    if (isForeground() && !this.mRunIdleScan) {
                        ScanServiceImpl scanServiceImpl = this.mScanManager;
                        scanServiceImpl.cancel(true ^ scanServiceImpl.notifier.ongoing);
                    }
                    stopFileObserver();
                }
            }
        } else {
            setupWorkers();
        }
        // When idle scanning has just turned on, the service starts itself so it keeps running
        // while unbound.
        if (!z2 && this.mRunIdleScan) {
            ForegroundServiceHelper.startServiceSafely(getApplicationContext(), new Intent(this, UltralightService.class));
        }
        // An off-to-on transition acquires the Wi-Fi lock and registers listeners. While idle
        // operation is off, this releases the lock and unregisters only mBcr, leaving the network
        // receiver registered.
        if (!idleOperationEnabled && idleOperationEnabled()) {
            initLocks();
            initializeIdleOperationListeners();
        } else if (!idleOperationEnabled()) {
            setWifiLock(false);
            tryUnregisterBroadcastReceiver(this.mBcr);
            this.mBcr = null;
        }
        setupWorkers();
    }

    /**
     * Requires ULSETT_a11 and no boot scan already posted, and holds the service alive via
     * mDoNotStop. The scan is delayed until 60 s after boot: at 15000 ms uptime the delay is 45000
     * ms, and at 90000 ms it clamps to 0 and runs at once. The request time is stored under
     * ULSETT_z30.
     */
    private void handleBootScanRequest() {
        if (this.mStorage.getBoolean("ULSETT_a11") && this.mBootScanRunnable == null) {
            this.mDoNotStop = true;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int max = (int) Math.max(0L, 60000 - elapsedRealtime);
            this.mBootScanRunnable = new BootScanRunnable(null, max);
            this.mHandler.postDelayed(this.mBootScanRunnable, max);
            this.mStorage.putLong(new Date().getTime(), "ULSETT_z30");
        }
    }
}
