/*
 * Contract for reading enrollment state as rx Singles, either for the current account or for a
 * given eligibility, and for premium eligibility and its reason code.
 */
package app.enrollment;

import app.eligibility.InEligibilityReasonCode;
import app.eligibility.ServiceEligibility2;

import rx.Single;

public interface PremiumEnrollmentManager {
   Single<EnrollmentState> observeStates();

   boolean isPremiumEligible();

   Single<EnrollmentState> observeStatesFor(ServiceEligibility2 serviceEligibility);

   InEligibilityReasonCode getPremiumDetails();

   boolean canEnroll(EnrollmentState state);

   /**
    * Seven enrollment states, which getEntries returns as Kotlin EnumEntries in declaration order.
    */
   public static enum EnrollmentState {
      BASIC_ENROLLED,
      BASIC_ELIGIBLE,
      PREMIUM_ENROLLED,
      PREMIUM_ELIGIBLE,
      LINE_NOT_ELIGIBLE,
      BASIC_NON_VOLTE_ELIGIBLE,
      INELIGIBLE;

      private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

      public static kotlin.enums.EnumEntries<EnrollmentState> getEntries() {
         return $ENTRIES;
      }
   }
}
