/*
 * Receives a chosen plan type and maps enrollment states to a finish decision.
 */
package app.enrollment;

import premium.provisioning.PlanType;

public interface EnrollmentResultHandler {
   void onPlanTypeSelected(PlanType planType);

   FinishPolicy toFinishPolicy(PremiumEnrollmentManager.EnrollmentState state);
}
