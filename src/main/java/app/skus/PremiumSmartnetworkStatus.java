package app.skus;

import app.features.FeaturesState;
import app.strings.StringUtils2;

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

   public final boolean isSmartnetworkSku(String sku) {
      boolean matches;
      // Checks the sku against five tier names, including two this class never returns. Anything
      // else yields false.
      if (!StringUtils2.equalsIgnoreCase("AttSmartnetworkPending", sku, true) && !StringUtils2.equalsIgnoreCase("AttSmartnetworkPendingNoFeatures", sku, true) && !StringUtils2.equalsIgnoreCase("AttSmartnetworkNone", sku, true) && !StringUtils2.equalsIgnoreCase("AttSmartnetworkBasic", sku, true) && !StringUtils2.equalsIgnoreCase("AttSmartnetworkPremium", sku, true)) {
         matches = false;
      } else {
         matches = true;
      }

      return matches;
   }

   /**
    * Nothing to refresh, because every value here is a constant.
    */
   @Override
   public final void refresh() {
   }
}
