/*
 * MapFunction over BreachManager whose mode picks the job: mode 0 reports whether a collection
 * differs from the manager's vendorNames, and any other mode turns a list of vendor guids into
 * per-vendor breach fetches.
 */
package app.module;

import androidx.compose.foundation.pager.f0_2;

import functions.MapFunction;

import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import app.di.providers.MultiFunction;

import rx.Observable;
import rx.internal.operators.s3_2;

/**
 * mode 0: true when the given collection differs from the known vendor names.
 * other modes: fetches the breaches of every vendor in the list.
 */
public final class BreachCompareFunc implements MapFunction {
    public final int mode;
    public final BreachManager manager;

    public BreachCompareFunc(BreachManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final Object call(Object arg) {
        int methodIdx2 = this.mode;
        BreachManager that = this.manager;
        switch (methodIdx2) {
            case 0:
                {
                    Collection vendorsList = (Collection) arg;
                    // Counts of each element are compared and order is ignored: [a, b] against {b,
                    // a} returns false, while [a, a] against {a} returns true.
                    boolean equalCollection = CollectionUtils.isEqualCollection(that.vendorNames, vendorsList);
                    return !equalCollection;
                }
            default:
                {
                    List vendorsList3 = (List) arg;
                    // ManagerStateFunc mode 2 fetches each vendor's breaches on the manager's
                    // scheduler.
                    Observable func2Lambda = Observable.from(vendorsList3).flatMap(new ManagerStateFunc(that, 2))
                            .flatMap(new f0_2(2));
                    MultiFunction lambdaInstance = new MultiFunction(1);
                    return func2Lambda.lift(new s3_2<>(lambdaInstance));
                }
        }
    }
}
