/*
 * Returns a constant chosen by index each time call() runs: FALSE for 0, the Integer 2 for 1, and
 * VpnResultCode.INVALID_PROFILE for any other index, including negatives.
 */
package app.di.providers;

import com.peltara.shaded.slf4j.Logger;

import app.di3.InitializerConstants;
import app.rx.functions.ValueFunction;
import app.vpn6.VpnResultCode;
import vpn.service2.VpnProfileValidator;

public final class ResultCallable implements ValueFunction {
   public final int index;

   public ResultCallable(int index) {
      this.index = index;
   }

   @Override
   public final Object call() {
      switch(this.index) {
      case 0:
         return Boolean.FALSE;
      case 1:
         int defaultValue = InitializerConstants.DEFAULT_VALUE;
         return Integer.valueOf(2);
      default:
         Logger logger = VpnProfileValidator.logger;
         return VpnResultCode.INVALID_PROFILE;
      }
   }
}
