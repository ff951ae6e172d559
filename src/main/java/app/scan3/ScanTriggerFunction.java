/*
 * One Func1 whose behaviour depends on mode. Mode 0 maps a Boolean to a stream. False gives
 * NeverObservableHolder's instance. True passes the manager's OTA results through
 * ScanEventHandler, then through a mode-1 instance of this class, then through f0_2 with 14. Any
 * non-zero mode turns an OtaEvent into a Boolean telling whether a scan should follow.
 */
package app.scan3;

import androidx.compose.foundation.pager.f0_2;

import rx.functions.Func1;

import app.ota.OtaEvent;

import scanner.ScanProgress;

import app.security.event.ScanThreadMonitor;

public final class ScanTriggerFunction implements Func1 {
    public final int mode;
    public final ScanManager manager;

    public ScanTriggerFunction(ScanManager manager, int i) {
        this.mode = i;
        this.manager = manager;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        boolean z = false;
        int i = this.mode;
        ScanManager scanManager = this.manager;
        switch (i) {
            case 0:
                Boolean bool = (Boolean) obj;
                scanManager.getClass();
                if (!bool.booleanValue()) {
                    // For false, the manager's OTA results are not subscribed at all.
                    return rx.internal.operators.NeverObservableHolder.instance();
                }
                return scanManager.scanResults.t(new ScanEventHandler(scanManager, 1)).x(new ScanTriggerFunction(scanManager, 1)).F(new f0_2(14));
            default:
                OtaEvent otaEvent = (OtaEvent) obj;
                scanManager.getClass();
                // True after a successful update, or when up to date while no scan is running and none has run yet
                if (otaEvent.result == OtaEvent.OtaResult.SUCCESS) {
                    z = true;
                } else if (otaEvent.result == OtaEvent.OtaResult.UP_TO_DATE) {
                    scanManager.scanJob.getClass();
                    if (!ScanThreadMonitor.isScanRunning()) {
                        scanManager.scanStateProvider.getClass();
                        // A last scan time of 0 or less is read as no scan yet. For example,
                        // UP_TO_DATE with no running scan and a time of 0 gives true, while a time
                        // of 1 or more gives false.
                        if (ScanProgress.INSTANCE.getLastScanTime() <= 0L) {
                            z = true;
                        }
                    }
                }
                return Boolean.valueOf(z);
        }
    }
}
