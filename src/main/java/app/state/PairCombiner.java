/*
 * Func2 combiner whose opcode selects one of four two-argument rules; any opcode other than 0, 1
 * or 2 uses the last rule.
 */
package app.state;

import com.peltara.plugin.security.internal.ScanScheduler;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import com.peltara.settings.events.DeviceSettingsUpdate;
import com.peltara.shaded.slf4j.Logger;

import account2.AccountSettings;
import app.safebrowsing5.SafeBrowsingManager;

public final class PairCombiner implements rx.functions.Func2 {
  public final int opcode;

  public PairCombiner(int opcode) {
    this.opcode = opcode;
  }

  @Override
  public final Object a(Object obj, Object obj2) {
    switch (opcode) {
      case 0: {
        AccountSettings settings = (AccountSettings) obj;
        Boolean flag = (Boolean) obj2;
        // True when the account is activated or the flag is set.
        return settings.activated().booleanValue() || flag.booleanValue() ? true : false;
      }
      case 1: {
        Boolean first = (Boolean) obj;
        Boolean second = (Boolean) obj2;
        int mode = ScanScheduler.MODE;
        // True only when the first value is true and the second is false.
        return first.booleanValue() && !second.booleanValue() ? true : false;
      }
      case 2: {
        DeviceSettingsUpdate update = (DeviceSettingsUpdate) obj;
        DeviceSettingsUpdate update2 = (DeviceSettingsUpdate) obj2;
        Logger logger = SafeBrowsingManager.LOGGER;
        // True when both updates carry equal pcp_settings; a null pcp_settings on the first update
        // throws NullPointerException.
        return update.pcp_settings.equals(update2.pcp_settings);
      }
      default: {
        Boolean first = (Boolean) obj;
        Boolean second = (Boolean) obj2;
        Long usageId = SafeBrowsingUsageInitializer.USAGE_ID;
        // True only when both values are true.
        return first.booleanValue() && second.booleanValue() ? true : false;
      }
    }
  }
}
