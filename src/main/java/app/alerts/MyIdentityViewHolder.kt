/*
 * Pairs a status receiver view with optional resources.
 */
package app.alerts

import android.content.res.Resources
import app.dashboard.segment.StatusReceiver

internal class MyIdentityViewHolder(val view: StatusReceiver, resources: Resources?)
