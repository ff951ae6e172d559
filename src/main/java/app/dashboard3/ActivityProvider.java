/*
 * Supplies the dashboard activity kept in a shared holder.
 */
package app.dashboard3;

import app.finances.SharedUtils;

import com.att.mobilesecurity.ui.dashboard.DashboardActivity;

/**
 * Provider for DashboardActivity
 */
public final class ActivityProvider implements app.info.Provider {
	public final DashboardActivityHolder holder;

	public ActivityProvider(DashboardActivityHolder holder) {
		this.holder = holder;
	}

	/**
	 * Provides DashboardActivity
	 */
	@Override
	public Object get() {
		// The holder field is read on every get call, so the result is whatever activity the
		// holder has at that moment.
		final DashboardActivity provided = this.holder.activity;
		SharedUtils.checkProvidesNotNull(provided);
		return provided;
	}
}
