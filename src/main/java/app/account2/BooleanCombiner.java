/*
 * Two-argument function whose branch is chosen by the code given at construction. DowngradeTracker
 * passes it to Observable.combineLatest with code 0.
 */
package app.account2;

import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;

import account2.AccountSettings;
import app.combine.PairFunction;
import app.streams.StatusStream;
import root.detection.RootDetectionFeatureInfo;
import root.detection.internal.RootDetectionFeature;

public final class BooleanCombiner implements PairFunction {

    public final int switching0;

    public BooleanCombiner(int switching) {
        this.switching0 = switching;
    }

    @Override
    public Object apply(Object firstArg, Object secondArg) {
        boolean result = false;
        // Arguments are cast without checks, so a wrong type throws ClassCastException. Code 0
        // returns null for any pair. Code 1 and every other code return true only when both
        // Booleans are true, so (true, false) gives false. A null Boolean in those branches throws
        // NullPointerException when unboxed.
        switch(switching0) {
            case 0:
                AccountSettings settings = (AccountSettings) firstArg;
                Boolean premiumNetworkInfo = (Boolean) secondArg;
                return null;

            case 1:
                Boolean rootDetectionFeatureInfo = (Boolean) firstArg;
                Boolean rootDetectionConfigInfo = (Boolean) secondArg;
                StatusStream<RootDetectionFeatureInfo> rootDetectionFeatureSubject =
                        RootDetectionFeature.detectionStatusSubject;
                if(rootDetectionFeatureInfo && rootDetectionConfigInfo) {
                    result = true;
                }
                return result;

            default:
                Boolean settingsNetworkInfo = (Boolean) firstArg;
                Boolean featureState = (Boolean) secondArg;

                Long safeBrowsingId = SafeBrowsingUsageInitializer.safeBrowsingId;
                if(settingsNetworkInfo && featureState) {
                    result = true;
                }
                return result;
        }
    }
}
