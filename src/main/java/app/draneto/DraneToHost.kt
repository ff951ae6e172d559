package app.draneto

import com.att.mobilesecurity.ui.network.wifi_security.vpn_disconnect.DraneToActivity

class DraneToHost(view: DraneToActivity) {
    /**
     * Exposes the activity only through its MonitorConfig type, the one MonitorImpl takes.
     */
    val view: MonitorConfig = view
}
