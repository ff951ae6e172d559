package app.sytara;

import app.billing3.HasherRegistry;
import app.config2.ApplicationProvider;

/**
 * Interface that exposes components necessary for the SytaraEventSender.
 * 
 *
 */
public interface SenderComponent extends ApplicationProvider {
    SenderOptionsRegistry getOptionsRegistry();

    HasherRegistry getHashers();

    /**
     * The sender itself reads options, hashers and metadata from this component.
     */
    SytaraEventSender getSender();

    MetadataProvider getMetadataProvider();
}
