/*
 * Turns remote scan-manager calls into work for a set of scan workers, a URL scan job and a
 * removal worker that is only created when first needed. A constructor stores the context
 * statically and then calls initServices. initServices builds three package scanners and one full
 * scanner that share the status callback list, wires the URL job, marks interrupted jobs and
 * launches every worker. Most scan entry points pack up to three optional strings into a Bundle
 * under keys c13, c14 and c15 and pass a scan-type code to the full scanner's startScan.
 * Single-package requests go through dispatchScanRequest, which picks a package scanner. The other
 * methods read or write UltralightSettings keys, ScanDataManager lists or the ForegroundNotifier's
 * foreground state, and credential-gated ones call requireCredentials first.
 */
package com.telteno.ufo;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import app.cache4.CacheDatabase;
import com.telteno.ufo.contentprovider.ScanDataManager;
import app.config.Config;
import app.config.ConfigProvider;
import app.service.ForegroundNotifier;
import app.service.ForegroundServiceHost;
import app.network4.RequestExecutor;
import app.network4.UrlBuilder;
import net.dorlenia.ReputationClient;
import net.dorlenia.ScanSettingsListener;
import requests.ScanRequest;
import app.scan4.BatchRemovalRequest;
import app.scan4.FlagMessage;
import app.scan4.TaggedJob;
import app.scan4.RemovalWorker;
import app.scan4.RetryTimer;
import app.scan4.ScanService;
import app.scan4.ScanStatusNotifier;
import app.scan4.TaskWorker;
import app.scan4.UrlScanJob;
import app.scan.ForegroundServiceHelper;
import app.scan.LogUtil;

import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScanServiceImpl extends ScanManager.ScanManagerStub {
    /**
     * Shared by every ScanService and by the URL job's ScanStatusNotifier, so each registered
     * client hears progress from all of them; the no-arg constructor leaves it null.
     */
    public RemoteCallbackList<ScanStatusCallback> statusListeners;
    /**
     * Handed to the RemovalWorker when it is created; registerDeleteCallback may also push current
     * progress straight to a new entry.
     */
    public RemoteCallbackList<DeleteStatusCallback> resultListeners;
    /**
     * Null until the first batch, flag, path or watch request; each of those methods creates and
     * launches it, then takes request ids from its sequence.
     */
    public RemovalWorker requestQueue; //批量删除请求处理
    /**
     * Guards writes to interactive in setAutoScan.
     */
    public final Object stateLock = new Object();
    public boolean interactive = false; //交互式扫描标识
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * Static pool of two threads; each constructor replaces it with a new pool.
     */
    public static ExecutorService executor;
    public UltralightSettings settings;
    public UrlScanJob scanController; //URL扫描
    /**
     * Passed as the options argument to startScan; initServices leaves it null because the list it
     * builds is empty.
     */
    public ArrayList scanOptions;
    /**
     * Candidates for single-package scans chosen by dispatchScanRequest; the no-arg constructor
     * makes a one-slot array holding null.
     */
    public ScanService[] scanners; //包扫描
    public ScanService fullScanner; //路径、已安装应用及全部文件扫描
    public static boolean started;
    /**
     * Null only when the no-arg constructor was used, so the foreground and notification methods
     * need one of the other constructors.
     */
    public final ForegroundNotifier notifier; //通知

    /**
     * appContext is assigned before initServices runs because initServices reads it;
     * CertificateException propagates from initServices.
     */
    public ScanServiceImpl(final Context context, final UltraLightServiceBase serviceBase) throws CertificateException {
        appContext = context;
        notifier = new ForegroundNotifier(context, serviceBase);
        executor = Executors.newFixedThreadPool(2, new SimpleThreadFactory());
        initServices();
    }

    /**
     * Same order as the other context constructor, with a ForegroundServiceHost backing the
     * notifier.
     */
    public ScanServiceImpl(final Context context, final ForegroundServiceHost hostCtx) throws CertificateException {
        appContext = context;
        notifier = new ForegroundNotifier(context, hostCtx);
        executor = Executors.newFixedThreadPool(2, new SimpleThreadFactory());
        initServices();
    }

    /**
     * Builds a partial instance: initServices is not called, so settings, both listener lists, the
     * URL job and the notifier stay unset.
     */
    public ScanServiceImpl() {
        settings = null;
        notifier = null;
        scanners = new ScanService[1];
        scanners[0] = null;
        fullScanner = null;
        executor = Executors.newFixedThreadPool(2, new SimpleThreadFactory());
    }

    /**
     * 初始化各个服务
     * 1. 初始化网络请求执行器
     * 2. 创建扫描器与URL扫描任务
     * 3. 标记被中断的任务，并启动各个扫描器
     *
     * @throws CertificateException
     */
    public void initServices()
            throws CertificateException {
        final Context context = appContext;
        Config config = ConfigProvider.get();
        RetryTimer retryTimer = new RetryTimer();
        // Locking on the class lets concurrent service creation install one shared
        // RequestExecutor; later instances reuse whichever one is already there.
        synchronized (UrlBuilder.class) {
            if (UrlBuilder.requestExecutor == null) {
                UrlBuilder.requestExecutor = new RequestExecutor(context.getApplicationContext(), config, retryTimer);
            }
        }
        settings = UltralightSettings.getInstance();
        statusListeners = new RemoteCallbackList<>();
        resultListeners = new RemoteCallbackList<>();
        // Three package scanners and one full scanner, all reporting to statusListeners through
        // the same ScanDataManager.
        scanners = new ScanService[3];
        for (int i = 0; i < 3; i++) {
            scanners[i] = new ScanService(statusListeners, ScanDataManager.getInstance(appContext),
                    notifier);
        }
        fullScanner = new ScanService(statusListeners, ScanDataManager.getInstance(appContext),
                notifier);
        ScanDataManager dataManager = ScanDataManager.getInstance(appContext);
        // The URL job gets a ScanManager built on a settings listener over the config and a
        // ReputationClient; its executor field holds the data manager, which getFileSize casts
        // back.
        UrlScanJob urlJob = new UrlScanJob(notifier, "URLScanner", dataManager);
        Config urlConfig = ConfigProvider.get();
        ReputationClient requestOptions = new ReputationClient();
        ScanSettingsListener session = new ScanSettingsListener(urlConfig, requestOptions);
        urlJob.scanManager = new net.dorlenia.ScanManager(session);
        urlJob.notifier = new ScanStatusNotifier(statusListeners, dataManager);
        urlJob.executor = dataManager;
        scanController = urlJob;
        // Interrupted jobs are marked before any worker is launched.
        ScanDataManager.getInstance(appContext).markInterruptedJobs();
        ArrayList options = new ArrayList();
        // The list was just created empty, so the else branch runs and scanOptions is null.
        if (options.size() > 0) {
            scanOptions = options;
            scanOptions.size();
        } else {
            scanOptions = null;
        }
        requestQueue = null;
        // Launch order is the package scanners, then the URL job, then the full scanner.
        for (ScanService scanner : scanners) {
            scanner.launch();
        }
        scanController.launch();
        fullScanner.launch();
    }

    @Override
    public boolean isSafe(final String appName) {
        // Returns the data manager's result of removing the directory watch for appName.
        return ScanDataManager.getInstance(appContext).removeDirectoryWatch(appName);
    }

    @Override
    public boolean isExcluded(final String appName) {
        // Returns the data manager's result of adding appName to the whitelist names.
        return ScanDataManager.getInstance(appContext).addWhitelistName(appName);
    }

    /**
     * 扫描指定路径
     *
     * @param path      扫描路径
     * @return jobId
     */
    @Override
    public long scanApk(final String path, final String extra, final String extraKey, final String extraKey1, final boolean includeSystem) {
        Bundle bundle = null;
        // The Bundle exists only when at least one extra is non-null; extra, extraKey and
        // extraKey1 go to c13, c14 and c15 in that order. Example: extra "a" with the other two
        // null gives a Bundle holding only c13.
        if (extra != null || extraKey != null || extraKey1 != null) {
            bundle = new Bundle();
            if (extra != null) {
                bundle.putString("c13", extra);
            }

            if (extraKey != null) {
                bundle.putString("c14", extraKey);
            }
            if (extraKey1 != null) {
                bundle.putString("c15", extraKey1);
            }

        }
        // Type code 2 on the full scanner; a null path starts nothing and returns 0. Unlike
        // startFileScan, this path does not call requireCredentials.
        if (path != null) {
            LogUtil.log("Client start PathScan run");
            return fullScanner.startScan(2, path, includeSystem, false, false, scanOptions, bundle);
        }
        return 0;
    }

    /**
     * 扫描已安装的应用
     *
     * @return jobId
     */
    @Override
    public long scanPackage(String extra, String extraKey, String extraKey1) {
        Bundle bundle = null;
        if (extra != null || extraKey != null || extraKey1 != null) {
            bundle = new Bundle();
            if (extra != null) {
                bundle.putString("c13", extra);
            }

            if (extraKey != null) {
                bundle.putString("c14", extraKey);
            }
            if (extraKey1 != null) {
                bundle.putString("c15", extraKey1);
            }

        }
        // Type code 3 with no path and includeSystem false; no credential check, unlike
        // getLastScanTime.
        LogUtil.log("Client start InstalledPackages run");
        long lowId = this.fullScanner.startScan(3, null, false, false, false, scanOptions, bundle);
        return lowId;
    }

    /**
     * 扫描所有文件（附带额外参数）
     *
     * @return jobId
     */
    @Override
    public long scanUrl(String uriPath, String extra, String extraKey, boolean scanSystem) {
        // The check runs first, so missing credentials throw before any Bundle is built.
        requireCredentials();
        Bundle bundle = null;
        // uriPath takes c13, which moves extra to c14 and extraKey to c15.
        if (uriPath != null || extra != null || extraKey != null) {
            bundle = new Bundle();
            if (uriPath != null) {
                bundle.putString("c13", uriPath);
            }
            if (extra != null) {
                bundle.putString("c14", extra);
            }
            if (extraKey != null) {
                bundle.putString("c15", extraKey);
            }
        }
        LogUtil.log("Client start ScanAllFiles run");
        // Type code 4, the same scan startFullScan starts without a Bundle.
        return fullScanner.startScan(4, null, scanSystem, false, false, scanOptions, bundle);
    }

    /**
     * 扫描全部（附带额外参数）
     *
     * @return jobId
     */
    @Override
    public long scanArchive(String extra, String extraKey, String extraKey1, boolean includeSystem) {
        requireCredentials();
        Bundle bundle = null;
        if (extra != null || extraKey != null || extraKey1 != null) {
            bundle = new Bundle();
            if (extra != null) {
                bundle.putString("c13", extra);
            }
            if (extraKey != null) {
                bundle.putString("c14", extraKey);
            }
            if (extraKey1 != null) {
                bundle.putString("c15", extraKey1);
            }
        }
        LogUtil.log("Client start ScanAll scan");
        // Type code 5, the same scan getTotalSize starts without a Bundle.
        return fullScanner.startScan(5, null, includeSystem, false, false, scanOptions, bundle);
    }

    /**
     * 扫描单个包（附带额外参数）
     *
     * @return jobId
     */
    @Override
    public long scanFolder(String packageName, String extra, String extraKey, String extraKey1) throws RemoteException {
        requireCredentials();
        Bundle bundle = null;
        if (extra != null || extraKey != null || extraKey1 != null) {
            bundle = new Bundle();
            if (extra != null) {
                bundle.putString("c13", extra);
            }
            if (extraKey != null) {
                bundle.putString("c14", extraKey);
            }
            if (extraKey1 != null) {
                bundle.putString("c15", extraKey1);
            }
        }
        // Routed to a package scanner with type code 1 rather than to the full scanner, forwarding
        // the Bundle.
        return dispatchScanRequest(packageName, false, false, bundle);
    }

    /**
     * 扫描所有文件
     */
    @Override
    public long startFullScan(boolean isSystem) {
        requireCredentials();
        LogUtil.log("Client start ScanAllFiles run");
        // Type code 4 with no Bundle.
        return fullScanner.startScan(4, null, isSystem, false, false, scanOptions, null);
    }

    @Override
    public long startFileScan(String s, boolean includeSystem) {
        // The credential check comes before the null test, so a null path still throws when
        // credentials are missing.
        requireCredentials();
        if (s != null) {
            LogUtil.log("Client start PathScan run");
            return fullScanner.startScan(2, s, includeSystem, false, false, scanOptions, null);
        }
        return 0;
    }

    @Override
    public boolean setEnabled(String s, boolean status) {
        // A null key returns false. Every key except ULSETT_a4 needs credentials, and the result
        // is whatever putBoolean reports.
        if (s == null) {
            return false;
        }
        if (s.equals("ULSETT_a4") == false) {
            requireCredentials();
        }
        boolean flag = settings.putBoolean(s, status);
        return flag;
    }


    @Override
    public boolean scanFiles(final ArrayList batch) throws RemoteException {
        // A null or empty batch returns false without creating the removal worker.
        if (batch != null && batch.isEmpty() == false) {
            if (requestQueue == null) {
                requestQueue = new RemovalWorker(resultListeners, ScanDataManager.getInstance(appContext),
                        notifier);
                requestQueue.launch();
            }
            boolean flag = false;
            long jobId = requestQueue.sequence.getAndIncrement();
            requestQueue.enqueue(new BatchRemovalRequest(jobId, false, batch));
            // The request is queued whatever its id is; only the return value depends on the id
            // being positive.
            if (jobId > 0) {
                flag = true;
            }
            return flag;
        }
        return false;
    }

    @Override
    public void setPaused(long jobId, boolean flag) {
        // Queues a FlagMessage carrying a new request id, the target jobId and the flag; nothing
        // is returned.
        if (requestQueue == null) {
            requestQueue = new RemovalWorker(resultListeners, ScanDataManager.getInstance(appContext),
                    notifier);
            requestQueue.launch();
        }
        long requestId = requestQueue.sequence.getAndIncrement();
        requestQueue.enqueue(new FlagMessage(requestId, jobId, flag));
    }

    /**
     * Queues a TaggedJob for the path with both flags, creating the removal worker if needed.
     */
    public void deletePath(String path, boolean primaryFlag, boolean secondaryFlag) {
        if (requestQueue == null) {
            requestQueue = new RemovalWorker(resultListeners, ScanDataManager.getInstance(appContext),
                    notifier);
            requestQueue.launch();
        }
        long requestId = requestQueue.sequence.getAndIncrement();
        requestQueue.enqueue(new TaggedJob(requestId, path, primaryFlag, secondaryFlag));
    }


    @Override
    public long computeHash(String s) {
        requireCredentials();
        requireCredentials();
        // Starts a single-package scan of s through dispatchScanRequest with no Bundle.
        return dispatchScanRequest(s, false, false, null);
    }

    @Override
    public long getFileSize(final String path) {
        // No credential check. The job row is inserted with type code 11, the request's
        // excludedPaths is set to the pending job ids, and the request is enqueued and then saved;
        // insertJob's id is returned.
        UrlScanJob urlJob = this.scanController;
        ScanDataManager scanData = (ScanDataManager) urlJob.executor;
        long jobId = scanData.insertJob(path, 11, false, false);
        ScanRequest request = new ScanRequest(jobId, path);
        request.excludedPaths = scanData.getPendingJobIds();
        urlJob.enqueue(request);
        scanData.saveJob(request);
        return jobId;
    }

    @Override
    public boolean setMode(int i) throws RemoteException {
        // Only 0 to 3 are stored, under ULSETT_z27; any other value returns false and writes
        // nothing.
        if (i == 0 || i == 1 || i == 2 || i == 3) {
            UltralightSettings settings = this.settings;
            return settings.putLong(i, "ULSETT_z27");
        }
        return false;
    }

    @Override
    public void setAutoScan(boolean enabled) {
        // Writes under stateLock so other holders of the lock see the new value.
        synchronized (this.stateLock) {
            this.interactive = enabled;
        }
    }

    @Override
    public void setInterval(long interval) {
        // Values of zero or less are ignored. Otherwise a new thread sets the interval on each
        // package scanner and the full scanner, so the caller returns before that finishes; the
        // URL job is not updated.
        if (interval > 0) {
            new Thread() {
                public void run() {
                    ScanServiceImpl scanService = ScanServiceImpl.this;
                    ScanService[] scanners = scanService.scanners;
                    int index = 0;
                    int count = scanners.length;
                    while (index < count) {
                        scanners[index].setInterval(interval);
                        ++index;
                    }
                    scanService.fullScanner.setInterval(interval);
                }
            }.start();
        }
    }

    @Override
    public boolean isSuspicious(String hashName) {
        // Returns the data manager's result of adding hashName to the file whitelist.
        return ScanDataManager.getInstance(appContext).addWhitelistFile(hashName);
    }

    public void setForeground(boolean collapseNotifyBar) {
        // True enters the foreground at once.
        if (collapseNotifyBar) {
            notifier.enterForeground();
            return;
        }
        ForegroundNotifier notifier1 = this.notifier;
        synchronized (notifier1) {
            // While ULSETT_z33 is true the call changes nothing. Otherwise the flag is cleared,
            // and foreground stops only if foregroundCount is zero or less; with a count of 1 the
            // flag clears but the service stays in the foreground.
            if (!UltralightSettings.getInstance().getBoolean("ULSETT_z33")) {
                if (notifier1.inForeground) {
                    notifier1.inForeground = false;
                    if (notifier1.foregroundCount <= 0) {
                        notifier1.host.callStopForeground(true);
                    }
                }
            }
        }
    }

    /**
     * 所有扫描器是否都处于空闲状态
     */
    public boolean areScannersIdle() {
        // Once a worker reports busy the && stops calling isIdle on the rest. The URL job and
        // removal worker are not checked.
        boolean allIdle = true;
        for (TaskWorker worker : scanners) {
            allIdle = allIdle && worker.isIdle();
        }
        return allIdle && fullScanner.isIdle();
    }

    @Override
    public void stopScan() {
        // Resets the config value karma to default, ignoring any exception, then deletes expired
        // entries from the static engine cache if it exists; no worker is stopped here.
        Config config = this.scanController.scanManager.session.config;
        if (config != null) {
            try {
                config.setValue("karma", "default");
            } catch (Exception e) {
            }
        }

        CacheDatabase engineCache = ScanSettingsListener.engineCache;
        if (engineCache != null) {
            engineCache.deleteExpired();
        }
    }

    /**
     * 未设置用户名/密码且未设置令牌时抛出异常
     */
    public void requireCredentials() {
        if (!TextUtils.isEmpty("https://api.auth.example/v1/tokens")) {
            // Throws when the username or the password is empty and no token is stored. Example:
            // username set, password empty, token empty throws; storing a token through isBlocked
            // lets the same state pass.
            boolean noUsername = settings.getString("ULSETT_z13").equals("");
            boolean noPassword = settings.getString("ULSETT_z14").equals("");
            boolean noToken = settings.getString("ULSETT_z36").equals("");
            if ((noUsername || noPassword) && noToken) {
                throw new IllegalStateException("Username or password for the service not set.", null);
            }
        }
    }

    @Override
    public void cancel(boolean state) {
        // Each of these keys goes through setEnabled, so missing credentials throw here before
        // results are cleared or foreground is left.
        this.setEnabled("ULSETT_a19", false);
        this.setEnabled("ULSETT_a1", false);
        this.setEnabled("ULSETT_a23", false);
        this.setEnabled("ULSETT_a5", false);
        this.clearResults();
        ForegroundNotifier notifier = this.notifier;
        // Unlike setForeground(false), this clears ULSETT_z33 and stops foreground without
        // checking foregroundCount, passing state on to callStopForeground.
        UltralightSettings.getInstance().putBoolean("ULSETT_z33", false);
        notifier.inForeground = false;
        notifier.host.callStopForeground(state);
    }

    @Override
    public void clearResults() {
        // Clearing runs on a new thread, so the call returns before the package scanners and then
        // the full scanner are cleared.
        new Thread() {
            public void run() {
                ScanServiceImpl scanServiceImpl = ScanServiceImpl.this;
                ScanService[] scanService = scanServiceImpl.scanners;
                int count = scanService.length;
                int index = 0;

                while (index < count) {
                    scanService[index].clear();
                    ++index;
                }
                scanServiceImpl.fullScanner.clear();
            }
        }.start();

    }

    @Override
    public void handleIntent(Intent intent) {
        // The intent is kept on the notifier and its URI form is stored encrypted under
        // ULSETT_z16; a null intent stores an empty string.
        notifier.intent = intent;
        String intentUri;
        UltralightSettings settings = this.settings;
        if (intent == null) {
            intentUri = "";
        } else {
            intentUri = intent.toUri(0);
        }
        settings.putEncryptedString("ULSETT_z16", intentUri);
    }

    @Override
    public boolean isWhitelisted(String s) {
        // True unless insertDirectoryWatch returns -1.
        return ScanDataManager.getInstance(appContext).insertDirectoryWatch(s)
                != -1; //说明已经添加到目录白名单中
    }


    @Override
    public void removeEntry(String s) {
        // Sets the clientInfo of the URL job's session to s.
        this.scanController.scanManager.session.clientInfo = s;
    }


    @Override
    public ArrayList listQuarantine() {
        // Returns the whitelist entries from the data manager.
        return ScanDataManager.getInstance(appContext).getWhitelistEntries();
    }

    @Override
    public boolean isBlocked(String appName) {
        // Empty names return false. Otherwise 2 is written to ULSETT_z27 and, only if that write
        // succeeds, the name is stored as the ULSETT_z36 token that requireCredentials checks.
        return TextUtils.isEmpty(appName) ? false :
                settings.putLong(2L, "ULSETT_z27") &&
                        settings.putEncryptedString("ULSETT_z36", appName);
    }

    @Override
    public boolean isPaired(final String username, final String password) {
        // Both values must be non-empty. The username is stored under ULSETT_z13, and the password
        // under ULSETT_z14 only if that write succeeds; these are the keys requireCredentials
        // reads. UnknownSettingException leads to false.
        if (TextUtils.isEmpty(username) == false
                && TextUtils.isEmpty(password) == false) {
            try {
                return settings.putEncryptedString("ULSETT_z13", username) &&
                        settings.putEncryptedString("ULSETT_z14", password);
            } catch (UnknownSettingException e) {
            }
        }
        return false;
    }


    @Override
    public void setVerbose(final boolean isVerbose) {
        // Sets the notifier's verbose flag.
        notifier.verbose = isVerbose;
    }

    @Override
    public boolean registerDeleteCallback(final DeleteStatusCallback delCallback) throws RemoteException {
        if (delCallback != null) {
            // After a successful register, if a removal worker exists and is busy, the new
            // callback is sent processedCount under the worker's lock; a RemoteException there is
            // ignored and true is still returned.
            boolean isRegistered = resultListeners.register(delCallback);
            if (isRegistered == true) {
                RemovalWorker worker = requestQueue;
                if (worker != null) {
                    synchronized (worker) {
                        // 删除任务进行中时，立即通知新注册的回调当前进度
                        if (worker.busy == true) {
                            try {
                                delCallback.onResult(worker.processedCount);
                            } catch (RemoteException e) {
                            }
                        }
                    }
                }
            }
            return isRegistered;
        }
        return false;
    }

    @Override
    public void unregisterDeleteCallback(final DeleteStatusCallback delCallback) throws RemoteException {
        if (delCallback != null) {
            // Null callbacks are ignored.
            resultListeners.unregister(delCallback);
        }
    }

    @Override
    public boolean isIgnored(String name) {
        // Stores name encrypted under ULSETT_z19 with no empty check, unlike isQuarantined.
        return this.settings.putEncryptedString("ULSETT_z19", name);
    }

    @Override
    public void unregisterStatusCallback(final ScanStatusCallback callback) {
        if (callback != null) {
            // Null callbacks are ignored.
            statusListeners.unregister(callback);
        }
    }

    @Override
    public boolean isClean(String hashName) {
        // Returns the data manager's result of removing hashName from the whitelist.
        return ScanDataManager.getInstance(appContext).removeFromWhitelist(hashName);
    }

    @Override
    public boolean registerStatusCallback(final ScanStatusCallback statusCallback) {
        if (statusCallback != null) {
            // Returns false for null, otherwise the RemoteCallbackList register result.
            return statusListeners.register(statusCallback);
        }
        return false;
    }

    @Override
    public boolean showNotification(int notificationId, final Notification notification) {
        boolean flag = false;
        ForegroundNotifier notifier = this.notifier;
        // Needs a notification and a non-zero id. Setting ULSETT_z33 to true makes later
        // setForeground(false) calls keep the service in the foreground.
        if (notification != null && notificationId != 0) {
            notifier.notification = notification;
            UltralightSettings.getInstance().putBoolean("ULSETT_z33", true);
            ForegroundServiceHelper.startForegroundSafely(notifier.context, notifier.host, notificationId,
                    notification);
            // A non-empty channel id is stored under ULSETT_z39.
            String channelId = notification.getChannelId();
            if (!TextUtils.isEmpty(channelId) && notificationId != 0) {
                UltralightSettings channelSettings = UltralightSettings.getInstance();
                channelSettings.putEncryptedString("ULSETT_z39", channelId);
                // ULSETT_z38 is rewritten only when it has a default and the current value
                // differs; commit is synchronous, and listeners are told only when it succeeds.
                if (channelSettings.defaults.containsKey("ULSETT_z38") && channelSettings.getInt() != notificationId) {
                    SharedPreferences.Editor editor = channelSettings.prefs.edit();
                    editor.putInt("ULSETT_z38", notificationId);
                    if (editor.commit()) {
                        channelSettings.notifyListeners(notificationId, "ULSETT_z38");
                    }
                }
            }
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean hasExpired(long value) throws RemoteException {
        // Only 0 or 1 are stored, under ULSETT_z29; other values return false.
        if (value == 0 || value == 1) {
            UltralightSettings settings = this.settings;
            return settings.putLong(value, "ULSETT_z29");
        } else {
            return false;
        }
    }


    @Override
    public long getTotalSize(boolean includeSystem) {
        requireCredentials();
        LogUtil.log("Client start ScanAll scan");
        // Type code 5 with no Bundle, the same scan scanArchive starts.
        return fullScanner.startScan(5, null, includeSystem, false, false, scanOptions, null);
    }

    @Override
    public boolean registerLogger(final Logger2 logger) throws RemoteException {
        // LogUtil.logger is static, so the newest logger replaces any earlier one for all callers.
        if (logger == null) {
            return false;
        }
        LogUtil.logger = logger;
        return true;
    }

    @Override
    public ScanResult2 getStatus() {
        // Builds a fresh ScanResult2 with 0 and a fixed version string on each call.
        ScanResult2 result = new ScanResult2(0);
        result.version = "1.6.310300";
        return result;
    }

    @Override
    public boolean isInfected(String appName) {
        // Returns the boolean setting whose key is appName; an unknown key gives false.
        boolean result = true;
        try {
            boolean enabled = this.settings.getBoolean(appName);
            if (enabled) {
                return result;
            } else {
                result = false;
                return result;
            }
        } catch (UnknownSettingException e) {
        }
        return false;
    }

    @Override
    public ArrayList getIgnoredPaths() {
        // Returns the data manager's directory watches.
        return ScanDataManager.getInstance(appContext).getDirectoryWatches();
    }

    @Override
    public boolean addIgnoredPaths(ArrayList watches) throws RemoteException {
        // Queues a BatchRemovalRequest with its flag set to true, where scanFiles passes false;
        // there is no null or empty check on watches.
        if (requestQueue == null) {
            requestQueue = new RemovalWorker(resultListeners, ScanDataManager.getInstance(appContext),
                    notifier);
            //启动删除工作线程
            requestQueue.launch();
        }
        long jobId = requestQueue.sequence.getAndIncrement();
        requestQueue.enqueue(new BatchRemovalRequest(jobId, true, watches));
        // As in scanFiles, the request is queued even when the id is not positive.
        return jobId > 0;
    }

    @Override
    public boolean isQuarantined(String name) {
        // Empty names return false; otherwise the name is stored encrypted under ULSETT_z37.
        return TextUtils.isEmpty(name) ? false :
                settings.putEncryptedString("ULSETT_z37", name);
    }

    @Override
    public long getLastScanTime() {
        // Type code 3 with no Bundle, like scanPackage but behind the credential check.
        requireCredentials();
        LogUtil.log("Client start InstalledPackages run");
        return fullScanner.startScan(3, null, false, false, false, this.scanOptions, null);
    }


    @Override
    public String getVersion() {
        // Returns the data manager's last scan status JSON.
        return ScanDataManager.getInstance(appContext).getLastScanStatusJson();
    }


    public long dispatchScanRequest(String uriPath, boolean uriIsInternal,
                                    boolean uriIsFile, Bundle uriInfo) { //扫描单个包
        // A null path returns 0 without starting a job.
        if (uriPath != null) {
            LogUtil.log("Client scan package run");
            int minTaskCount = Integer.MAX_VALUE;
            int selectedScanner = 0;
            int i = 0;
            /**
             * 优先选择空闲的扫描器，否则选择队列中任务最少的扫描器
             */
            while (i < scanners.length) {
                // The first idle scanner in index order takes the job at once, with type code 1,
                // includeSystem false and null options.
                if (scanners[i].isIdle() == true) {
                    return scanners[i].startScan(1, uriPath, false,
                            uriIsInternal, uriIsFile, null, uriInfo);
                }
                TaskWorker worker = scanners[i];
                int taskCount;
                // The queue size is read under the worker's lock.
                synchronized (worker) {
                    taskCount = worker.queue.size();
                }
                // The strict < keeps the lowest index on ties. Example: no scanner idle and queue
                // sizes 4, 2, 2 pick index 1.
                if (taskCount < minTaskCount) {
                    minTaskCount = taskCount;
                    selectedScanner = i;
                }
                ++i;
            }
            return scanners[selectedScanner].startScan(1, uriPath, false,
                    uriIsInternal, uriIsFile, null, uriInfo);
        }
        return 0;
    }

    /**
     * 扫描结果码
     */
    public enum ScanResultCode {
        /**
         * getCode returns the int given to each constant, 1 through 16 in declaration order.
         */
        ERROR(1),
        UNKNOWN(2),
        CLEAN(3),
        INFECTED(4),
        INFECTED_PUA(5),
        CANCELLED(6),
        EXPIRED(7),
        UNKNOWN_PARTIAL(8),
        AUTHENTICATION_ERROR(9),
        USE_SKELETON(10),
        UNKNOWN_SKIPPED(11),
        IDLE_SCAN_SIZE_LIMIT_EXCEEDED(12),
        ERROR_NO_NETWORK(13),
        WHITELISTED(14),
        CLEAN_SYSTEM(15),
        UNDETECTED(16),
        ;

        ScanResultCode(final int code) {
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }

        private final int code;
    }
}
