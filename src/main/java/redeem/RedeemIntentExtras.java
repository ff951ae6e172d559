package redeem;

import android.content.Intent;

import app.premium3.RedemptionResult;

import java.io.Serializable;

/**
 * Reads the redeem type extra of a redeem intent.
 */
public final class RedeemIntentExtras {

    /**
     * Uses the class-typed overload added in API 33, so call this only on API 33 or later.
     */
    public static Serializable getRedeemType(Intent intent) {
        return intent.getSerializableExtra(
            "extra_redeem_type", RedemptionResult.RedemptionMode.class);
    }
}
