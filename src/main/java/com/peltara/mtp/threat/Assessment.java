package com.peltara.mtp.threat;

import com.squareup.wire.ProtoEnum;

/**
 * Wire enum whose numbers are the protobuf field values and go out on the wire. Existing numbers
 * must never change or be reused. New values go after 47, and 0 is never used. The declaration
 * order matches the numbers, but ordinal() is one lower, so always use getValue().
 */
public enum Assessment implements ProtoEnum {

  /** Root enabler. */
  ROOT_ENABLER(1),

  /** Riskware. */
  RISKWARE(2),

  /** Adware. */
  ADWARE(3),

  /** Chargeware. */
  CHARGEWARE(4),

  /** Data leak. */
  DATA_LEAK(5),

  /** Trojan. */
  TROJAN(6),

  /** Worm. */
  WORM(7),

  /** Virus. */
  VIRUS(8),

  /** Exploit. */
  EXPLOIT(9),

  /** Backdoor. */
  BACKDOOR(10),

  /** Bot. */
  BOT(11),

  /** App dropper. */
  APP_DROPPER(12),

  /** Click fraud. */
  CLICK_FRAUD(13),

  /** Spam. */
  SPAM(14),

  /** Spyware. */
  SPYWARE(15),

  /** Surveillanceware. */
  SURVEILLANCEWARE(16),

  /** Vulnerability. */
  VULNERABILITY(17),

  /** Unknown. */
  UNKNOWN(18),

  /** Root or jailbreak. */
  ROOT_JAILBREAK(19),

  /** Connectivity. */
  CONNECTIVITY(20),

  /** Toll fraud. */
  TOLL_FRAUD(21),

  /** Sideloaded app. */
  SIDELOADED_APP(22),

  /** Active MITM. */
  ACTIVE_MITM(23),

  /** Blacklisted app. */
  BLACKLISTED_APP(24),

  /** Rogue Wi-Fi. */
  ROGUE_WIFI(25),

  /** Application was not signed by App Store. */
  NON_APP_STORE_SIGNER(26),

  /** Access control violation policy. */
  ACCESS_CONTROL_VIOLATION(27),

  /** Phone not locked. */
  NO_DEVICE_LOCK(28),

  /** Out of date OS. */
  OUT_OF_DATE_OS(29),

  /** Out of date ASPL. */
  OUT_OF_DATE_ASPL(30),

  /** VPN not enabled. */
  VPN_NOT_ENABLED(31),

  /** PCP Disabled. */
  PCP_DISABLED(32),

  /** Unencrypted Data. */
  UNENCRYPTED(33),

  /** Developer Mode Enabled. */
  DEVELOPER_MODE_ENABLED(34),

  /** USB Debugging Enabled. */
  USB_DEBUGGING_ENABLED(35),

  /** Unknown sources - sideloading - Enabled. */
  UNKNOWN_SOURCES_ENABLED(36),

  /** Agent outdated. */
  AGENT_OUTDATED(37),

  /** Malicious content. */
  MALICIOUS_CONTENT(38),

  /** Offensive content. */
  OFFENSIVE_CONTENT(39),

  /** Phishing content. */
  PHISHING_CONTENT(40),

  /** Blacklisted content. */
  BLACKLISTED_CONTENT(41),

  /** Gateway address change. */
  GATEWAY_ADDRESS_CHANGE(42),

  /** Port scan. */
  PORT_SCAN(43),

  /** Secure DNS not enabled. */
  SECURE_DNS_NOT_ENABLED(44),

  /** Storage permission not accepted. */
  STORAGE_PERMISSION_NOT_ACCEPTED(45),

  /** Notification permission not accepted. */
  NOTIFICATION_PERMISSION_NOT_ACCEPTED(46),

  /** PCP Paused. */
  PCP_PAUSED(47);

  private final int value;

  Assessment(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    // Returns the wire number, for example 23 for ACTIVE_MITM.
    return value;
  }
}
