/*
 * Turns each non-empty batch of configuration entries delivered for the "configuration" scheme
 * into one ConfigurationManifest and hands it to the shared sender. When the sender reports
 * success, receivers get an onStop callback, and every non-empty batch is then passed on to them
 * through reportMetrics. Broadcasts go through ManifestListeners, whose receiver set is static, so
 * they reach every receiver registered through ManifestSender.addListener, posted to the main
 * thread.
 */
package app.manifest;

import app.config7.ConfigurationEntry;
import app.config7.ConfigurationManifestBuilder;
import app.di.components.ServiceLocator;
import app.sytara.SytaraEventSender;
import app.sytara.SenderComponent;
import com.peltara.briletro.messages.types.ConfigurationManifest;
import delivery.Listener;

import java.net.URI;
import java.util.Collection;
import java.util.Map;

public final class ConfigurationManifestHandler implements Listener<ConfigurationEntry> {

    public final ConfigurationManifestBuilder converter;
    public final SytaraEventSender policy;
    public final ManifestListeners listeners;

    public ConfigurationManifestHandler() {
        this.converter = new ConfigurationManifestBuilder();
        this.listeners = new ManifestListeners();

        // The sender comes from the ServiceLocator at construction time, so the SenderComponent
        // must be available before this handler is created.
        SenderComponent dependency = ServiceLocator.getComponent(SenderComponent.class);
        this.policy = dependency.getSender();
    }

    @Override
    public void receive(Map<URI, ConfigurationEntry> data) {
        // An empty delivery builds no manifest, sends nothing and notifies no receiver.
        if (data.isEmpty()) {
            return;
        }
        Collection<ConfigurationEntry> entries = data.values();
        ConfigurationManifest manifest = converter.buildManifest(entries);
        // Only a true result from send triggers onStop; on false, receivers still get the metrics
        // report below.
        if (policy.send(manifest, false)) {
            listeners.createBroadcaster().onStop();
        }
        // Runs whether or not the send succeeded, with the same values view that was used to build
        // the manifest.
        listeners.createBroadcaster().reportMetrics(entries);
    }

    @Override
    public String[] getSchemes() {
        // Must match the name ConfigurationSchema returns, because both belong to the same
        // delivery channel.
        return new String[]{"configuration"};
    }
}
