/*
 * Builds and sends the cashier REST calls for billing. Each of the four BillingRepository methods
 * wraps a task object in an RxJava Observable, and the request runs only when that Observable is
 * subscribed. The tasks call back into this class (fetchPaymentPlans, updateAccountWithPurchase,
 * addDeviceParams) or into CashierClientBase.redeemBulkLicense. All of them send through the one
 * CashierRestClient, which refuses to send offline and turns replies other than 200 or 304 into
 * CashierClientResponseException. fetchPaymentPlans turns the /payment_plans reply into
 * BillingHistoryEntry records, pairing each yearly plan with the monthly name and price read
 * before it.
 */
package app.cashier;

import android.text.TextUtils;

import app.animation.AppUtils;
import app.device2.DeviceInfo;
import app.device2.PackageHelper;
import app.logging5.PaymentPlanResult;
import app.telephony.CarrierInfo;
import account2.AccountSettingsProvider;
import billing2.BillingHistory;
import billing2.BillingHistoryEntry;
import billing2.BillingHistoryResponse;
import billing2.BillingRepository;
import billing2.PaymentPlanDiscount;
import billing2.SafeBrowsingOutcome;

import com.peltara.plugin.billing.cashier.CashierClientResponseException;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class CashierClient extends CashierClientBase implements BillingRepository
{
    public static final Logger logger = LoggerFactory.getLogger(CashierClient.class.getName());

    public final CashierRestClient restClient;
    /**
     * Held so FetchBillingsTask can check it for null before parsing billings; nothing else here
     * reads it.
     */
    public final Placeholder marker;
    public final AccountSettingsProvider settings;
    public final DeviceInfo deviceInfo;
    /**
     * Source of the country_code that addDeviceParams sends; fetchPaymentPlans takes its country
     * code from the caller instead.
     */
    public final CarrierInfo countryResolver;

    public CashierClient(CashierRestClient restClient, Placeholder placeholder, AccountSettingsProvider settings, DeviceInfo deviceInfo, CarrierInfo countryResolver)
    {
        // The same rest client goes to the base class, so redeemBulkLicense sends through the same
        // object as the methods here.
        super(restClient);
        this.restClient = restClient;
        this.marker = placeholder;
        this.settings = settings;
        this.deviceInfo = deviceInfo;
        this.countryResolver = countryResolver;
    }

    /**
     * fromCallable runs FetchBillingsTask on each subscription; jobTag becomes the billing count,
     * and a value of 0 or less sends no count.
     */
    @Override
    public final Observable<List<BillingHistory>> getHistory(int jobTag)
    {
        return Observable.fromCallable(new FetchBillingsTask(this, jobTag));
    }

    /**
     * defer calls UpdateAccountTask.call() at subscription time, so the PUT to /accounts is sent
     * once per subscriber and not when this method is invoked.
     */
    @Override
    public final Observable<Integer> getBillingStatus(String signedData, String signature, String plan)
    {
        return Observable.defer(new UpdateAccountTask(this, signedData, signature, plan));
    }

    /**
     * Subscribing redeems code as a bulk license through RedeemBulkLicenseTask, which adds device
     * fields and calls redeemBulkLicense.
     */
    @Override
    public final Observable<SafeBrowsingOutcome> checkSafeBrowsing(String code)
    {
        return Observable.defer(new RedeemBulkLicenseTask(this, code));
    }

    /**
     * The arguments go to GetPaymentPlansTask in swapped order and the task swaps them back, so
     * billingType and countryCode reach fetchPaymentPlans under their own names; tiers is always
     * "all".
     */
    @Override
    public final Observable submitBilling(String countryCode, String billingType)
    {
        return Observable.defer(new GetPaymentPlansTask(this, billingType, countryCode));
    }

    /**
     * Sends GET /payment_plans and builds one BillingHistoryEntry per plan, in reply order. Throws
     * CashierClientResponseException on a bad status, unparsable JSON, a period other than month
     * or year, or an entry whose isValid() is false. deviceOs is sent as the tiers parameter, and
     * only when non-empty.
     */
    public final PaymentPlanResult fetchPaymentPlans(String billingType, String countryCode, String deviceOs) throws CashierClientResponseException
    {
        HashMap params = AppUtils.mapOfPairs(
                "country_code", countryCode,
                "billing_type", billingType);
        // device_os is fixed; the deviceOs argument goes into tiers below.
        params.put("device_os", "Android");
        DeviceInfo deviceInfo = this.deviceInfo;
        String carrierName = deviceInfo.getCarrierName();
        // Carrier values Unknown and NOSIM, matched ignoring case, are left out, so the request
        // then has no carrier key.
        if(!carrierName.equalsIgnoreCase("Unknown") && !carrierName.equalsIgnoreCase("NOSIM")) {
            params.put("carrier", carrierName);
        }

        PackageHelper packageHelper = deviceInfo.packageHelper;
        // getClass() throws NullPointerException if the helper is null, even though getVersionCode
        // is static and reads only the context.
        packageHelper.getClass();
        params.put("binary_version", String.valueOf(PackageHelper.getVersionCode(deviceInfo.context)));

        if (!TextUtils.isEmpty(deviceOs)) {
            params.put("tiers", deviceOs);
        }

        int statusCode;
        LookoutRestResponse restResponse;
        JSONObject jsonResponse;
        CashierRestClient client = restClient;
        // 45000 ms timeout; sendRequest throws before sending anything if the network is down.
        restResponse = client.sendRequest("/payment_plans", params, HttpMethod.GET, 45000);
        statusCode = restResponse.httpStatusCode;
        logger.info("getBillingPaymentPlan response {}", restResponse);
        client.getClass();
        // Only 200 and 304 pass; any other status throws, so the statusCode in the returned result
        // is one of those two.
        jsonResponse = CashierRestClient.parseResponse(restResponse, statusCode, "/payment_plans");
        byte by2 = 1;
        PaymentPlanParser parser = new PaymentPlanParser(jsonResponse);

        BillingHistoryResponse responseObject;
        JSONObject response = parser.response;
        try {
            JSONArray paymentPlansArray = response.getJSONArray("payment_plans");
            // Both keys are required; if either is missing, the outer catch throws with the
            // payment_plans message.
            String preferredBillingType = response.getString("preferred_billing_type");
            responseObject = new BillingHistoryResponse();
            responseObject.records = new ArrayList<>();
            int index2 = 0;
            // Values of the monthly and yearly plans are carried over between entries
            String previousMonthlyName = null;
            String yearlyName = null;
            String monthlySku = null;
            String yearlySku = null;
            String previousMonthlyPrice = null;
            String yearlyPrice = null;
            String monthlyFormattedPrice = null;
            String yearlyFormattedPrice = null;
            PaymentPlanDiscount yearlyDiscount = null;
            PaymentPlanDiscount monthlyDiscount = null;
            // Example: [month "Basic" 2.99, year "Basic Annual" 29.99] first gives an entry with
            // the monthly fields and null yearly ones. It then gives a second entry whose name and
            // price are still "Basic"/2.99 and whose yearly fields are "Basic Annual"/29.99, with
            // the monthly sku, formatted price and discount carried over from the first.
            while (index2 < paymentPlansArray.length()) {
                try {
                    JSONObject jsonObject = paymentPlansArray.getJSONObject(index2);
                    String name = jsonObject.getString("name");
                    String price = jsonObject.getString("price");
                    String formattedPrice = jsonObject.getString("formatted_price");
                    String sku = jsonObject.getString("sku");
                    String period = jsonObject.getString("period_name");
                    String billingCountry = jsonObject.getString("country_code");
                    String tier = jsonObject.getString("tier");
                    String monthlyEquivalentYearly;
                    // A monthly plan keeps its own name and price and sets the monthly sku,
                    // formatted price and discount for this and later entries; yearly values from
                    // an earlier yearly entry still go into its record.
                    if (period.equals("month")) {
                        monthlyDiscount = parser.parseDiscount(jsonObject);
                        monthlyFormattedPrice = formattedPrice;
                        monthlySku = sku;
                        // Only yearly entries carry a monthly-equivalent price.
                        monthlyEquivalentYearly = null;
                    } else {
                        if (!period.equals("year")) {
                            throw new CashierClientResponseException("Invalid period name in payment plan: periodName: "
                                    + period);
                        }
                        monthlyEquivalentYearly = jsonObject.getString("formatted_monthly_equivalent_price");
                        yearlyDiscount = parser.parseDiscount(jsonObject);
                        yearlyName = name;
                        yearlyPrice = price;
                        // The yearly entry takes the name and price left by the previous entry, so
                        // a yearly plan listed first gets null for both.
                        price = previousMonthlyPrice;
                        yearlyFormattedPrice = formattedPrice;
                        yearlySku = sku;
                        name = previousMonthlyName;
                    }
                    // The yearly name, sku and price come first and the current name and price
                    // second; period tells which plan this record was read from.
                    BillingHistoryEntry entry = new BillingHistoryEntry(yearlyName, name, yearlySku, monthlySku,
                            yearlyPrice, price, billingCountry, preferredBillingType, period, yearlyFormattedPrice,
                            monthlyFormattedPrice, monthlyEquivalentYearly, tier, monthlyDiscount, yearlyDiscount);
                    // Each entry is checked on its own, and one bad entry fails the whole call,
                    // with entry.details in the message.
                    if (!entry.isValid()) {
                        throw new CashierClientResponseException("Invalid or missing parameters: " + entry.details);
                    }
                    responseObject.records.add(entry);
                    ++index2;
                    // Saved after the add, so the next yearly entry reuses this record's name and
                    // price; after a yearly entry these are the same values it borrowed.
                    previousMonthlyName = name;
                    previousMonthlyPrice = price;
                }
                catch (JSONException jSONException) {
                    // A missing key or a non-object element inside one plan lands here.
                    throw new CashierClientResponseException("error parsing JSON - could not parse the payment_plan array", jSONException);
                }
            }
        }
        catch (JSONException jSONException) {
            throw new CashierClientResponseException("error parsing JSON - could not find or parse the entry 'payment_plans'", jSONException);
        }
        if (by2 == 1) {
            return new PaymentPlanResult(statusCode, responseObject);
        }
        StringBuilder sb2 = new StringBuilder();
        if ((by2 & 1) == 0) {
            sb2.append(" status");
        }
        throw new IllegalStateException("Missing required properties:" + sb2);
    }

    /**
     * Adds the device fields used by the /accounts PUTs: a fixed device_os, country_code from the
     * network country ISO via countryResolver, carrier unless it is Unknown or NOSIM, and the app
     * version code as binary_version. Keys already in map with these names are overwritten.
     */
    public final void addDeviceParams(final HashMap map) {
        map.put("device_os", "Android");
        CarrierInfo carrierInfo = this.countryResolver;
        map.put("country_code", carrierInfo.getOperatorName(carrierInfo.getNetworkCountryIso()));
        final DeviceInfo deviceInfo = this.deviceInfo;
        final String carrierName = deviceInfo.getCarrierName();
        if (!carrierName.equalsIgnoreCase("Unknown") && !carrierName.equalsIgnoreCase("NOSIM")) {
            map.put("carrier", carrierName);
        }
        deviceInfo.packageHelper.getClass();
        map.put("binary_version", String.valueOf(PackageHelper.getVersionCode(deviceInfo.context)));
    }

    /**
     * Sends the purchase as PUT /accounts with state pro and a nested payment object, and returns
     * the reply's status field as an Integer. A missing status or error_msg, or a status that is
     * not a decimal integer, throws CashierClientResponseException.
     */
    public final Integer updateAccountWithPurchase(final String signedData, final String signature, final String billingPlan) throws CashierClientResponseException {
        final HashMap inApp = new HashMap<>();
        final HashMap settings = new HashMap<String, String>();
        final StringBuilder sb = new StringBuilder();
        // signedData and signature are placed unchanged inside single-quoted attributes of a
        // billing element.
        sb.append("<billing market='android' signed_data='");
        sb.append(signedData);
        sb.append("' ");
        sb.append("signature='" + signature + "'");
        sb.append("/>");
        // The escaped string is unescaped again by sendRequest, which applies unescapeJava to the
        // whole serialized PUT body.
        final String escape = StringEscapeUtils.escapeJava(sb.toString());
        settings.put("billing_type", "in_app");
        settings.put("plan", billingPlan);
        settings.put("source", "GoogleIAB");
        settings.put("payment", escape);
        final JSONObject jsonObject = new JSONObject(settings);
        inApp.put("state", "pro");
        inApp.put("payment", jsonObject);
        // Device fields are added after state and payment; addDeviceParams writes only other keys,
        // so neither is replaced.
        this.addDeviceParams(inApp);
        final CashierRestClient restClient2 = this.restClient;
        final LookoutRestResponse sendRequest = restClient2.sendRequest("/accounts", inApp, HttpMethod.PUT, 45000);
        final int statusCode = sendRequest.httpStatusCode;
        restClient2.getClass();
        final JSONObject parseResponse = CashierRestClient.parseResponse(sendRequest, statusCode, "/accounts");
        final Logger parserLogger = LoggerFactory.getLogger(PaymentPlanParser.class.getName());
        int n = 0;
        try {
            // status arrives as a string, so "7" gives 7; error_msg is read only so that a reply
            // without it throws.
            n = Integer.valueOf(parseResponse.getString("status"));
            parseResponse.getString("error_msg");
            parserLogger.getClass();
            return n;
        }
        catch (JSONException ex) {
            throw new CashierClientResponseException("error parsing response response JSON - could not find the field", ex);
        }
        catch (NumberFormatException ex) {
            throw new CashierClientResponseException("error parsing statusCode '" + n + "'", ex);
        }
    }
}
