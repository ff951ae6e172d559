/*
 * Logs each BinaryManifest and passes it unchanged to the injected message bus; it does no
 * filtering of its own, and BinaryManifestReporter decides which manifests reach publish().
 */
package com.peltara.plugin.security.internal.binaryacquisition;

import com.peltara.briletro.messages.types.BinaryManifest;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.squareup.wire.Message;

/**
 * Used for posting BinaryManifest messages as SytaraProtobufEvent.
 */
public class BinaryManifestPublisher {

    private final Logger LOGGER;
    private final n.w.b_2<Message> messageBus;

    public BinaryManifestPublisher(n.w.b_2<Message> messageBus) {
        this.LOGGER = LoggerFactory.getLogger(BinaryManifestPublisher.class);
        this.messageBus = messageBus;
    }

    public void publish(BinaryManifest bm) {
        LOGGER.info("BinaryManifest - Publishing SytaraProtobufEvent");
        // Logs before handing off, so a call that fails inside the bus still leaves a log line.
        messageBus.b(bm);
    }
}
