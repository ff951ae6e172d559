/*
 * Redeems a bulk-license code by a PUT to /accounts and turns the reply into a SafeBrowsingOutcome
 * holding the status and, for two statuses, a ValueTriple of billing cycle, expiration date and
 * partner name. The caller supplies the request map, which RedeemBulkLicenseTask fills with device
 * fields first; this code adds the state and the nested payment object.
 */
package app.cashier;

import com.peltara.plugin.billing.cashier.CashierClientResponseException;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RetryPolicy;
import com.peltara.safebrowsingcore.internal.ValueTriple;

import billing2.BillingCycle;
import billing2.SafeBrowsingOutcome;
import redeem.DurationParser;
import com.peltara.plugin.lmscommons.utils.Iso8601Dates;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierClientBase
{
    /**
     * The same CashierRestClient that CashierClient keeps as restClient.
     */
    public final CashierRestClient baseRestClient;

    public CashierClientBase(CashierRestClient restClient)
    {
        this.baseRestClient = restClient;
    }

    /**
     * The status is read with getInt; a missing or non-numeric status throws
     * CashierClientResponseException, as does a reply other than 200 or 304. Statuses other than
     * 100 and 210 give a null ValueTriple.
     */
    public final SafeBrowsingOutcome redeemBulkLicense(String code, HashMap<String, Object> hashMap) throws CashierClientResponseException
    {
        HashMap params = new HashMap();
        // source reads "Redeeming ABC123" for code ABC123.
        params.put("source", String.format("Redeeming %s", new Object[] { code }));
        params.put("plan", "bulk_license_default");
        params.put("billing_type", "bulk_license");
        params.put("code", code);
        JSONObject payment = new JSONObject(params);
        // hashMap is changed in place, and its contents become the request body.
        hashMap.put("state", "pro");
        hashMap.put("payment", payment);
        LookoutRestResponse response = baseRestClient.sendRequest("/accounts", hashMap, HttpMethod.PUT, RetryPolicy.DEFAULT_TIMEOUT_MS);
        JSONObject root = CashierRestClient.parseResponse(response, response.httpStatusCode, "/accounts");
        DurationParser durationParser = new DurationParser(root);
        int statusCode;
        try {
            statusCode = root.getInt("status");
        } catch (JSONException e) {
            throw new CashierClientResponseException("Error parsing status response JSON - could not find the status field", e);
        } catch (IllegalArgumentException e) {
            throw new CashierClientResponseException("Error parsing status", e);
        }
        ValueTriple duration = null;
        switch (statusCode) {
            // Status 100 (0x64): billing cycle plus partner name, and an expiration date unless
            // the cycle is INFINITE.
            case 0x64: {
                BillingCycle cycle = durationParser.parseDuration();
                String merchant = "";
                JSONObject account;
                JSONObject billingMechanism;
                // A missing account, billing_mechanism or partner_name is only logged, and
                // merchant then stays empty.
                try {
                    account = root.getJSONObject("account");
                    if (account != null) {
                        billingMechanism = account.getJSONObject("billing_mechanism");
                        if (billingMechanism != null) {
                            merchant = billingMechanism.getString("partner_name");
                        }
                    }
                } catch (JSONException e) {
                    DurationParser.logger.warn("caught JSONException while parsing billing_mechanism", e);
                }

                if (cycle.unit != BillingCycle.CycleUnit.INFINITE) {
                    JSONObject data;
                    try {
                        // Unlike the partner name, the data object and its expiration_date are
                        // required for a finite cycle; an absent date or one not in ISO 8601 form
                        // fails the whole redeem.
                        data = durationParser.json.getJSONObject("data");
                    } catch (JSONException e) {
                        throw new CashierClientResponseException("Error parsing JSON - could not find the 'data' field", e);
                    }
                    Date expirationDate;
                    try {
                        expirationDate = Iso8601Dates.parseIso8601(data.getString("expiration_date"));
                    } catch (JSONException e) {
                        throw new CashierClientResponseException("Error parsing JSON - 'data' not found", e);
                    } catch (ParseException e) {
                        throw new CashierClientResponseException("Error parsing date", e);
                    }
                    duration = new ValueTriple(cycle, expirationDate, merchant);
                } else {
                    duration = new ValueTriple(cycle, null, merchant);
                }
                break;
            }
            // Status 210 (0xd2): cycle only, with no date and an empty merchant.
            case 0xd2: {
                BillingCycle cycle = durationParser.parseDuration();
                duration = new ValueTriple(cycle, null, "");
                break;
            }
        }
        return new SafeBrowsingOutcome(statusCode, duration);
    }
}
