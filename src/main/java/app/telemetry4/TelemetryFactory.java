/*
 * Builds a TelemetryService that holds exactly one registration, for the given event. For
 * filesystem, libraries and configuration events, it takes the reporter and publisher from the
 * static maps when they are present. Otherwise it creates a reporter that matches the event and a
 * publisher that matches the PublisherType. It then wraps both in a ReportRequest and a
 * ReportRegistration keyed by the event. Any other event is rejected.
 */
package app.telemetry4;

import app.callback3.EventCallback;

import app.collect.Receiver;

import app.config7.ConfigurationManifestBuilder;
import app.config7.ConfigurationSource;

import app.libraries.LibrariesManifestBuilder;

import app.bravarix.SytaraPublisher;

import app.telemetry6.NoneTelemetryPublisher;

import firmware.FilesystemsManifestBuilder;
import firmware.FirmwareSource;

import java.util.HashMap;

public final class TelemetryFactory {

  /**
   * Reporters kept per event for reuse across create calls; read under the TelemetryFactory class
   * lock.
   */
  public static final HashMap<
      TelemetryEvent, Receiver<?>> reporters = new HashMap<>();
  public static final HashMap<TelemetryEvent, EventCallback<?>> publishers = new HashMap<>();

  public static TelemetryService create(TelemetryEvent event, PublisherType publisherType) {
    TelemetryService telemetryService = new TelemetryService();
    Receiver reporter;
    EventCallback publisher;
    switch (event) {
      case FILESYSTEM:
      case LIBRARIES:
      case CONFIGURATION:
        // Both lookups share one class lock, so the reporter and publisher are read together.
        // Objects built below are used only by this service and are not stored in the maps.
        synchronized (TelemetryFactory.class) {
          reporter = reporters.get(event);
          publisher = publishers.get(event);
        }

        if (reporter == null) {
          switch (event) {
            case FILESYSTEM:
              reporter = new FirmwareSource<>(new FilesystemsManifestBuilder());
              break;
            case CONFIGURATION:
              // Configuration and libraries both use ConfigurationSource; they differ in the
              // manifest builder and the int argument, 0 here and 1 for libraries.
              reporter = new ConfigurationSource(new ConfigurationManifestBuilder(), 0);
              break;
            case LIBRARIES:
              reporter = new ConfigurationSource(new LibrariesManifestBuilder(), 1);
              break;
            default:
              // Cannot be reached, because the outer case list lets in only these three events.
              throw new RuntimeException("Unable to create reporter for " + event.name());
          }
        }
        if (publisher == null) {
          // The publisher type matters only when no publisher is stored for the event. A null
          // publisherType falls through to the RuntimeException below.
          if (publisherType == PublisherType.SYTARA) {
            publisher = new SytaraPublisher<>();
          } else if (publisherType == PublisherType.NONE) {
            publisher = new NoneTelemetryPublisher<>();
          } else throw new RuntimeException("Unable to create publisher for " + event.name());
        }

        TelemetryService.ReportRequest<?> request =
            new TelemetryService.ReportRequest<>(event, reporter, publisher);
        ReportJob.ReportRegistration<?> reportReg = new ReportJob.ReportRegistration<>(request);
        // Each call returns a fresh service with just this registration, so schedule on it accepts
        // only this event and throws IllegalArgumentException for others.
        telemetryService.registrations.put(event, reportReg);

        return telemetryService;
      default:
        // NETWORK_CONNECTION_STATE lands here because it has no reporter mapping.
        throw new UnsupportedOperationException("Unsupported telemetry " + event);
    }
  }
}
