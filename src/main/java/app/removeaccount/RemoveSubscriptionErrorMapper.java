/*
 * Turns a RemoveSubscriptionException into the RemoveAccountError value returned to the caller.
 */
package app.removeaccount;

import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionException;

public interface RemoveSubscriptionErrorMapper {
    RemoveAccountError map(RemoveSubscriptionException exception);
}
