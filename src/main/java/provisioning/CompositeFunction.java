/*
 * Mapper whose behaviour opMode selects: any nonzero mode compares a Boolean against whether the
 * scan scheduler's repeat task is scheduled, and mode 0 builds a deferred provisioning request.
 * first and second hold the inputs for the chosen mode and are cast on every call.
 */
package provisioning;

import app.billing2.ServiceAccount;
import app.bootstrap.ErrorReportSubscriber;
import app.functions.Mapper;
import app.task2.TaskSnapshot;
import app.work.ProvisioningTask;
import com.peltara.plugin.security.internal.ScanScheduler;

public final class CompositeFunction implements Mapper {
    public final int opMode;
    public final Object first;
    public final Object second;

    public CompositeFunction(Object first, Object second, int opMode) {
        this.opMode = opMode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call(Object arg) {
        int mode = opMode;

        if (mode != 0) {
            ScanScheduler scanScheduler = (ScanScheduler) first;
            Boolean expectedResult = (Boolean) second;
            Boolean actualResult = (Boolean) arg;

            int init = ScanScheduler.INIT;

            // Example: expected false, actual true and no scheduled scan gives true, while actual
            // true with a scan scheduled gives false. An expected TRUE returns TRUE without
            // querying the scheduler.
            if (!expectedResult.booleanValue()) {
                boolean actual = actualResult.booleanValue();
                TaskSnapshot snapshot = scanScheduler.getScanTask();
                boolean hasScheduled = scanScheduler.taskScheduler.get().isScheduled(snapshot);
                System.out.println("hasRepeatableScanScheduled: " + hasScheduled);
                expectedResult = Boolean.valueOf(actual != hasScheduled);
            } else {
                expectedResult = Boolean.TRUE;
            }
            return expectedResult;
        }

        ServiceEligibilityManager manager = (ServiceEligibilityManager) first;
        ServiceAccount serviceAccount = (ServiceAccount) second;
        String eligibility = (String) arg;
        ProvisioningClient client = manager.provisioningApi;

        // fromCallable defers ProvisioningTask until subscription, with the String argument as its
        // last value. The error hook only observes, and errors still go downstream.
        return rx.Single.fromCallable(new ProvisioningTask(2, client, serviceAccount, eligibility))
                .doOnError(new ErrorReportSubscriber(8));
    }
}
