package policy.rules;

import com.squareup.wire.ProtoEnum;

/**
 * A policy rule type
 */
public enum RuleType implements ProtoEnum {

  /**
   * Each number is the value written on the wire, so renaming a constant keeps compatibility but
   * renumbering one does not. Past 17 the numbers jump to separate ranges: 1000s for content,
   * 2000s for network events, 4000s for sideloaded apps, then 5001 and 6000. A new constant must
   * not reuse any existing number. Zero is declared first; in protobuf an enum field with no
   * explicit default takes the first listed value.
   */
  UNKNOWN(0),

  /**
   * The existence of a device lock such as a passcode.
   */
  DEVICE_LOCK(1),

  /**
   * The OS is out of date
   */
  OUT_OF_DATE_OS(2),

  /**
   * The ASPL catalog is out of date
   */
  OUT_OF_DATE_ASPL(3),

  PCP_DISABLED(4),

  /**
   * A VPN that is not enabled.
   */
  VPN_NOT_ENABLED(5),

  /**
   * Whether or not the device is encrypted.
   */
  UNENCRYPTED(6),

  /**
   * Whether the device has developer mode (iOS) or developer options (Android) enabled.
   */
  DEVELOPER_MODE_ENABLED(7),

  /**
   * Whether the device has USB debugging enabled.
   */
  USB_DEBUGGING_ENABLED(8),

  /**
   * Whether the device has the setting for allowing applications
   * from untrusted signing sources enabled.
   */
  UNKNOWN_SOURCES_ENABLED(9),

  /**
   * Whether the agent running on the client device is up to date
   */
  AGENT_OUTDATED(10),

  /**
   * This rule type is used to determine the response to an
   * assessment content classification (such as a jailbreak)
   */
  RESPOND_TO_ASSESSMENT_CLASSIFICATION(11),

  /**
   * This rule type occurs when a device is in violation of its
   * organization's policy.
   */
  RESPOND_TO_COMPLIANCE_VIOLATION(12),

  /**
   * This rule type is used to determine the response to a threat
   * classification of a piece of malware without certainty (there is a notion of certainty when
   * detecting threats).
   */
  RESPOND_TO_CLASSIFICATION_AND_NOT_ID(13),

  /**
   * This rule type is used to determine the response to a threat
   * classification of a piece of malware with a
   * level of certainty (there is a notion of certainty when
   * detecting threats).
   */
  RESPOND_TO_CLASSIFICATION_AND_ID(14),

  /**
   * This rule type is used to determine the response to a threat classes condition.
   */
  RESPOND_TO_THREAT_CLASSES(15),

  /**
   * This rule type is used to determine the response to an event classification.
   */
  RESPOND_TO_EVENT_CLASSIFICATION(16),

  /**
   * This rule type is used to determine the response to an anomalous
   * provisioning profile condition.
   */
  RESPOND_TO_ANOMALOUS_PROVISIONING_PROFILE(17),

  /**
   * Rule for malicious content.
   */
  MALICIOUS_CONTENT(1000),

  /**
   * Offensive content rule type.
   */
  OFFENSIVE_CONTENT(1001),

  /**
   * Rule for phishing content.
   */
  PHISHING_CONTENT(1002),

  /**
   * Rule for blacklisted content.
   */
  BLACKLISTED_CONTENT(1003),

  /**
   * This rule type indicates that a potential malicious event has been
   * observed on the network
   */
  GATEWAY_ADDRESS_CHANGE(2000),

  /**
   * This rule type indicates that a potential malicious event has been
   * observed on the network
   */
  PORT_SCAN(2001),

  /**
   * This rule type indicates that a potential malicious event has been
   * observed on the network
   */
  MITM(2002),

  /**
   * This rule type indicates a sideloaded app exists on the device.
   */
  SIDELOADED_APPLICATION_DETECTION_ONLY(4000),

  /**
   * This rule type indicates a sideloaded app exists on the device.
   */
  SIDELOADED_APP(4001),

  /**
   * Business App Policy Compliance
   */
  APP_COMPLIANCE(5001),

  /**
   * App Signer Identity app policy
   */
  APP_SIGNER_IDENTITY(6000);

  private final int value;

  private RuleType(int value) {
    this.value = value;
  }

  /**
   * The ProtoEnum contract: the constant is encoded by this value, not by its ordinal. Declaration
   * order can change, but the numbers cannot.
   */
  @Override
  public int getValue() {
    return value;
  }
}
