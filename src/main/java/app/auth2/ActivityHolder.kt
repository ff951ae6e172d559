/*
 * Wraps one AutoAuthenticationActivity reference in a holder object whose property cannot be
 * reassigned.
 */
package app.auth2

import com.att.mobilesecurity.ui.authentication.auto.AutoAuthenticationActivity

class ActivityHolder(val activity: AutoAuthenticationActivity)
