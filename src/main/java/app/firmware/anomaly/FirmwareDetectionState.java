/*
 * Holds a ProcAttrReader and a NoOpHolder, both created fresh for each instance, plus one logger
 * shared by the class.
 */
package app.firmware.anomaly;

import com.peltara.shaded.slf4j.Logger;

import app.device2.NoOpHolder;
import com.peltara.shaded.slf4j.LoggerFactory;
import process.attr.ProcAttrReader;

public final class FirmwareDetectionState {

    public static final Logger logger = LoggerFactory.getLogger(FirmwareDetectionState.class.getName());

    public final ProcAttrReader detectionState;

    public final NoOpHolder eventSink;

    public FirmwareDetectionState() {
        // Delegates with 0 so both constructors share one setup path.
        this(0);
    }

    public FirmwareDetectionState(int i) {
        ProcAttrReader procAttrReader = new ProcAttrReader(0);
        NoOpHolder noOpHolder = new NoOpHolder();
        // Both fields are final and set once here, so an instance keeps the same reader and holder
        // for its lifetime.
        this.detectionState = procAttrReader;
        this.eventSink = noOpHolder;
    }
}
