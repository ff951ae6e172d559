/*
 * Holds the StatusReceiver view for a calls dashboard segment.
 */
package app.activation

import app.dashboard.segment.StatusReceiver

class CallsDashboardViewHolder(val view: StatusReceiver)
