/*
 * Turns each flight-risk event from the event bus into a quarantine request for the one installed
 * binary the event carries. It passes the shared ErrorLogger along, so quarantine outcomes reach
 * the same logger the upload pipeline uses.
 */
package acquisition.priority;

import app.flightrisk.FlightRiskEvent;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.quarantine.QuarantineService;

import com.peltara.acquisition.InstalledBinary;
import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;

public final class FlightRiskHandler {
    public static final Logger logger = LoggerFactory.getLogger(FlightRiskHandler.class.getName());
    public final ErrorLogger gate;
    public final QuarantineService quarantine;

    public FlightRiskHandler(ErrorLogger errorLogger, QuarantineService quarantine) {
        this.gate = errorLogger;
        this.quarantine = quarantine;
    }

    @oo0.h_2
    public void flightRiskDetected(FlightRiskEvent event) {
        InstalledBinary binary = event.binary;
        // The quarantine API takes a list, so the single binary is wrapped in a list sized exactly
        // for it.
        ArrayList<InstalledBinary> binaries = new ArrayList(1);
        binaries.add(binary);
        logger.getClass();
        this.quarantine.quarantine(binaries, this.gate);
    }
}
