/*
 * Declares one callback, onError, taking a RemoveSubscriptionException.
 */
package subscription.removal;

import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionException;

public interface RemoveSubscriptionCallback {
    void onError(RemoveSubscriptionException removeSubscriptionException);
}
