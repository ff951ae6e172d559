/*
 * Receives either a failure for a PlanType or the list of SelectPlanItem entries.
 */
package app.listener;

import java.util.List;

import premium.provisioning.PlanType;

public interface ResultListener {
    void onFailure(PlanType planType);

    void onItemsReceived(List<SelectPlanItem> list);
}
