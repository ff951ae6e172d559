/*
 * Reports whether the plan is premium and streams CarrierPlan values.
 */
package app.plan;

import rx.Observable;

public interface PlanRepository {

    boolean isPremium();
    Observable<CarrierPlan> observePlan();
}
