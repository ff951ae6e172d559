package billing;

import com.android.billingclient.api.Purchase;

/**
 * Result of a purchase made with the Billing Client: the response code and the purchase.
 */
public abstract class PurchaseResult2 {
    /**
     * The raw Billing Client response code, paired with the purchase it concerns.
     */
    public abstract int getResponseCode();

    public abstract Purchase getPurchase();

    public PurchaseResult2() {
    }
}
