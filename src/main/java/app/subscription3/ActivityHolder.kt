/*
 * Wraps one ChangeSubscriptionActivity in the @JvmField field activity.
 */
package app.subscription3

import com.att.mobilesecurity.ui.settings.change_subscription.ChangeSubscriptionActivity

class ActivityHolder(@JvmField val activity: ChangeSubscriptionActivity)
