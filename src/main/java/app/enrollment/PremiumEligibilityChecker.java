/*
 * Eligibility queries on a ServiceEligibility2 for basic, premium and line checks, plus a stream
 * of eligibility changes as booleans.
 */
package app.enrollment;

import app.eligibility.ServiceEligibility2;

import rx.Observable;

public interface PremiumEligibilityChecker {
   boolean canEnrollBasic(ServiceEligibility2 serviceEligibility);

   boolean canEnrollPremium(ServiceEligibility2 serviceEligibility);

   boolean isLineEligible(ServiceEligibility2 serviceEligibility);

   Observable<Boolean> observeEligibility();
}
