/*
 * Callable behind CashierClient.getHistory: it GETs /accounts/billings and turns each element of
 * the billings array into a BillingHistoryRecord, in reply order. A positive count asks for that
 * many records of type success; otherwise no parameters are sent. Any missing required field or
 * bad created_at date fails the whole list with CashierClientResponseException, so no partial list
 * is returned.
 */
package app.cashier;

import com.peltara.plugin.billing.cashier.CashierClientResponseException;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RetryPolicy;

import billing2.BillingHistoryRecord;
import com.peltara.plugin.lmscommons.utils.Iso8601Dates;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FetchBillingsTask implements Callable {
    public final CashierClient client;
    /**
     * Number of billings to request; 0 or less sends no filter at all.
     */
    public final int count;

    public FetchBillingsTask(CashierClient cashierClient, int count) {
        this.client = cashierClient;
        this.count = count;
    }

    @Override
    public final Object call() throws CashierClientResponseException
    {
        HashMap map2;
        CashierClient cashierClient = this.client;
        int count = this.count;
        if (count > 0) {
            cashierClient.getClass();
            map2 = new HashMap();
            map2.put("type", "success");
            map2.put("count",
                    String.valueOf(count));
        } else
            map2 = null;
        LookoutRestResponse lookoutRestResponse = cashierClient.restClient.sendRequest(
                "/accounts/billings",
                map2,
                HttpMethod.GET,
                RetryPolicy.DEFAULT_TIMEOUT_MS);
        JSONObject jSONObject = CashierRestClient.parseResponse(
                lookoutRestResponse,
                lookoutRestResponse.httpStatusCode,
                "/accounts/billings");
        // Throws NullPointerException if the client has no marker; the marker is not used
        // otherwise.
        cashierClient.marker.getClass();
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray jSONArray = jSONObject.getJSONArray("billings");
            int index = 0;
            while (index < jSONArray.length()) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(index);
                String string = jSONObject2.getString(
                        "country_code");
                // isNull is true both for an absent key and for JSON null, so either gives null;
                // every other field is required.
                String string2 = jSONObject2.isNull("transaction_id") ?
                        null :
                        jSONObject2.optString(
                                "transaction_id");
                String string3 = jSONObject2.getString(
                        "status");
                String string4 = jSONObject2.getString(
                        "created_at");
                // created_at must be ISO 8601; otherwise the ParseException below fails the call.
                Date current = Iso8601Dates.parseIso8601(
                        string4);
                // getDouble accepts a JSON number or a numeric string; anything else throws
                // JSONException.
                double n2 = jSONObject2.getDouble(
                        "amount");
                String string5 = jSONObject2.getString(
                        "humanized_amount");
                String string6 = jSONObject2.getString(
                        "billing_type");
                arrayList.add(new BillingHistoryRecord(
                        string,
                        string2,
                        string3,
                        current,
                        n2,
                        string5,
                        string6));
                ++index;
            }
            return arrayList;
        }
        catch (JSONException jSONException) {
            throw new CashierClientResponseException(
                    "Error parsing json response", jSONException);
        }
        catch (ParseException parseException) {
            throw new CashierClientResponseException(
                    "Error parsing date in response", parseException);
        }
    }
}
