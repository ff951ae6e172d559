/*
 * Looks up the OTA component through the ServiceLocator when it is built and keeps its storage.
 * The manifest adapter reads that storage's names as exclusion patterns.
 */
package firmware;

import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.ota.OtaComponent;
import app.ota.OtaStorage;
import com.peltara.shaded.slf4j.Logger;

public final class FirmwareContext {

    static final Logger logger = LoggerFactory.getLogger(FirmwareContext.class.getName());
    final OtaStorage service;

    public FirmwareContext() {
        final OtaComponent component = ServiceLocator.get(OtaComponent.class);
        service = component.getStorage();
    }
}
