/*
 * FeaturesState that reports fixed identifier strings for account and device and "n/a" for region;
 * refresh does nothing because none of these values can change.
 */
package app.skus;

import app.features.FeaturesState;

public final class GooglePremiumStatus implements FeaturesState {
   @Override
   public final String getAccountId() {
      return "AttSmartnetworkGooglePremium";
   }

   @Override
   public final String getDeviceId() {
      return "AttSmartnetworkLookoutBasic";
   }

   @Override
   public final String getRegion() {
      return "n/a";
   }

   @Override
   public final void refresh() {
   }
}
