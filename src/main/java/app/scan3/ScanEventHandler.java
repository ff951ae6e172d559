/*
 * Rx action used by ScanManager chains, with kind choosing the job. Kind 0 takes a Boolean,
 * enables or disables the InstallReceiverService component, and pushes the value to the scan
 * reporter's enabled subject. Any other kind takes an OtaEvent and logs its result; only on
 * SUCCESS does it add Event2(7) to the event store.
 */
package app.scan3;

import app.ota.OtaEvent;

import rx.functions.Action1;

import app.telemetry2.Event2;

import com.peltara.appssecurity.security.InstallReceiverService;
import com.peltara.plugin.security.events.EventStore;

public final class ScanEventHandler implements Action1 {
    public final int kind;
    public final ScanManager scheduler;

    public ScanEventHandler(ScanManager scheduler, int kind) {
        this.kind = kind;
        this.scheduler = scheduler;
    }

    @Override
    public final void call(Object obj) {
        int i = this.kind;
        ScanManager scanManager = this.scheduler;
        switch (i) {
            case 0:
                // A value of the wrong type for the kind fails with ClassCastException.
                Boolean bool = (Boolean) obj;
                scanManager.clock.setComponentEnabled(InstallReceiverService.class, bool.booleanValue());
                scanManager.scanReporter.enabledSubject.onNext(bool.booleanValue());
                return;
            default:
                OtaEvent event = (OtaEvent) obj;
                OtaEvent.OtaResult result = event.result;
                ScanManager.LOG.info("In onOtaEvent [{}]", result);
                if (event.result == OtaEvent.OtaResult.SUCCESS) {
                    EventStore eventStore = scanManager.eventStore;
                    eventStore.add(new Event2(7));
                    return;
                }
                return;
        }
    }
}
