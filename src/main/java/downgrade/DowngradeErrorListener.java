/*
 * Callback interface with one method that receives a DowngradeSubscriptionException.
 */
package downgrade;

import com.att.mobilesecurity.ui.settings.downgrade_subscription.DowngradeSubscriptionException;

public interface DowngradeErrorListener {
    void onDowngradeError(DowngradeSubscriptionException exception);
}
