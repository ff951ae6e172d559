/*
 * Single-method contract that turns a DowngradeSubscriptionException into a DowngradeAccountError.
 */
package app.downgrade;

import com.att.mobilesecurity.ui.settings.downgrade_subscription.DowngradeSubscriptionException;

public interface DowngradeErrorMapper {
    DowngradeAccountError mapError(DowngradeSubscriptionException throwable);
}
