/*
 * Combines two values in one of four ways, chosen by the variant passed to the constructor.
 * Variant 0 returns the second argument as signing key details, 1 returns the second argument as
 * an Integer, 2 returns first AND NOT second, and any other variant returns first AND second.
 */
package app.callbacks4;

import app.push.signing.PushTokenSigningKeyDetails;
import root.detection.RootDetectionFeatureInfo;
import root.detection.internal.RootDetectionFeature;

import com.peltara.plugin.billing.android.giab.InAppBillingResponseHandler;
import com.peltara.shaded.slf4j.Logger;

public final class CombinerFunction implements rx.functions.Func2 {
    /**
     * Set once at construction; every value other than 0, 1 and 2 takes the default branch.
     */
    public final int variant;

    @Override // rx.functions.Func2
    public final Object a(Object first, Object second) {
        switch (this.variant) {
            case 0:
                // An argument of the wrong type throws ClassCastException here, before any value
                // is returned.
                String str = (String) first;
                PushTokenSigningKeyDetails pushTokenSigningKeyDetails = (PushTokenSigningKeyDetails) second;
                return pushTokenSigningKeyDetails;
            case 1:
                Throwable error = (Throwable) first;
                Integer num = (Integer) second;
                Logger logger = InAppBillingResponseHandler.LOG;
                return num;
            case 2:
                Boolean value = (Boolean) first;
                Boolean other = (Boolean) second;
                // Example: (true, false) gives true and (true, true) gives false; a null Boolean
                // throws when unboxed.
                return Boolean.valueOf(value.booleanValue() && !other.booleanValue());
            default:
                Boolean flag = (Boolean) first;
                Boolean otherFlag = (Boolean) second;
                rx.subjects.BehaviorSubject<RootDetectionFeature> subject = RootDetectionFeatureInfo.featureSubject;
                // True only when both flags are true.
                return Boolean.valueOf(flag.booleanValue() && otherFlag.booleanValue());
        }
    }

    public CombinerFunction(int variant) {
        this.variant = variant;
    }
}
