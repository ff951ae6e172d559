/*
 * Turns each non-empty batch of library entries delivered for the "libraries" scheme into one
 * LoadedLibrariesManifest and hands it to the shared sender. A successful send is announced to
 * receivers with onFlush, and every non-empty batch is then forwarded to them through
 * reportEvents. Notifications go through ManifestListeners, whose receiver set is static, and are
 * posted to the main thread.
 */
package app.manifest;

import app.di.components.ServiceLocator;
import app.libraries.LibrariesManifestBuilder;
import app.libraries.LibraryEntry;
import app.sytara.SytaraEventSender;
import app.sytara.SenderComponent;
import com.peltara.briletro.messages.types.LoadedLibrariesManifest;
import delivery.Listener;

import java.net.URI;
import java.util.Collection;
import java.util.Map;

public final class LibrariesManifestHandler implements Listener<LibraryEntry> {

    public final LibrariesManifestBuilder converter;
    public final SytaraEventSender policy;
    public final ManifestListeners listeners;

    public LibrariesManifestHandler() {
        this.converter = new LibrariesManifestBuilder();
        this.listeners = new ManifestListeners();

        // The sender is fetched from the ServiceLocator when the handler is built, so the
        // SenderComponent must already be registered.
        SenderComponent dependency = ServiceLocator.getComponent(SenderComponent.class);
        this.policy = dependency.getSender();
    }

    @Override
    public void receive(Map<URI, LibraryEntry> data) {
        // An empty delivery builds nothing and notifies nobody.
        if (data.isEmpty()) {
            return;
        }
        Collection<LibraryEntry> entries = data.values();
        LoadedLibrariesManifest manifest = converter.buildManifest(entries);
        // Only a true result from send triggers onFlush; on false, receivers still get the events
        // report below.
        if (policy.send(manifest, false)) {
            listeners.createBroadcaster().onFlush();
        }
        // Runs regardless of the send result, with the same entries used to build the manifest.
        listeners.createBroadcaster().reportEvents(entries);
    }

    @Override
    public String[] getSchemes() {
        // Must match the name LibrariesSchema returns.
        return new String[]{"libraries"};
    }
}
