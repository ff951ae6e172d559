/*
 * Contract for billing and safe-browsing calls returned as rx Observables, plus an enum that maps
 * billing types to lowercase wire names. Each constant's wire name is its own name in lower case,
 * which lets getValue turn a wire name back into a constant.
 */
package billing2;

import com.peltara.shaded.slf4j.Logger;

import java.util.List;

import com.peltara.shaded.slf4j.LoggerFactory;
import rx.Observable;

public interface BillingRepository {

    enum BillingType {
        EVERYTHING_EVERYWHERE("everything_everywhere"),
        T_MOBILE("t_mobile"),
        SPRINT("sprint"),
        IN_APP("in_app"),
        ATT_SMARTNETWORK("att_smartnetwork"),
        ORANGE("orange"),
        UNKNOWN("unknown");
        private static final Logger sLogger;
        private String mBillingTypeName;

        static {
            int state = LoggerFactory.INIT;
            sLogger = LoggerFactory.getLogger(BillingType.class.getName());
        }

        /**
         * Joins, comma-separated, the wire names of every constant except UNKNOWN, the excluded
         * type and one further fixed constant. With excluded null, five names are joined.
         */
        public static String getBillingTypes(BillingType excluded) {
            StringBuilder builder = new StringBuilder();
            BillingType[] types = values();
            int count = types.length;

            for (int index = 0; index < count; ++index) {
                BillingType type = types[index];
                if (type != UNKNOWN && type != excluded && type != ATT_SMARTNETWORK) {
                    builder.append(type.toString()).append(",");
                }
            }

            // At least four constants always pass the filter, so the builder is never empty here
            // and this only drops the trailing comma.
            builder.deleteCharAt(builder.length() - 1);
            return builder.toString().toLowerCase();
        }

        public static String getBillingTypesV2() {
            return (T_MOBILE + "," + IN_APP).toLowerCase();
        }

        /**
         * Unrecognised names are logged and mapped to UNKNOWN. A null name throws
         * NullPointerException from toUpperCase, which the catch does not handle.
         */
        public static BillingType getValue(String name) {
            BillingType type = UNKNOWN;

            try {
                type = valueOf(name.toUpperCase());
            } catch (IllegalArgumentException e) {
                sLogger.error("Unexpected type %s attempted conversion to BillingType", name);
            }

            return type;
        }

        BillingType(String billingTypeName) {
            this.mBillingTypeName = billingTypeName;
        }

        @Override
        public String toString() {
            return mBillingTypeName;
        }
    }

    Observable<SafeBrowsingOutcome> checkSafeBrowsing(String var1);

    Observable<List<BillingHistory>> getHistory(int var1);

    Observable<Integer> getBillingStatus(String imei, String freshdeskSupportEmail, String email);

    Observable submitBilling(String imei, String freshdeskSupportEmail);
}
