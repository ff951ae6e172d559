/*
 * Owns one Newsroom service and connects it to the three manifest handlers and their matching
 * schemas for firmware, configuration and libraries. The first setName call after construction or
 * after stop builds the service, gives it to each schema, registers each handler for its record
 * type and marks it started. It then passes the requested scheme to the matching schema's
 * onChange. start runs this for all three schemes, and stop closes the service and clears the
 * initialized flag so that the next setName builds a new one.
 */
package app.manifest;

import android.content.Context;

import app.config7.ConfigurationEntry;
import app.firmware.manifest.ManifestMonitor.ControllerListener;
import app.libraries.LibraryEntry;
import app.packagecheck.TelemetryController;
import com.peltara.shaded.slf4j.Logger;
import firmware.FileRecord;
import com.peltara.shaded.slf4j.LoggerFactory;
import newsroom.NewsroomFactory;
import newsroom.NewsroomService;

public final class ManifestSender implements TelemetryController {
    /**
     * Log entries use the TelemetryController interface name as the logger name, not this class's
     * name.
     */
    public static final Logger LOG = LoggerFactory.getLogger(TelemetryController.class.getName());

    public final NewsroomFactory serviceFactory;
    /**
     * Null until the first setName call, and set back to null by a successful stop.
     */
    public NewsroomService service;

    public final FirmwareManifestHandler firmwareHandler;
    public final ConfigurationManifestHandler configurationHandler;
    public final LibrariesManifestHandler librariesHandler;

    public final FirmwareSchema firmwareSchema;
    public final ConfigurationSchema configurationSchema;
    public final LibrariesSchema librariesSchema;

    public final ManifestListeners listeners;

    /**
     * Volatile so that a stop on one thread is seen by the next setName on another; the check and
     * the set are separate steps, not one atomic action.
     */
    public volatile boolean initialized = false;

    public ManifestSender(Context context) {
        this.serviceFactory = new NewsroomFactory(context);

        this.firmwareHandler = new FirmwareManifestHandler();
        this.configurationHandler = new ConfigurationManifestHandler();
        this.librariesHandler = new LibrariesManifestHandler();

        this.firmwareSchema = new FirmwareSchema();
        this.configurationSchema = new ConfigurationSchema();
        this.librariesSchema = new LibrariesSchema();
        this.listeners = new ManifestListeners();
    }

    @Override
    public void addListener(ControllerListener controllerListener) {
        // Locks this instance's ManifestListeners object while adding to the static set shared by
        // every instance.
        synchronized (listeners) {
            ManifestListeners.listeners.add(controllerListener);
        }
    }

    @Override
    public void setName(String scheme) {
        // True on the first call and on the first call after stop, which is when the service has
        // to be built.
        boolean init = !initialized;

        if (init) {
            // Firstly, we check if we need to initialize ManifestSender for further usage

            service = serviceFactory.createDefaultService();

            // Each schema gets the same service instance, so its onChange calls act on the service
            // the handlers are registered with.
            firmwareSchema.service = service;
            configurationSchema.service = service;
            librariesSchema.service = service;

            // Each handler is registered with the record class it consumes, which ties the
            // FileRecord, ConfigurationEntry and LibraryEntry deliveries to their handlers.
            service.registerDelivery(firmwareHandler, FileRecord.class);
            service.registerDelivery(configurationHandler, ConfigurationEntry.class);
            service.registerDelivery(librariesHandler, LibraryEntry.class);

            // Set only after creation and registration, so initialization happens again if any
            // step before this throws.
            initialized = true;

            // Sets the public started field on the service directly once registration is done.
            service.started = true;
        }

        // Matches the scheme string exactly and case-sensitively; a null scheme throws
        // NullPointerException here, after initialization has already run.
        switch (scheme) {
            case "configuration": {
                configurationSchema.onChange("configuration");
                break;
            }
            case "libraries": {
                librariesSchema.onChange("libraries");
                break;
            }
            case "firmware": {
                firmwareSchema.onChange("firmware");
                break;
            }
            default: {
                // An unknown name is only logged, but initialization has still happened if this
                // was the first call.
                LOG.warn("[ManifestSender] Unknown schema: {}", scheme);
                break;
            }
        }
    }

    @Override
    public void start() {
        // The first of these calls builds and registers the service; the other two only trigger
        // their schemas.
        setName("firmware");
        setName("configuration");
        setName("libraries");

        // The identity hash code lets the start and stop log lines of the same instance be
        // matched.
        Integer hashcode = hashCode();
        LOG.info("[ManifestSender] '{}' Started", hashcode);
    }

    @Override
    public void stop() {
        try {
            if (service != null) {
                // If close throws, the service reference is kept, but the flag below is still
                // cleared, so the next setName replaces it with a new service.
                service.close();
                service = null;
            }
        } catch (Exception ex) {
            LOG.warn("[ManifestSender] Unable to close Newsroom service with ", ex);
        } finally {
            // Reset in finally so that any stop, even a failed one, forces the next setName to set
            // everything up again.
            initialized = false;
        }

        Integer hashcode = hashCode();
        LOG.info("[ManifestSender] '{}' Stopped", hashcode);
    }
}
