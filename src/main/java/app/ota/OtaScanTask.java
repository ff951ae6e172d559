/*
 * Scan state that carries, as public mutable fields, three signature sets, a whitelist source, a
 * signature database, a VPN exclusion table and several policy and rule objects. Nothing here
 * assigns them, so each stays null until other code sets it.
 */
package app.ota;

import com.peltara.scan.ScannerException;
import com.peltara.shaded.slf4j.Logger;

import app.assets.Asset;
import app.assets.ScanState;
import app.assets.Scanner2;

import com.peltara.shaded.slf4j.LoggerFactory;

import signatures.ResourceSignatureSet;
import signatures.SignatureDb;

import app.device.DeviceRules;
import app.monitor.FileMonitorPolicy;
import app.monitor.FirmwareRules;
import app.monitor.FsmPolicy;
import app.vpn.VpnPackageExclusionsTable;

import whitelist.WhiteListSource;

public final class OtaScanTask extends ScanState {
    public static final Logger logger = LoggerFactory.getLogger(OtaScanTask.class.getName());
    public ResourceSignatureSet primaryStore;
    public ResourceSignatureSet secondaryStore;
    public ResourceSignatureSet tertiaryStore;
    public WhiteListSource sessionTracker;
    public SignatureDb prefsStore;
    public VpnPackageExclusionsTable vpnPackageExclusions;
    public FsmPolicy fsmPolicy;
    public FileMonitorPolicy fileMonitorPolicy;
    public FirmwareRules firmwareRules;
    public DeviceRules deviceRules;

    /**
     * Performs no scanning: it ignores the scanner and asset, logs a warning and returns, and
     * never throws the declared ScannerException.
     */
    @Override
    public final void scan(Scanner2 scanner2, Asset asset) throws ScannerException {
        logger.warn("This should remain unused at the moment");
    }
}
