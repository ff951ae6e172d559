/*
 * Holds one AuthenticationActivity, exposed as the read-only property activity.
 */
package app.enrollment

import com.att.mobilesecurity.ui.authentication.AuthenticationActivity

class ActivityHolder(val activity: AuthenticationActivity)
