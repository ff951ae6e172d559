/*
 * Reads data.duration from a premium code response and maps it to a BillingCycle unit. The numeric
 * amount is parsed only to check it, and the returned BillingCycle carries the unit alone. Missing
 * fields, bad numbers and unknown formats all surface as CashierClientResponseException.
 */
package redeem;

import android.text.TextUtils;

import billing2.BillingCycle;

import com.peltara.plugin.billing.cashier.CashierClientResponseException;
import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parses the duration in a premium code response json.
 */
public final class DurationParser {

    public static final Logger logger = LoggerFactory.getLogger(DurationParser.class.getName());

    public final JSONObject json;

    public DurationParser(JSONObject json) {
        this.json = json;
    }

    /**
     * @return the unit of the duration: seconds for a plain number, days or months for a
     *         "d" or "m" suffix, or {@link BillingCycle.CycleUnit#INFINITE} for "infinite".
     */
    public final BillingCycle parseDuration() throws CashierClientResponseException {
        try {
            JSONObject jsonObj;
            try {
                // getJSONObject throws when "data" is absent or is not an object, and the error is
                // rethrown with a field-specific message.
                jsonObj = json.getJSONObject("data");
            } catch (JSONException e) {
                throw new CashierClientResponseException(
                        "Error parsing JSON - could not find the 'data' field", e);
            }
            String durationString;
            try {
                // org.json's getString coerces non-string values, so a numeric 3600 arrives as
                // "3600".
                durationString = jsonObj.getString("duration");
            } catch (JSONException e) {
                throw new CashierClientResponseException("Error parsing JSON - 'duration' not found", e);
            }

            // "86400" returns SECOND. An empty string also counts as digits-only, but parseInt("")
            // throws and ends in the outer catch, as does an overflowing "99999999999".
            if (TextUtils.isDigitsOnly(durationString)) {
                Integer.parseInt(durationString);
                return new BillingCycle(BillingCycle.CycleUnit.SECOND);
            } else if (TextUtils.equals(durationString, "infinite")) {
                return new BillingCycle(BillingCycle.CycleUnit.INFINITE);
            } else {
                // The string is non-empty here, because an empty one was handled by the
                // digits-only branch.
                char trailing = durationString.charAt(durationString.length() - 1);
                BillingCycle.CycleUnit durationUnit;

                // "30d" gives DAY and "6m" gives MONTH. A bare "d" fails on parseInt(""), and
                // "-5d" passes because parseInt accepts a sign.
                if (trailing == 'd' || trailing == 'm') {
                    Integer.parseInt(durationString.substring(0, durationString.length() - 1));

                    if (trailing == 'm') {
                        durationUnit = BillingCycle.CycleUnit.MONTH;
                    } else {
                        durationUnit = BillingCycle.CycleUnit.DAY;
                    }

                    return new BillingCycle(durationUnit);
                } else {
                    // Any other ending, such as "2w", is rejected.
                    throw new CashierClientResponseException("Received unrecognized duration - '"
                                                                     + durationString);
                }
            }
        } catch (NumberFormatException ex) {
            // Wraps number failures from both the plain and the suffixed branches.
            throw new CashierClientResponseException("Error parsing duration", ex);
        }
    }
}
