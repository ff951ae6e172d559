/*
 * Turns each non-empty batch of file records delivered for the "firmware" scheme into one
 * FilesystemsManifest and hands it to the shared sender. A successful send is announced to
 * receivers with onStart, and every non-empty batch is then reported to them through reportLogs.
 * Callbacks go through ManifestListeners' static receiver set and are posted to the main thread.
 */
package app.manifest;

import app.di.components.ServiceLocator;
import app.sytara.SytaraEventSender;
import app.sytara.SenderComponent;
import com.peltara.briletro.messages.types.FilesystemsManifest;
import delivery.Listener;
import firmware.FileRecord;
import firmware.FilesystemsManifestBuilder;

import java.net.URI;
import java.util.Collection;
import java.util.Map;

public final class FirmwareManifestHandler implements Listener<FileRecord> {

    public final FilesystemsManifestBuilder converter;
    public final SytaraEventSender policy;
    public final ManifestListeners listeners;

    public FirmwareManifestHandler() {
        this.converter = new FilesystemsManifestBuilder();
        this.listeners = new ManifestListeners();

        // The sender is looked up once at construction, so the SenderComponent must already be
        // registered in the ServiceLocator.
        SenderComponent dependency = ServiceLocator.getComponent(SenderComponent.class);
        this.policy = dependency.getSender();
    }

    @Override
    public void receive(Map<URI, FileRecord> data) {
        // An empty map produces no manifest and no callbacks.
        if (data.isEmpty()) {
            return;
        }
        Collection<FileRecord> entries = data.values();
        FilesystemsManifest manifest = converter.buildManifest(entries);
        // Only a true result from send triggers onStart; on false, receivers still get the log
        // report below.
        if (policy.send(manifest, false)) {
            listeners.createBroadcaster().onStart();
        }
        // Runs regardless of the send result, with the same entries used to build the manifest.
        listeners.createBroadcaster().reportLogs(entries);
    }

    @Override
    public String[] getSchemes() {
        // Must match the name FirmwareSchema returns.
        return new String[]{"firmware"};
    }
}
