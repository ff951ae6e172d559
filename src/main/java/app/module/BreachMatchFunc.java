/*
 * Filter over a fixed list whose mode picks the element type: mode 0 tests a Breach's vendor guid
 * against the list, and any other mode tests an AppSecurityResult itself; both keep only what the
 * list lacks.
 */
package app.module;

import app.breach2.Breach;

import com.peltara.appssecurity.security.AppSecurityResult;
import com.peltara.shaded.slf4j.Logger;

import functions.MapFunction;

import java.util.List;

import app.threats.AppInfoProvider;

public final class BreachMatchFunc implements MapFunction {
    public final int mode;
    public final List names;

    public BreachMatchFunc(List names, int mode) {
        this.mode = mode;
        this.names = names;
    }

    @Override
    public final Object call(Object arg) {
        int methodIdx2 = this.mode;
        List names = this.names;
        switch (methodIdx2) {
            case 0:
                // Accept the vendor guid only when it is NOT in the known list.
                return !names.contains(((Breach) arg).getVendorGuid());
            default:
                {
                    AppSecurityResult type = (AppSecurityResult) arg;
                    Logger logger = AppInfoProvider.LOG;
                    // Matching goes through List.contains, so it uses the result's own equals.
                    return !names.contains(type);
                }
        }
    }
}
