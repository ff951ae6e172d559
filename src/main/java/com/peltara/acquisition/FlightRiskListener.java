package com.peltara.acquisition;

import com.peltara.d.backup.BackupStore;
import com.peltara.acquisition.risk.event.FlightRiskEvent;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A listener that is invoked whenever a risk or flight risk is detected
 * It will quarantine the binary in question
 */
public class FlightRiskListener {

    private static final com.peltara.p1.a.b_2 log = com.peltara.p1.a.c_2.a(FlightRiskListener.class);
    private final TargetScheduler uploader;
    private final BackupStore quarantine;

    /**
     * Quarantines a flight risk by backing up the binary in question so that it can be read later.
     *
     * @param uploader Scheduler that is handed the backups
     * @param quarantine Store in which the binaries are backed up
     */
    public FlightRiskListener(TargetScheduler uploader,
            BackupStore quarantine) {

        this.uploader = uploader;
        this.quarantine = quarantine;
    }

    /**
     * Quarantines the binary of a detected flight risk
     *
     * @param event A risk detection event
     */
    @c.i.a.h_2
    public void flightRiskDetected(FlightRiskEvent event) {
        // createBackupsFor takes a collection, so the single binary is wrapped in a one-element
        // list. The scheduler is passed along as the one handed the backups.
        InstalledBinary file = event.getInstalledBinary();
        Collection<BinaryFile> files = new ArrayList<BinaryFile>(1);
        files.add(file);

        log.c("[Acquisition] quarantining flight risk {}", file);
        quarantine.createBackupsFor(files, uploader);
    }

}
