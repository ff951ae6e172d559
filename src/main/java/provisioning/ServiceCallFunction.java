/*
 * Mapper that turns an input string into a deferred provisioning call on the repository, with
 * operation picking which call. Nonzero runs the API callable with an error handler; zero runs the
 * switching callable with error logging.
 */
package provisioning;

import app.bootstrap.ErrorLogSubscriber;
import app.calls.dashboard.SwitchingCallable;
import app.functions.Mapper;
import app.list.ErrorHandlerAction;
import com.peltara.net.LookoutApiCallable;

public final class ServiceCallFunction implements Mapper {

    public final ProvisioningClient repository;
    public final int operation;

    public ServiceCallFunction(ProvisioningClient repository, int operation) {
        this.operation = operation;
        this.repository = repository;
    }

    @Override
    public final Object call(Object input) {
        int op = operation;
        ProvisioningClient repo = repository;

        if (op != 0) {
            String code = (String) input;
            return rx.Single.fromCallable(new LookoutApiCallable(repo, code, 3))
                    .doOnError(new ErrorHandlerAction(2));
        }
        String code = (String) input;
        // Only this branch sets subscribeOn; the nonzero branch runs on whichever thread
        // subscribes.
        return rx.Single.fromCallable(new SwitchingCallable(repo, code, 7))
                .subscribeOn(repo.scheduler)
                .doOnError(new ErrorLogSubscriber(4));
    }
}
