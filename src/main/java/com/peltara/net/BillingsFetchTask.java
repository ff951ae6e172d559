/*
 * Callable that runs one of two jobs, chosen by kind. Kind 0 passes cachedElementsCount to setFd
 * on a LuciInterfaceImpl's Luci and returns null. Every other kind treats object as a
 * CashierClient, sends a GET to "/accounts/billings", and turns each entry of the "billings" JSON
 * array into a BillingHistoryValue. Those values are returned in response order. JSON or date
 * parsing failures are rethrown as CashierClientResponseException.
 */
package com.peltara.net;

import com.peltara.plugin.billing.cashier.CashierClientResponseException;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RetryPolicy;

import admin.DateFormatter;
import billing.history.BillingHistoryValue;
import cashier.CashierClient;
import cashier.CashierHttp;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillingsFetchTask implements Callable {

    public final int kind;

    public final int cachedElementsCount;

    public final Object object;

    public BillingsFetchTask(int cachedElementsCount, int kind, Object object) {
        this.kind = kind;
        this.object = object;
        this.cachedElementsCount = cachedElementsCount;
    }

    @Override
    public Object call() throws LuciException, CashierClientResponseException {
        switch(this.kind) {
            case 0:
                ((LuciInterfaceImpl)this.object).getLuci().setFd(this.cachedElementsCount);
                break;
            default:
                int numberCachedBillings = this.cachedElementsCount;
                CashierClient cashierClient = (CashierClient)this.object;
                HashMap map = null;
                // A positive count adds the query parameters type=success and count=n; for
                // example, 5 gives type "success" and count "5". A count of zero or less sends the
                // request with a null parameter map.
                if (numberCachedBillings > 0) {
                    map = new HashMap<>();
                    map.put("type", "success");
                    map.put("count", String.valueOf(numberCachedBillings));
                }
                LookoutRestResponse response = cashierClient.httpClient.sendRequest("/accounts/billings", map, HttpMethod.GET, RetryPolicy.DEFAULT_TIMEOUT_MS);
                JSONObject responseJson = CashierHttp.parseResponse(response, response.httpStatusCode, "/accounts/billings");
                ArrayList billingHistoryValues = new ArrayList();
                try {
                    JSONArray billings = responseJson.getJSONArray("billings");
                    for (int i = 0; i < billings.length(); i++) {
                        JSONObject billing = billings.getJSONObject(i);
                        // transaction_id may be JSON null and then becomes a Java null. Every
                        // other field is read strictly, so a missing key raises JSONException and
                        // the whole list is dropped. created_at is parsed by DateFormatter.parse,
                        // and a bad date raises ParseException.
                        BillingHistoryValue billingHistoryValue = new BillingHistoryValue(billing.getString("country_code"), billing.isNull("transaction_id") ? null : billing.optString("transaction_id"), billing.getString("status"), DateFormatter.parse(billing.getString("created_at")), billing.getDouble("amount"), billing.getString("humanized_amount"), billing.getString("billing_type"));
                        billingHistoryValues.add(billingHistoryValue);
                    }
                    // An empty "billings" array yields an empty list, not null.
                    return billingHistoryValues;
                } catch (JSONException e) {
                    throw new CashierClientResponseException("Error parsing json response", e);
                } catch (ParseException e) {
                    throw new CashierClientResponseException("Error parsing date in response", e);
                }

        }
        // Only kind 0 reaches this line; the billing branch always returns or throws.
        return null;
    }
}
