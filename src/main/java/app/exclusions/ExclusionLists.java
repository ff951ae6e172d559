/*
 * Holds two fixed, insertion-ordered sets of strings: Android system property names in
 * ignoredSystemProperties and a regular-expression pattern for log paths in
 * ignoredLogPathPatterns. Both are public static LinkedHashSets built once when the class loads.
 * Because the sets are mutable and shared, any code that adds or removes entries changes them for
 * every reader in the process.
 */
package app.exclusions;

import java.util.Arrays;
import java.util.LinkedHashSet;

public final class ExclusionLists {

    /**
     * The set is raw-typed, so the compiler does not check element types, though every entry
     * listed here is a String. Entries keep the order shown, and contains lookups run in constant
     * expected time. The names cover areas such as battery, temperature, radio and signal state,
     * network services, time zone and clock values, and settings version counters.
     */
    public static final LinkedHashSet ignoredSystemProperties = new LinkedHashSet<>(Arrays.asList(new String[]{
            "debug.aps.current_battery",
            "dev.sdhms.lrp",
            "dev.sdhms.lrpset.temperatures",
            "dev.sdhms.pst",
            "dev.ssrm.app.install.standby",
            "dev.ssrm.atc_ap_current",
            "dev.ssrm.atc_ap_power",
            "dev.ssrm.atc_etc_current",
            "dev.ssrm.atc_etc_power",
            "dev.ssrm.dex2oat.affinity",
            "dev.ssrm.live_thumbnail",
            "dev.ssrm.ltb_input",
            "dev.ssrm.ltb_sensor",
            "dev.ssrm.pst",
            "dev.ssrm.pst_set",
            "gsm.nitz.time",
            "gsm.nitz.time-elapsedtime",
            "hw.wifi.dns_stat",
            "hw.wifipro.dns_fail_count",
            "init.svc.bootchecker",
            "init.svc.dhcpcd_wlan0",
            "init.svc.hostapd",
            "init.svc.mdnsd",
            "init.svc.wpa_supplicant",
            "iwc.arg3",
            "net.change",
            "persist.audio.ringermode",
            "persist.nfc.log.index",
            "persist.radio.airplane_mode_on",
            "persist.radio.cdma.msgid",
            "persist.radio.tpmr_sms",
            "persist.sys.bootupvolume",
            "persist.sys.mmp.screen",
            "persist.sys.silent",
            "persist.sys.timezone",
            "ril.backoffstate",
            "ril.callcount",
            "ril.ecclist00",
            "ril.epdg.available",
            "ril.epdg.connecting",
            "ril.hw_modem0.rssi",
            "ril.ims_netid",
            "ril.ims.ecsupport",
            "ril.ims.ltevoicesupport",
            "ril.lte_ps_only",
            "ril.ltenetworktype",
            "ril.nitz.savedattime",
            "ril.pcscfv6.gsm1.0",
            "ril.radio.ctbk_val",
            "ril.radiostate",
            "ril.servicestate",
            "ril.sib16.last.absTime",
            "ril.sib16.last.elapsedtime",
            "ril.sib16.last.systemTime",
            "ril.signal.param",
            "ril.signal.param0",
            "ril.signal.param1",
            "ril.voice.rat",
            "security.ASKS.time_value",
            "service.bioface.authenticating",
            "service.debug.mmp.backlight",
            "service.debug.mmp.colortemp",
            "service.media.vsinfo",
            "sys.dualapp.starting_pkg",
            "sys.locksecured",
            "sys.mot_settings_secure_version",
            "sys.settings_global_version",
            "sys.settings_secure_version",
            "sys.settings_system_version",
            "sys.siop.level",
            "sys.temp.battery.level",
            "sys.temp.battery.status",
            "vendor.gsm.network.type",
            "vendor.ril.nw.signalstrength.lte.2",
            "wlan.p2p.chkintent"
    }));

    /**
     * The single entry is a Java regular expression. The escaped slashes match literal slashes,
     * which Java regex allows without the escapes, and .* matches any suffix. Used as a full-match
     * pattern, it matches a path such as /data/log/a.txt but not /data/logs/a.txt.
     */
    public static final LinkedHashSet ignoredLogPathPatterns = new LinkedHashSet<>(Arrays.asList(new String[]{"\\/data\\/log\\/.*"}));
}
