/*
 * Resolves which SKU a registration result names and classifies it against the features state. The
 * constructor takes the sku from the JSON when present and non-empty, and otherwise uses the
 * features state's region. The other methods compare that fixed sku with values they read from the
 * repository on each call.
 */
package premium.provisioning;

import account2.AccountSettings;

import app.features.FeaturesRepository;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class SkuInfo {
    public final String sku;
    public final FeaturesRepository accountInfo;
    public final Logger logger = LoggerFactory.getLogger(SkuInfo.class.getName());

    /*
     * Reads the sku from a JSON registration result, falling back to the default sku.
     */
    public SkuInfo(String jsonRegistrationResponse, FeaturesRepository accountInfo) {
        this.accountInfo = accountInfo;
        JSONObject registrationResponse = null;
        // Null or empty input skips parsing. Malformed JSON is logged at warn level and then
        // handled like empty input.
        if(!StringUtils.isEmpty(jsonRegistrationResponse)) {
            try {
                registrationResponse = new JSONObject(jsonRegistrationResponse);
            } catch (JSONException e) {
                logger.warn("Couldn't parse sku from RegistrationResult: ", e);
            }
        } else {
            registrationResponse = null;
        }

        // optString returns an empty string for a missing key, so an absent sku key also falls
        // back to the region.
        if (registrationResponse != null && !StringUtils.isEmpty(registrationResponse.optString("sku"))) {
            sku = registrationResponse.optString("sku");
        } else {
            sku = accountInfo.getFeaturesState().getRegion();
        }
    }

    public boolean isCurrentSku() {
        String currentSku = this.accountInfo.getFeaturesState().getRegion();
        return sku.equals(currentSku);
    }

    public AccountSettings.AccountType getPremiumState() {
        // Checks the account id first, so a sku equal to both account id and device id yields PRO.
        // A sku matching neither yields INACTIVE.
        AccountSettings.AccountType state;
        String premiumSku = this.accountInfo.getFeaturesState().getAccountId();
        if(this.sku.equals(premiumSku)) {
            state =  AccountSettings.AccountType.PRO;
        } else if (this.sku.equals(this.accountInfo.getFeaturesState().getDeviceId())) {
            state =  AccountSettings.AccountType.FREE;
        } else {
            state = AccountSettings.AccountType.INACTIVE;
        }
        return state;
    }
}
