package app.dashboard.cardactions

import app.scan6.DeviceScanScreen
import com.att.mobilesecurity.ui.dashboard.pagercards.InsightCardFragment

/**
 * Exposes the given InsightCardFragment as a DeviceScanScreen through its view property.
 */
class InsightCardBinding(view: InsightCardFragment) { val view: DeviceScanScreen = view }
