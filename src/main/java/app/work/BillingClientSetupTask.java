package app.work;

import android.content.Context;

import billing.BillingPurchaseListener;
import standin.billing.PlayBillingStandIn;

/**
 * Sets up the listener's billing client, on the main thread where the listener posts it: the
 * client reports purchase updates to the listener.
 */
public final class BillingClientSetupTask implements Runnable {
    private final BillingPurchaseListener listener;
    private final Context context;

    public BillingClientSetupTask(BillingPurchaseListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        listener.setBillingClient(PlayBillingStandIn.newClient(context, listener));
    }
}
