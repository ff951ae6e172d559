/*
 * FeaturesState returning fixed identifier strings for account, device and region, with an empty
 * refresh, plus a helper that tests a sku against five fixed names.
 */
package app.skus;

import app.features.FeaturesState;
import kotlin.text.StringsKt;

public final class PremiumSmartnetworkStatus implements FeaturesState {
   @Override
   public final String getAccountId() {
      return "AttSmartnetworkPremium";
   }

   @Override
   public final String getDeviceId() {
      return "AttSmartnetworkBasic";
   }

   @Override
   public final String getRegion() {
      return "AttSmartnetworkPending";
   }

   /**
    * Each comparison ignores case, so "attsmartnetworkbasic" returns true while
    * "AttSmartnetworkBasicX" returns false; Kotlin's StringsKt.equals treats a null sku as unequal
    * to each name, so null gives false.
    */
   public final boolean isSmartnetworkSku(String sku) {
      boolean matches;
      if (!StringsKt.equals("AttSmartnetworkPending", sku, true) && !StringsKt.equals("AttSmartnetworkPendingNoFeatures", sku, true) && !StringsKt.equals("AttSmartnetworkNone", sku, true) && !StringsKt.equals("AttSmartnetworkBasic", sku, true) && !StringsKt.equals("AttSmartnetworkPremium", sku, true)) {
         matches = false;
      } else {
         matches = true;
      }

      return matches;
   }

   @Override
   public final void refresh() {
   }
}
