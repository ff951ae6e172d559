/*
 * Assembles a newsroom service. It builds the store-backed service, wires an investigator and
 * serializer for each URI scheme (package, firmware, libraries, configuration), then subscribes
 * delivery listeners and switches the service on. createService relies on createDefaultService
 * having registered every scheme first, because registering a delivery for an unregistered scheme
 * or for a mismatched profile type throws. The preferences object built in the constructor is
 * shared by the service and the library scanner.
 */
package newsroom;

import firmware.FileRecord;
import firmware.FileRecordSerializer;
import firmware.FirmwareInvestigator;
import firmware.FirmwareSchemeRegistry;

import app.libraries.LibrariesCallbackRegistry;
import app.libraries.LibraryEntry;
import app.libraries.LibraryProfileScanner;
import app.libraries.LibraryProfileSerializer;

import android.content.Context;
import android.content.pm.PackageManager;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsListener;
import app.config7.ConfigurationEntry;
import app.config7.ConfigurationRefresher;
import app.config7.ConfigurationRegistry;
import app.config7.ConfigurationSerializer;
import app.database.NewsroomPreferences;
import app.database.NewsroomStore;
import app.di.components.ServiceLocator;
import app.listeners.ApkProfileListener;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.scheduling.Dispatcher;

import app.verification.AppNameResolver;
import app.verification.ApkProfile;
import app.verification.ExaminationServices;
import app.verification.ExistenceExaminationPhase;
import app.verification.FingerprintExaminationPhase;
import app.verification.InstallIntentExaminationPhase;
import app.verification.InstallationDetailsExaminationPhase;
import app.verification.MetadataParserServices;
import app.verification.ParsedMetadataExaminationPhase;
import app.verification.ProfileDependencies;
import app.verification.ProfileSerializer;
import app.verification.SplitProfileCollector;

import com.telteno.upstream.TaggedHolder;
import com.peltara.newsroom.investigation.PackageInvestigator;
import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;

/**
 * Builds appropriate newsroom implementations.
 */
public final class NewsroomFactory {

    public static final Logger LOG = LoggerFactory.getLogger(NewsroomFactory.class.getName());

    public final NewsroomPreferences database;

    public final Context context;

    public NewsroomFactory(Context context) {
        this.context = context;
        // One preferences instance is created here so that the service's migration flag and the
        // library scanner read the same object.
        this.database = new NewsroomPreferences(context);
    }

    /**
     * Deliveries are registered while the service is still inactive, so registerDelivery queues no
     * initial SchemeLoadTask for them. Each listener's schemes must have a registered type
     * assignable from the class passed with it, for example ApkProfile for the package scheme.
     */
    public NewsroomService createService(ApkProfileListener listener) {
        NewsroomService service = createDefaultService();
        service.registerDelivery(listener, ApkProfile.class);
        service.registerDelivery(FirmwareSchemeRegistry.INSTANCE, FileRecord.class);
        service.registerDelivery(LibrariesCallbackRegistry.INSTANCE, LibraryEntry.class);
        service.registerDelivery(ConfigurationRegistry.INSTANCE, ConfigurationEntry.class);
        LOG.getClass();
        // Until this flag is set, refreshUri and refreshScheme only log and return. After it,
        // later registerDelivery calls load current data at once.
        service.active = true;
        return service;
    }

    public NewsroomService createDefaultService() {
        // When the isDBEncrypted preference is still false, the service constructor rewrites the
        // whole case_files table on the calling thread, so this call can do database I/O.
        NewsroomService service = new NewsroomService( new NewsroomStore(context),
                ServiceLocator.get(NewsroomComponent.class).getCacheStore(),
                database);
        AnalyticsListener analyticsListener = ServiceLocator.get(AnalyticsComponent.class)
                .getListener();
        PackageManager packageManager = context.getPackageManager();
        Dispatcher dispatcher = new Dispatcher(packageManager, 16);
        // Phases are handed to the package investigator in the order they are added below, with
        // the split-profile collector kept separately.
        ArrayList phases = new ArrayList<>();
        ArrayList collectors = new ArrayList<>();
        phases.add(new ExistenceExaminationPhase());
        phases.add(new FingerprintExaminationPhase());
        ParsedMetadataExaminationPhase parsedMetadataPhase = new ParsedMetadataExaminationPhase(new MetadataParserServices());
        InstallationDetailsExaminationPhase installationDetailsPhase = new InstallationDetailsExaminationPhase(new ExaminationServices());
        phases.add(parsedMetadataPhase);
        phases.add(installationDetailsPhase);
        phases.add(new AppNameResolver(packageManager));
        phases.add(new InstallIntentExaminationPhase(new ProfileDependencies()));
        collectors.add(new SplitProfileCollector());
        ArrayList phaseList = new ArrayList<>();
        ArrayList collectorList = new ArrayList<>();
        phaseList.addAll(phases);
        collectorList.addAll(collectors);
        PackageInvestigator sanitizer = new PackageInvestigator((PackageManager) dispatcher.target, phaseList, collectorList);
        // Register our URI listeners.
        service.registerScheme("package",
                sanitizer,
                new ProfileSerializer(),
                ApkProfile.class);
        // A scheme name may be registered only once; a second registerScheme call with the same
        // name throws NewsroomConfigurationException.
        service.registerScheme("firmware", new FirmwareInvestigator(new TaggedHolder(analyticsListener, 7)),
                new FileRecordSerializer(), FileRecord.class);
        // The scanner gets the same preferences object the service used for its encryption flag.
        service.registerScheme("libraries",
                new LibraryProfileScanner(context, database),
                new LibraryProfileSerializer(),
                LibraryEntry.class);
        service.registerScheme("configuration",
                new ConfigurationRefresher(),
                new ConfigurationSerializer(),
                ConfigurationEntry.class);
        LOG.getClass();
        return service;
    }
}
