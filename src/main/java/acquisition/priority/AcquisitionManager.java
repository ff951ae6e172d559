/*
 * Builds the whole binary acquisition pipeline in the constructor. A SQLite candidate table and
 * two folders under the external cache directory feed a quarantine service. Four throttle signals
 * combine into an upload gate, and sensors for battery, connectivity and Wi-Fi quota drive those
 * signals. Flight-risk events from the app-wide event bus go to the quarantine service. An
 * UploadCoordinator thread is started last, using the upload gate, a shared ErrorLogger and a
 * SinkClient. Objects that need shutting down are collected in components so close() can release
 * them in insertion order.
 */
package acquisition.priority;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import app.database.DbBackedCollection;
import app.acquisition.CandidateHolder;
import app.device2.FileSizeProvider;
import app.device2.NamedThreadFactory;
import app.di.components.ServiceLocator;
import app.dns2.DnsCodec;
import app.events.AppEventBus;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.quarantine.CandidateDatabaseHelper;
import app.quarantine.CandidateFiles;
import app.quarantine.CandidateTable;
import app.quarantine.NullQuarantineService;
import app.quarantine.QuarantineService;
import app.quarantine.QuarantineServiceImpl;
import app.storage.CandidatePredicate;

import com.peltara.acquisition.SinkClient;
import com.peltara.acquisition.UploadCoordinator;
import com.peltara.acquisition.gate.BatterySensor;
import com.peltara.acquisition.gate.ConnectivitySensor;
import com.peltara.newsroom.NewsroomConfigurationException;
import com.peltara.restclient.RestClientConfig;
import com.peltara.restclient.RestClientProvider;
import com.peltara.shaded.slf4j.Logger;

import contactlist.DistinguishedNameUtils;

import personalinfo.CallMappers;

import quota.control.CompositeGate;
import quota.control.NetworkQuotaSensor;
import quota.control.SensorGate;
import quota.control.ThrottleSignal;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class AcquisitionManager implements Closeable {
    public static final Logger logger = LoggerFactory.getLogger(AcquisitionManager.class.getName());
    /**
     * Holds, in order, the quarantine service, the Wi-Fi quota sensor, the event-bus subscription
     * and the upload coordinator. Only Closeable objects may be added, because close() casts each
     * entry before entering its try block.
     */
    public final ArrayList components = new ArrayList();
    public final DistinguishedNameUtils gateTracker = new DistinguishedNameUtils(0);
    /**
     * Built from a PriorityService and the shared ErrorLogger, but not added to components, so
     * close() does not close it.
     */
    public final BreachCacheExpiryStore uploader;

    /**
     * Wraps an Application and keeps it as a plain Context.
     */
    public static final class ApplicationHolder {
        public final Context application;

        public ApplicationHolder(Application application) {
            this.application = application;
        }
    }

    public AcquisitionManager(Context application) throws IOException {
        QuarantineService quarantine;

        // Retrieve a writable database for the Acquisition Candidate Cache
        DbBackedCollection acquisitionCache;
        // The writable database opened here backs the DbBackedCollection that
        // QuarantineServiceImpl receives below.
        CandidateTable tableDef = new CandidateTable("AcquisitionCandidate", CandidateTable.columns, CandidateTable.columnTypes);
        CandidateDatabaseHelper helper = new CandidateDatabaseHelper(application, tableDef);
        SQLiteDatabase db = helper.getWritableDatabase();
        acquisitionCache = new DbBackedCollection<>(db, tableDef);

        File workingFolder;
        // If getExternalCacheDir() returns null, new File(null, child) resolves the two folders as
        // relative paths.
        File externalCacheDir = application.getExternalCacheDir();
        workingFolder = new File(externalCacheDir, "q_w");
        // mkdirs() also returns false when the folder already exists, so this warning fires on
        // every start after the first; the message says which case applies.
        if (!workingFolder.mkdirs()) {
            logger.warn("[Acquisition] couldn't create Quarantine {} directory - directory {}", "working", workingFolder.exists() ? "exists" : "does not exist");
        }
        File storageFolder;

        storageFolder = new File(externalCacheDir, "q_s");
        if (!storageFolder.mkdirs()) {
            logger.warn("[Acquisition] couldn't create Quarantine {} directory - directory {}", "storage", storageFolder.exists() ? "exists" : "does not exist");
        }

        CandidateFiles.CandidateFileResolver fileResolver = new CandidateFiles.CandidateFileResolver(workingFolder, storageFolder);
        try {
            File xStorageFolder = storageFolder;

            // Only the storage folder is checked here, not the working folder. If it is missing or
            // is not a directory, the catch below substitutes NullQuarantineService.
            if (!xStorageFolder.exists()) {
                throw new NewsroomConfigurationException(String.format("Directory %s does not exist", new Object[] { xStorageFolder }));
            }
            if (xStorageFolder.isDirectory()) {
                FileSizeProvider sizeProvider = new FileSizeProvider();
                long i = 50000000L;

                CandidatePredicate candidatePredicate = new CandidatePredicate(xStorageFolder, i, sizeProvider);
                CandidateHolder candidateHolder = new CandidateHolder(fileResolver, candidatePredicate, new CallMappers(0));
                // A single named thread runs all quarantine work, so its tasks run one after
                // another.
                ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("QuarantineThread"));
                quarantine = new QuarantineServiceImpl(acquisitionCache, candidateHolder, executor);
            } else {
                throw new NewsroomConfigurationException(String.format("%s is not a directory", new Object[] { xStorageFolder }));
            }
        } catch (NewsroomConfigurationException e) {
            // The rest of the constructor then runs unchanged against the no-op service.
            logger.warn("[Acquisition] could not create QuarantineService - falling back on NullQuarantineService", e);
            quarantine = new NullQuarantineService();
        }

        // start() runs for both the real and the fallback service before anything registers with
        // it or sends it work.
        quarantine.start();
        this.components.add(quarantine);

        // The battery, schedule, quota and connectivity signals are the inputs combined into
        // gateUpload.
        ThrottleSignal gateBatt = new ThrottleSignal("AcquisitionBatteryGate");
        ThrottleSignal gateSchedule = new ThrottleSignal("AcquisitionScheduleGate");
        ThrottleSignal gateQuota = new ThrottleSignal("AcquisitionActiveNetworkQuotaGate");
        ThrottleSignal gateConnectivity = new ThrottleSignal("AcquisitionConnectivityGate");
        ThrottleSignal[] sigs = {gateBatt, gateSchedule, gateQuota, gateConnectivity};
        List<ThrottleSignal> active = Arrays.asList(sigs);
        ThrottleSignal gateUpload = new ThrottleSignal("AcquisitionUploadGate");
        // The CompositeGate is not kept in a field. gateUpload, which it drives, is what the
        // UploadCoordinator receives.
        new CompositeGate(gateUpload, active);
        this.gateTracker.getClass();
        BatterySensor batterySensor = new BatterySensor(gateBatt, false);
        batterySensor.registerReceiver(application);

        // One ErrorLogger instance is shared by the quarantine registration, FlightRiskHandler,
        // the uploader and the UploadCoordinator. It also holds the schedule signal.
        ErrorLogger errorLogger = new ErrorLogger(gateSchedule, quarantine);
        quarantine.register(errorLogger);

        ThrottleSignal gateWifi;
        HashMap sensorGateMap = new HashMap();
        this.gateTracker.getClass();
        gateWifi = new ThrottleSignal("AcquisitionWifiQuotaGate");
        // The Wi-Fi quota sensor keeps its state in the private "WifiQuota" preferences and drives
        // its own gateWifi signal, which is not one of the four upload-gate inputs.
        sensorGateMap.put(1, new NetworkQuotaSensor(gateWifi, application.getSharedPreferences("WifiQuota", 0), new DnsCodec(0)));
        this.components.add(sensorGateMap.get(1));

        // The same quotaChecker goes to ConnectivitySensor and to SinkClient. The map's key set,
        // here only 1, is what ConnectivitySensor receives.
        SensorGate quotaChecker = new SensorGate(gateQuota, sensorGateMap);
        new ConnectivitySensor(application, gateConnectivity, (Set) sensorGateMap.keySet(), quotaChecker).registerReceiver(application);

        FlightRiskHandler flightRiskHandler = new FlightRiskHandler(errorLogger, quarantine);
        AppEventBus.Bus element = AppEventBus.INSTANCE;
        // Subscribes the handler on the global bus. The SubscriptionHandle below lets close() hand
        // it back to the bus.
        element.d(flightRiskHandler);

        SubscriptionHandle subscriber = new SubscriptionHandle(element, flightRiskHandler);

        this.components.add(subscriber);

        RestClientConfig rootClient = ServiceLocator.lookup(RestClientConfig.class);
        // One RestClientProvider is shared by PriorityService and SinkClient.
        RestClientProvider client = rootClient.getRestClientProvider();

        this.uploader = new BreachCacheExpiryStore(application, new PriorityService(new ContextWrapper(application), client), errorLogger);

        SinkClient poller = new SinkClient(client, quotaChecker);

        UploadCoordinator sniffer = new UploadCoordinator(gateUpload, errorLogger, poller);

        this.components.add(sniffer);

        // The coordinator thread starts only after every gate, sensor and subscription is wired,
        // so it never sees a partly built pipeline.
        sniffer.thread.start();
    }

    @Override
    public final void close() {
        // Each component is closed even if an earlier one throws. Failures are logged with the
        // component and not rethrown.
        Iterator component$iterator = this.components.iterator();
        while (component$iterator.hasNext()) {
            Closeable component = (Closeable) component$iterator.next();
            try {
                component.close();
            } catch (Exception ex) {
                logger.error("[Acquisition] could not close component {}", component, ex);
            }
        }
        logger.info("[Acquisition] Featured closed.");
    }

}
