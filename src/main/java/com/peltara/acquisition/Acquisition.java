package com.peltara.acquisition;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.peltara.d.backup.BackupStore;
import com.peltara.acquisition.backup.CandidateDatabaseHelper;
import com.peltara.d.backup.CandidateTable;
import com.peltara.d.backup.ExecutorBackupStore;
import com.peltara.d.backup.NoOpBackupStore;
import com.peltara.acquisition.backup.QuarantinePaths;
import com.peltara.acquisition.backup.limits.StorageLimits;
import com.peltara.acquisition.backup.store.QuarantineStore;
import com.peltara.acquisition.gate.ConnectivityGateMonitor;
import com.peltara.d.gate.Gate;
import com.peltara.acquisition.gate.GateAggregator;
import com.peltara.acquisition.gate.GateBinder;
import com.peltara.d.gate.NetworkGateManager;
import com.peltara.acquisition.gate.QuotaGate;
import com.peltara.acquisition.gate.threshold.QuotaThreshold;
import com.peltara.component.ComponentRegistry;
import com.peltara.newsroom.DuplicateSchemeException;
import com.peltara.xor.XorTransform;
import com.peltara.newsroom.storage.SqliteStore;
import com.peltara.network.NamedThreadFactory;
import com.peltara.platform.thread.BusProvider;
import com.peltara.restclient.RestClientComponent;
import com.peltara.restclient.ScreamApiClient;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Sets up the acquisition subsystem: the quarantine, the gates that control uploading, the
 * prioritization of binaries and the upload coordination.
 * <br>
 * <b>
 * The components started here keep running until {@link #close()} is called.
 * </b>
 */
public class Acquisition implements Closeable {
    private static final com.peltara.p1.a.b_2 log = com.peltara.p1.a.c_2.a(Acquisition.class);
    private final AcquisitionConfig config;
    /**
     * close() closes these in insertion order: the quarantine store, the quota gates, the bus
     * listener, then the upload coordinator.
     */
    private final Collection<Closeable> closeables = new ArrayList<>();
    private final PriorityService priorityService;


    /**
     * Starts the acquisition subsystem with the default configuration.
     *
     * @param context Context used to set up the components
     */
    public Acquisition(Context context) {
        this(context, new AcquisitionConfig.Builder().build());
    }

    public PriorityService getPriorityService() {
        return priorityService;
    }

    /**
     * Closes all started components, logging those that fail to close
     */
    @Override
    public void close() {
        // A failure in one component is logged and the loop goes on, so the later components still
        // close.
        for (Closeable closeable : closeables) {
            try {
                closeable.close();
            } catch (Exception e) {
                log.d("[Acquisition] could not close component {}", closeable, e);
            }
        }
        log.c("[Acquisition] Featured closed.");
    }

    /**
     * Starts the acquisition subsystem
     *
     * @param context Context used to set up the components
     * @param config  Configuration, the default one is used if null
     */
    Acquisition(Context context, AcquisitionConfig config) {
        // A null config falls back to the default built configuration.
        if (config == null) {
            this.config = new AcquisitionConfig.Builder().build();
        } else {
            this.config = config;
        }

        // Setup quarantine to handle dispensing binaries
        BackupStore backupStore = createQuarantine(context);

        // Schedule a sweep of the quarantine
        backupStore.scheduleSweep();
        closeables.add(backupStore);

        // Create the gates that will determine uploading
        Gate batteryGate = new Gate("AcquisitionBatteryGate");
        Gate scheduleGate = new Gate("AcquisitionScheduleGate");
        Gate networkQuotaGate = new Gate("AcquisitionActiveNetworkQuotaGate");
        Gate connectivityGate = new Gate("AcquisitionConnectivityGate");
        // The upload gate is built from the four gates above, and each of them is bound to its own
        // source below.
        Gate aggregateGate = createUploadGate(Arrays.asList(batteryGate, scheduleGate, networkQuotaGate, connectivityGate));

        // Setup battery gate
        GateBinder batteryGateBinder = new GateBinder(batteryGate, this.config.getBatteryPolicy());
        batteryGateBinder.bind(context);

        // The scheduler will instruct the uploader about what it should upload and what has
        // higher priority. It listens to activities in the quarantine
        TargetScheduler targetScheduler = new TargetScheduler(scheduleGate, backupStore);
        backupStore.declareBackups(targetScheduler);

        // Create gates keyed by network type
        Map<Integer, QuotaGate> quotaGates = buildQuotaGates(context, this.config);
        NetworkGateManager networkGateManager = new NetworkGateManager(networkQuotaGate, quotaGates);

        // Initialize network gating
        Set<Integer> subjectTo = quotaGates.keySet();
        ConnectivityGateMonitor gateMonitor = new ConnectivityGateMonitor(context, connectivityGate,
                subjectTo, networkGateManager);
        gateMonitor.bind(context);

        // Quarantine binaries when flight risks are detected
        c.i.a.b_2 bus = new BusProvider().getBus();
        final FlightRiskListener quarantiner = new FlightRiskListener(targetScheduler, backupStore);
        // The listener is passed to bus.b here. The closeable below passes the same instance to
        // bus.c when the subsystem closes.
        bus.b(quarantiner);
        closeables.add(new Closeable() {
            @Override
            public void close() {
                bus.c(quarantiner);
            }
        });

        ScreamApiClient screamApiClient =
                ComponentRegistry.get(RestClientComponent.class).screamApiClient();

        // The PriorityClient takes a list of IDs and finds out which of those
        // we are interested in.
        FilteredPriorityClient priorityClient = new FilteredPriorityClient(
                new ContextWrapper(context),
                screamApiClient);

        // The priority service prioritizes the published applications and schedules them for upload
        priorityService = new PriorityService(context, priorityClient, targetScheduler);

        // Creates the synchronization engine which takes information from the scheduler,
        // binary store and network gates and tries to upload binaries
        UploadWorker workerClient = new UploadWorker(
                screamApiClient, networkGateManager);

        // Added to the closeables before it starts. It is started last, so every gate, store and
        // listener it is given already exists.
        UploadCoordinator coordinator = new UploadCoordinator(aggregateGate, targetScheduler, workerClient);
        closeables.add(coordinator);
        coordinator.start();
    }

    private Map<Integer, QuotaGate> buildQuotaGates(Context context, AcquisitionConfig config) {
        // Keys are ConnectivityManager network types.
        Map<Integer, QuotaGate> quotaGates = new HashMap<>();

        // The mobile gate exists only when it is enabled in the config. The Wi-Fi gate is always
        // created.
        if (config.isMobileQuotaEnabled()) {
            Gate mobileQuotaGate = new Gate("AcquisitionMobileQuotaGate");
            // Mode 0 is Context.MODE_PRIVATE. Each network type keeps its quota state in its own
            // preferences file.
            SharedPreferences mobilePreferences = context.getSharedPreferences("MobileQuota", 0);
            QuotaThreshold mobileThreshold = new QuotaThreshold(0.11);
            // 32 * 1024 is 32768.
            QuotaGate mobileGate = new QuotaGate(32 * 1024, config.getMobileQuotaLimit(),
                    mobileQuotaGate, mobilePreferences, "mobile", mobileThreshold);
            quotaGates.put(ConnectivityManager.TYPE_MOBILE, mobileGate);
            closeables.add(mobileGate);
        }

        Gate wifiQuotaGate = new Gate("AcquisitionWifiQuotaGate");
        SharedPreferences wifiPreferences = context.getSharedPreferences("WifiQuota", 0);
        QuotaThreshold wifiThreshold = new QuotaThreshold(0.38);
        QuotaGate wifiGate = new QuotaGate(32 * 1024, config.getWifiQuotaLimit(),
                wifiQuotaGate, wifiPreferences, "wifi", wifiThreshold);
        quotaGates.put(ConnectivityManager.TYPE_WIFI, wifiGate);
        closeables.add(wifiGate);
        return quotaGates;
    }

    private Gate createUploadGate(Collection<Gate> dependent) {
        Gate gate = new Gate("AcquisitionUploadGate");
        // The aggregator is created for its effect on the gate, and no reference to it is kept.
        new GateAggregator(gate, dependent);

        return gate;
    }

    /**
     * Retrieves a function that can make bytes available to be uploaded
     *
     * @return A non-null instance to a functor that abstracts all of the quarantine internals
     */
    private BackupStore createQuarantine(Context context) {
        CandidateTable table = new CandidateTable();
        CandidateDatabaseHelper helper = new CandidateDatabaseHelper(context, table);
        // The database is opened even when the fallback store is returned below.
        SQLiteDatabase db = helper.getWritableDatabase();
        SqliteStore sqliteStore = new SqliteStore<>(db, table);

        File root = context.getExternalCacheDir();
        final File workingDirectory = new File(root, "q_w");
        // mkdirs also returns false when the directory already exists. A failure is therefore only
        // logged along with the directory's state, and setup continues.
        if (!workingDirectory.mkdirs()) {
            String description = describeDirectory(workingDirectory);
            log.c("[Acquisition] couldn't create Quarantine {} directory - directory {}", "working", description);
        }
        final File storageDirectory = new File(root, "q_s");
        if (!storageDirectory.mkdirs()) {
            String description = describeDirectory(storageDirectory);
            log.c("[Acquisition] couldn't create Quarantine {} directory - directory {}", "storage", description);
        }
        QuarantinePaths.Config configuration = new QuarantinePaths.Config(workingDirectory, storageDirectory);

        try {
            StorageLimits.Builder builder = StorageLimits.builder();
            builder.setDirectory(storageDirectory);
            // 50000000 bytes is 50 MB, about 47.7 MiB.
            builder.setMaxBytes(50000000L);
            StorageLimits limits = builder.build();

            XorTransform encoder = new XorTransform();
            QuarantineStore quarantineStore = new QuarantineStore(configuration, limits, encoder);
            // The executor has a single thread, so quarantine tasks run one at a time.
            ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("QuarantineThread"));
            ExecutorBackupStore executorBackupStore = new ExecutorBackupStore(sqliteStore, quarantineStore, service);
            return executorBackupStore;
        } catch (DuplicateSchemeException e) {
            // A scheme clash does not stop startup. The rest of the subsystem runs against a no-op
            // store.
            log.b("[Acquisition] could not create QuarantineService - falling back on NullQuarantineService", e);
            return new NoOpBackupStore();
        }
    }

    private String describeDirectory(File directory) {
        return directory.exists() ? "exists" : "does not exist";
    }


    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Always uses the default configuration.
         */
        public Acquisition create() {
            log.c("[Acquisition] Feature produced.");
            return new Acquisition(this.context);
        }
    }

}
