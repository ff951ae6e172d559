/*
 * Receiver that forwards each event to a ValueSubject via onNext, casting by opIndex: 0 to
 * ServiceEligibility2, 1 to VpnConnectionInfoBase, anything else to Boolean. A non-null event of
 * the wrong type for its index throws ClassCastException.
 */
package provisioning;

import app.eligibility.ServiceEligibility2;
import app.functions.Receiver;
import app.vpn2.VpnConnectionInfoBase;
import app.reactive.ValueSubject;

public final class SubjectOnNextAction implements Receiver {

    public final int opIndex;
    public final ValueSubject subject;

    public SubjectOnNextAction(ValueSubject subject, int opIndex) {
        this.opIndex = opIndex;
        this.subject = subject;
    }

    @Override
    public final void call(Object event) {
        int index = opIndex;
        ValueSubject target = subject;
        switch (index) {
            case 0:
                target.onNext((ServiceEligibility2) event);
                break;
            case 1:
                target.onNext((VpnConnectionInfoBase) event);
                break;
            default:
                target.onNext((Boolean) event);
                break;
        }
    }
}
