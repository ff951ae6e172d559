/*
 * Turns one slash-dev scan result into a root-detection report under the SLASH_DEV_SCAN_DETECTION
 * category, using the threat store, callbacks, event sender and OTA pieces passed up to
 * AnomalousFirmwareHandler. report always calls resolveCategory first and generateCallbacks last.
 * Only when a result is present does it build a firmware event and send it through
 * processDetection between those two calls. A null result still reaches both end calls, with no
 * detail attached.
 */
package app.rootdetection;

import com.peltara.briletro.enums.AnomalousFirmwareClassification;
import com.peltara.briletro.enums.AnomalousFirmwareSignal;
import com.peltara.briletro.messages.security.AnomalousFirmwareEvent;
import com.peltara.briletro.messages.security.SlashDevScan;
import com.peltara.rootdetectioncore.internal.slashdevscandetection.SlashDevScanResult;
import com.peltara.shaded.slf4j.Logger;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.util.iter.g0_2;
import app.util.iter.i0_2;
import app.util.iter.s_2;
import app.util.iter.w0_2;

import app.ralvalio.RootDetectionStatus;

import app.hashes.RootDetectionCallbacks;
import app.hashes.AnomalousFirmwareHandler;

import com.peltara.shaded.slf4j.LoggerFactory;
import app.ota.OtaScheduler;
import app.ota.OtaStorage;
import rootdetection.db.RootDetectionThreatStore;
import app.sytara.SytaraEventSender;

public final class SlashDevScanReporter extends AnomalousFirmwareHandler {
    public static final Logger LOG;

    static {
        int level = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(SlashDevScanReporter.class.getName());
    }

    /**
     * threatId only reaches the threat set, the event and the callbacks when slashDevScanResult is
     * non-null.
     */
    public final void report(long threatId, SlashDevScanResult slashDevScanResult) {
        Objects.toString(slashDevScanResult);
        RootDetectionStatus.RootCategory rootCategory = RootDetectionStatus.RootCategory.SLASH_DEV_SCAN_DETECTION;
        LOG.getClass();
        // A null result selects the fixed set i0_2.b; otherwise w0_2.b builds the set from
        // threatId alone.
        Set threatIds = slashDevScanResult == null ? i0_2.b : w0_2.b(threatId);
        resolveCategory(rootCategory, threatIds);
        List paths = g0_2.b;
        if (slashDevScanResult != null) {
            // The root kit type is fixed to MAGISK; the directory path and security context are
            // copied from the scan result.
            SlashDevScan scan = new SlashDevScan.Builder().root_kit_type(SlashDevScan.RootKitType.MAGISK).dir_path(slashDevScanResult.getDirectoryPath()).security_context(slashDevScanResult.getSecurityContext()).build();
            AnomalousFirmwareEvent.Context context = new AnomalousFirmwareEvent.Context.Builder().slash_dev_scan(scan).build();
            Long boxedThreatId = Long.valueOf(threatId);
            // The event goes out tagged with signal SLASH_DEV_SCAN and classification JAILBREAK,
            // together with the boxed threat id.
            processDetection(boxedThreatId, rootCategory, AnomalousFirmwareSignal.SLASH_DEV_SCAN, context, AnomalousFirmwareClassification.JAILBREAK);
            // The callback path list now holds the scan's directory path in place of its starting
            // value g0_2.b.
            paths = s_2.b(slashDevScanResult.getDirectoryPath());
        }
        // Without a scan result the callbacks get no threat id.
        generateCallbacks(slashDevScanResult == null ? null : Long.valueOf(threatId), rootCategory, paths);
    }

    /**
     * Passes all five dependencies unchanged to AnomalousFirmwareHandler.
     */
    public SlashDevScanReporter(RootDetectionThreatStore rootDetectionThreatStore, RootDetectionCallbacks rootDetectionCallbacks, SytaraEventSender sytaraEventSender, OtaStorage otaStorage, OtaScheduler otaScheduler) {
        super(rootDetectionThreatStore, rootDetectionCallbacks, sytaraEventSender, otaStorage, otaScheduler);
    }
}
