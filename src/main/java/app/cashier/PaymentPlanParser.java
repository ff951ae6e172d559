/*
 * Holds the /payment_plans reply for fetchPaymentPlans and reads a plan's optional discount object
 * into a PaymentPlanDiscount.
 */
package app.cashier;

import com.peltara.shaded.slf4j.Logger;

import billing2.PaymentPlanDiscount;
import com.peltara.shaded.slf4j.LoggerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentPlanParser
{
    public final Logger logger;
    public final JSONObject response;

    public PaymentPlanParser(JSONObject jSONObject)
    {
        this.logger = LoggerFactory.getLogger(PaymentPlanParser.class.getName());
        this.response = jSONObject;
    }

    /**
     * All six discount fields are read as strings. If discount or any of its fields is missing,
     * null is returned instead of an error, so the plan still parses without a discount.
     */
    public final PaymentPlanDiscount parseDiscount(JSONObject plan)
    {
        PaymentPlanDiscount result;
        try {
            JSONObject discount2 = plan.getJSONObject("discount");
            result = new PaymentPlanDiscount(
                    discount2.getString("formatted_original_price"),
                    discount2.getString("percentage"),
                    discount2.getString("billing_cycles"),
                    discount2.getString("from"),
                    discount2.getString("to"),
                    discount2.getString("trial_days"));
        }
        catch (JSONException e2) {
            this.logger.getClass();
            result = null;
        }
        return result;
    }
}
