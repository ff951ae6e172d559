/*
 * Holds one policy rule's configuration as an immutable Wire protobuf message: two repeated fields
 * list the device platforms and the actions, and thirteen singular message fields tagged ONE_OF
 * carry the rule-specific settings. Instances come from the public constructor or from Builder,
 * whose oneof setters each clear the other twelve so that a built message holds at most one of
 * them. equals compares all fifteen fields in declaration order, and hashCode folds the same
 * fields into a value cached on the instance.
 */
package policy.rules;

import static com.squareup.wire.Message.Label.ONE_OF;
import static com.squareup.wire.Message.Label.REPEATED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import common.Device;

import java.util.Collections;
import java.util.List;

import policy.actions.Action;

/**
 * Configuration for a policy rule.
 * Specifies the platforms the rule applies to, the set of actions
 * to take if the rule is violated, and one rule-specific configuration.
 */
@SuppressWarnings("hiding")
public final class RuleConfig extends Message {

  /**
   * Fixed serialization version for the Serializable Wire Message base, so serialized instances
   * keep the same stream version across builds of this class.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Both defaults are empty lists from Collections.emptyList, which reject modification, so
   * sharing them between callers cannot leak changes from one to another.
   */
  public static final List<Device.Platform> DEFAULT_PLATFORMS = Collections.emptyList();
  public static final List<Action> DEFAULT_ACTIONS = Collections.emptyList();

  /**
   * The device platforms the rule applies to
   */
  @ProtoField(tag = 1000, type = Datatype.ENUM, label = REPEATED, enumType = Device.Platform.class)
  public final List<Device.Platform> platforms;

  /**
   * The list of actions to take if the rule is violated
   */
  @ProtoField(tag = 1001, label = REPEATED, messageType = Action.class)
  public final List<Action> actions;

  /**
   * Tags 1 through 13 form the ONE_OF group for the rule-specific settings, apart from the
   * repeated tags 1000 and 1001 above; a reader should expect at most one of these thirteen fields
   * to be non-null.
   */
  @ProtoField(tag = 1, label = ONE_OF)
  public final OutOfDateOSConfig out_of_date_os_config;

  @ProtoField(tag = 2, label = ONE_OF)
  public final LatestOSConfig latest_os_config;

  @ProtoField(tag = 3, label = ONE_OF)
  public final LatestAgentConfig latest_agent_config;

  @ProtoField(tag = 4, label = ONE_OF)
  public final AssessmentClassificationResponseConfig assessment_classification_response_config;

  @ProtoField(tag = 5, label = ONE_OF)
  public final ClassificationAndIdResponseConfig classification_and_id_response_config;

  @ProtoField(tag = 6, label = ONE_OF)
  public final EventClassificationResponseConfig event_classification_response_config;

  @ProtoField(tag = 7, label = ONE_OF)
  public final ThreatClassesResponseConfig threat_classes_response_config;

  @ProtoField(tag = 8, label = ONE_OF)
  public final OffensiveContentConfig offensive_content_config;

  @ProtoField(tag = 9, label = ONE_OF)
  public final SideloadedAppConfig sideloaded_app_config;

  @ProtoField(tag = 10, label = ONE_OF)
  public final ArpSpoofConfig arp_spoof_config;

  @ProtoField(tag = 11, label = ONE_OF)
  public final AppCompliance app_compliance_config;

  @ProtoField(tag = 12, label = ONE_OF)
  public final CertificateAllowListConfig certificate_allow_list_config;

  @ProtoField(tag = 13, label = ONE_OF)
  public final AppSignerIdentityConfig app_signer_identity_config;

  /**
   * Assigns all fifteen fields as given and does not clear the other oneof fields, so passing more
   * than one non-null setting here yields a message with several set; only the Builder setters
   * keep the one-setting rule.
   */
  public RuleConfig(List<Device.Platform> platforms, List<Action> actions, OutOfDateOSConfig out_of_date_os_config, LatestOSConfig latest_os_config, LatestAgentConfig latest_agent_config, AssessmentClassificationResponseConfig assessment_classification_response_config, ClassificationAndIdResponseConfig classification_and_id_response_config, EventClassificationResponseConfig event_classification_response_config, ThreatClassesResponseConfig threat_classes_response_config, OffensiveContentConfig offensive_content_config, SideloadedAppConfig sideloaded_app_config, ArpSpoofConfig arp_spoof_config, AppCompliance app_compliance_config, CertificateAllowListConfig certificate_allow_list_config, AppSignerIdentityConfig app_signer_identity_config) {
    // Both repeated fields go through the inherited immutableCopyOf before being stored, while the
    // thirteen oneof values below are stored by reference as passed.
    this.platforms = immutableCopyOf(platforms);
    this.actions = immutableCopyOf(actions);
    this.out_of_date_os_config = out_of_date_os_config;
    this.latest_os_config = latest_os_config;
    this.latest_agent_config = latest_agent_config;
    this.assessment_classification_response_config = assessment_classification_response_config;
    this.classification_and_id_response_config = classification_and_id_response_config;
    this.event_classification_response_config = event_classification_response_config;
    this.threat_classes_response_config = threat_classes_response_config;
    this.offensive_content_config = offensive_content_config;
    this.sideloaded_app_config = sideloaded_app_config;
    this.arp_spoof_config = arp_spoof_config;
    this.app_compliance_config = app_compliance_config;
    this.certificate_allow_list_config = certificate_allow_list_config;
    this.app_signer_identity_config = app_signer_identity_config;
  }

  /**
   * Used only by build(); it routes every Builder field through the public constructor so both
   * paths store lists through immutableCopyOf in the same way.
   */
  private RuleConfig(Builder builder) {
    this(builder.platforms, builder.actions, builder.out_of_date_os_config, builder.latest_os_config, builder.latest_agent_config, builder.assessment_classification_response_config, builder.classification_and_id_response_config, builder.event_classification_response_config, builder.threat_classes_response_config, builder.offensive_content_config, builder.sideloaded_app_config, builder.arp_spoof_config, builder.app_compliance_config, builder.certificate_allow_list_config, builder.app_signer_identity_config);
    // Runs after every field is assigned, handing the builder to the Message base through
    // setBuilder.
    setBuilder(builder);
  }

  /**
   * Two messages are equal only when all fifteen fields match through the inherited two-argument
   * equals helper; the && chain stops at the first field that differs.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    // RuleConfig is final, so this instanceof test accepts exactly RuleConfig instances and
    // rejects every other Message type, including null.
    if (!(other instanceof RuleConfig)) return false;
    RuleConfig o = (RuleConfig) other;
    return equals(platforms, o.platforms)
      && equals(actions, o.actions)
      && equals(out_of_date_os_config, o.out_of_date_os_config)
      && equals(latest_os_config, o.latest_os_config)
      && equals(latest_agent_config, o.latest_agent_config)
      && equals(assessment_classification_response_config, o.assessment_classification_response_config)
      && equals(classification_and_id_response_config, o.classification_and_id_response_config)
      && equals(event_classification_response_config, o.event_classification_response_config)
      && equals(threat_classes_response_config, o.threat_classes_response_config)
      && equals(offensive_content_config, o.offensive_content_config)
      && equals(sideloaded_app_config, o.sideloaded_app_config)
      && equals(arp_spoof_config, o.arp_spoof_config)
      && equals(app_compliance_config, o.app_compliance_config)
      && equals(certificate_allow_list_config, o.certificate_allow_list_config)
      && equals(app_signer_identity_config, o.app_signer_identity_config);
  }

  /**
   * Combines the fifteen fields in declaration order with a multiplier of 37 and stores the result
   * in the inherited hashCode field so later calls skip the work.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the cache as empty, so a message whose combined value happens to be 0 is
    // recomputed on every call; the result is the same each time because all fields are final.
    if (result == 0) {
      // The repeated fields count as 1 when null and the oneof fields as 0. Traced example: empty
      // platforms and actions each hash to 1 by the List contract, giving 1 then 1*37+1 = 38, and
      // a null out_of_date_os_config next gives 38*37 = 1406.
      result = platforms != null ? platforms.hashCode() : 1;
      result = result * 37 + (actions != null ? actions.hashCode() : 1);
      // Each step multiplies the running value by 37, so with thirteen more steps the int
      // overflows and wraps silently; only consistency with equals matters, and equal fields still
      // give equal results.
      result = result * 37 + (out_of_date_os_config != null ? out_of_date_os_config.hashCode() : 0);
      result = result * 37 + (latest_os_config != null ? latest_os_config.hashCode() : 0);
      result = result * 37 + (latest_agent_config != null ? latest_agent_config.hashCode() : 0);
      result = result * 37 + (assessment_classification_response_config != null ? assessment_classification_response_config.hashCode() : 0);
      result = result * 37 + (classification_and_id_response_config != null ? classification_and_id_response_config.hashCode() : 0);
      result = result * 37 + (event_classification_response_config != null ? event_classification_response_config.hashCode() : 0);
      result = result * 37 + (threat_classes_response_config != null ? threat_classes_response_config.hashCode() : 0);
      result = result * 37 + (offensive_content_config != null ? offensive_content_config.hashCode() : 0);
      result = result * 37 + (sideloaded_app_config != null ? sideloaded_app_config.hashCode() : 0);
      result = result * 37 + (arp_spoof_config != null ? arp_spoof_config.hashCode() : 0);
      result = result * 37 + (app_compliance_config != null ? app_compliance_config.hashCode() : 0);
      result = result * 37 + (certificate_allow_list_config != null ? certificate_allow_list_config.hashCode() : 0);
      result = result * 37 + (app_signer_identity_config != null ? app_signer_identity_config.hashCode() : 0);
      // Writes the computed value into the cache only after the whole sum is formed, so a
      // partially computed value is never stored.
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable companion for assembling a RuleConfig: fields are public and set either directly or
   * through the chaining setters, then build() reads them all into a new immutable message.
   */
  public static final class Builder extends com.squareup.wire.Message.Builder<RuleConfig> {

    /**
     * Assigning these public fields directly skips both checkForNulls and the oneof clearing done
     * by the setters below, so several oneof fields can end up set that way.
     */
    public List<Device.Platform> platforms;
    public List<Action> actions;
    public OutOfDateOSConfig out_of_date_os_config;
    public LatestOSConfig latest_os_config;
    public LatestAgentConfig latest_agent_config;
    public AssessmentClassificationResponseConfig assessment_classification_response_config;
    public ClassificationAndIdResponseConfig classification_and_id_response_config;
    public EventClassificationResponseConfig event_classification_response_config;
    public ThreatClassesResponseConfig threat_classes_response_config;
    public OffensiveContentConfig offensive_content_config;
    public SideloadedAppConfig sideloaded_app_config;
    public ArpSpoofConfig arp_spoof_config;
    public AppCompliance app_compliance_config;
    public CertificateAllowListConfig certificate_allow_list_config;
    public AppSignerIdentityConfig app_signer_identity_config;

    public Builder() {
    }

    /**
     * Starts a builder from an existing message, for example to change one setting and rebuild; a
     * null message leaves every field null, the same as the no-argument constructor.
     */
    public Builder(RuleConfig message) {
      super(message);
      if (message == null) return;
      // The two lists go through copyOf, while the thirteen oneof fields are assigned by
      // reference, which is safe here because the messages they hold are immutable.
      this.platforms = copyOf(message.platforms);
      this.actions = copyOf(message.actions);
      this.out_of_date_os_config = message.out_of_date_os_config;
      this.latest_os_config = message.latest_os_config;
      this.latest_agent_config = message.latest_agent_config;
      this.assessment_classification_response_config = message.assessment_classification_response_config;
      this.classification_and_id_response_config = message.classification_and_id_response_config;
      this.event_classification_response_config = message.event_classification_response_config;
      this.threat_classes_response_config = message.threat_classes_response_config;
      this.offensive_content_config = message.offensive_content_config;
      this.sideloaded_app_config = message.sideloaded_app_config;
      this.arp_spoof_config = message.arp_spoof_config;
      this.app_compliance_config = message.app_compliance_config;
      this.certificate_allow_list_config = message.certificate_allow_list_config;
      this.app_signer_identity_config = message.app_signer_identity_config;
    }

    public Builder platforms(List<Device.Platform> platforms) {
      // The list is passed through checkForNulls, the base builder's check on list elements,
      // before being stored and before this builder is returned for chaining.
      this.platforms = checkForNulls(platforms);
      return this;
    }

    public Builder actions(List<Action> actions) {
      this.actions = checkForNulls(actions);
      return this;
    }

    /**
     * Stores this setting and nulls the other twelve oneof fields, so the most recently called
     * oneof setter wins; calling it with null therefore leaves all thirteen fields null.
     */
    public Builder out_of_date_os_config(OutOfDateOSConfig out_of_date_os_config) {
      this.out_of_date_os_config = out_of_date_os_config;
      this.latest_os_config = null;
      this.latest_agent_config = null;
      this.assessment_classification_response_config = null;
      this.classification_and_id_response_config = null;
      this.event_classification_response_config = null;
      this.threat_classes_response_config = null;
      this.offensive_content_config = null;
      this.sideloaded_app_config = null;
      this.arp_spoof_config = null;
      this.app_compliance_config = null;
      this.certificate_allow_list_config = null;
      this.app_signer_identity_config = null;
      return this;
    }

    /**
     * Same clearing rule as the other oneof setters: after latest_os_config(x), only
     * latest_os_config can be non-null among the thirteen.
     */
    public Builder latest_os_config(LatestOSConfig latest_os_config) {
      this.latest_os_config = latest_os_config;
      this.out_of_date_os_config = null;
      this.latest_agent_config = null;
      this.assessment_classification_response_config = null;
      this.classification_and_id_response_config = null;
      this.event_classification_response_config = null;
      this.threat_classes_response_config = null;
      this.offensive_content_config = null;
      this.sideloaded_app_config = null;
      this.arp_spoof_config = null;
      this.app_compliance_config = null;
      this.certificate_allow_list_config = null;
      this.app_signer_identity_config = null;
      return this;
    }

    public Builder latest_agent_config(LatestAgentConfig latest_agent_config) {
      this.latest_agent_config = latest_agent_config;
      this.out_of_date_os_config = null;
      this.latest_os_config = null;
      this.assessment_classification_response_config = null;
      this.classification_and_id_response_config = null;
      this.event_classification_response_config = null;
      this.threat_classes_response_config = null;
      this.offensive_content_config = null;
      this.sideloaded_app_config = null;
      this.arp_spoof_config = null;
      this.app_compliance_config = null;
      this.certificate_allow_list_config = null;
      this.app_signer_identity_config = null;
      return this;
    }

    /**
     * Selecting the assessment classification setting discards any oneof value chosen before,
     * including one copied in by the Builder(RuleConfig) constructor.
     */
    public Builder assessment_classification_response_config(AssessmentClassificationResponseConfig assessment_classification_response_config) {
      this.assessment_classification_response_config = assessment_classification_response_config;
      this.out_of_date_os_config = null;
      this.latest_os_config = null;
      this.latest_agent_config = null;
      this.classification_and_id_response_config = null;
      this.event_classification_response_config = null;
      this.threat_classes_response_config = null;
      this.offensive_content_config = null;
      this.sideloaded_app_config = null;
      this.arp_spoof_config = null;
      this.app_compliance_config = null;
      this.certificate_allow_list_config = null;
      this.app_signer_identity_config = null;
      return this;
    }

    public Builder classification_and_id_response_config(ClassificationAndIdResponseConfig classification_and_id_response_config) {
      this.classification_and_id_response_config = classification_and_id_response_config;
      this.out_of_date_os_config = null;
      this.latest_os_config = null;
      this.latest_agent_config = null;
      this.assessment_classification_response_config = null;
      this.event_classification_response_config = null;
      this.threat_classes_response_config = null;
      this.offensive_content_config = null;
      this.sideloaded_app_config = null;
      this.arp_spoof_config = null;
      this.app_compliance_config = null;
      this.certificate_allow_list_config = null;
      this.app_signer_identity_config = null;
      return this;
    }

    public Builder event_classification_response_config(EventClassificationResponseConfig event_classification_response_config) {
      this.event_classification_response_config = event_classification_response_config;
      this.out_of_date_os_config = null;
      this.latest_os_config = null;
      this.latest_agent_config = null;
      this.assessment_classification_response_config = null;
      this.classification_and_id_response_config = null;
      this.threat_classes_response_config = null;
      this.offensive_content_config = null;
      this.sideloaded_app_config = null;
      this.arp_spoof_config = null;
      this.app_compliance_config = null;
      this.certificate_allow_list_config = null;
      this.app_signer_identity_config = null;
      return this;
    }

    /**
     * Threat classes setting; for example, after
     * threat_classes_response_config(a).offensive_content_config(b), the built message has only
     * offensive_content_config set and this field is null.
     */
    public Builder threat_classes_response_config(ThreatClassesResponseConfig threat_classes_response_config) {
      this.threat_classes_response_config = threat_classes_response_config;
      this.out_of_date_os_config = null;
      this.latest_os_config = null;
      this.latest_agent_config = null;
      this.assessment_classification_response_config = null;
      this.classification_and_id_response_config = null;
      this.event_classification_response_config = null;
      this.offensive_content_config = null;
      this.sideloaded_app_config = null;
      this.arp_spoof_config = null;
      this.app_compliance_config = null;
      this.certificate_allow_list_config = null;
      this.app_signer_identity_config = null;
      return this;
    }

    public Builder offensive_content_config(OffensiveContentConfig offensive_content_config) {
      this.offensive_content_config = offensive_content_config;
      this.out_of_date_os_config = null;
      this.latest_os_config = null;
      this.latest_agent_config = null;
      this.assessment_classification_response_config = null;
      this.classification_and_id_response_config = null;
      this.event_classification_response_config = null;
      this.threat_classes_response_config = null;
      this.sideloaded_app_config = null;
      this.arp_spoof_config = null;
      this.app_compliance_config = null;
      this.certificate_allow_list_config = null;
      this.app_signer_identity_config = null;
      return this;
    }

    /**
     * Sideloaded app setting, itself a message that holds an Android or an iOS variant; setting it
     * clears the other twelve rule settings.
     */
    public Builder sideloaded_app_config(SideloadedAppConfig sideloaded_app_config) {
      this.sideloaded_app_config = sideloaded_app_config;
      this.out_of_date_os_config = null;
      this.latest_os_config = null;
      this.latest_agent_config = null;
      this.assessment_classification_response_config = null;
      this.classification_and_id_response_config = null;
      this.event_classification_response_config = null;
      this.threat_classes_response_config = null;
      this.offensive_content_config = null;
      this.arp_spoof_config = null;
      this.app_compliance_config = null;
      this.certificate_allow_list_config = null;
      this.app_signer_identity_config = null;
      return this;
    }

    public Builder arp_spoof_config(ArpSpoofConfig arp_spoof_config) {
      this.arp_spoof_config = arp_spoof_config;
      this.out_of_date_os_config = null;
      this.latest_os_config = null;
      this.latest_agent_config = null;
      this.assessment_classification_response_config = null;
      this.classification_and_id_response_config = null;
      this.event_classification_response_config = null;
      this.threat_classes_response_config = null;
      this.offensive_content_config = null;
      this.sideloaded_app_config = null;
      this.app_compliance_config = null;
      this.certificate_allow_list_config = null;
      this.app_signer_identity_config = null;
      return this;
    }

    /**
     * The field name ends in _config while its type is AppCompliance; it follows the same clearing
     * rule as every other oneof setter.
     */
    public Builder app_compliance_config(AppCompliance app_compliance_config) {
      this.app_compliance_config = app_compliance_config;
      this.out_of_date_os_config = null;
      this.latest_os_config = null;
      this.latest_agent_config = null;
      this.assessment_classification_response_config = null;
      this.classification_and_id_response_config = null;
      this.event_classification_response_config = null;
      this.threat_classes_response_config = null;
      this.offensive_content_config = null;
      this.sideloaded_app_config = null;
      this.arp_spoof_config = null;
      this.certificate_allow_list_config = null;
      this.app_signer_identity_config = null;
      return this;
    }

    public Builder certificate_allow_list_config(CertificateAllowListConfig certificate_allow_list_config) {
      this.certificate_allow_list_config = certificate_allow_list_config;
      this.out_of_date_os_config = null;
      this.latest_os_config = null;
      this.latest_agent_config = null;
      this.assessment_classification_response_config = null;
      this.classification_and_id_response_config = null;
      this.event_classification_response_config = null;
      this.threat_classes_response_config = null;
      this.offensive_content_config = null;
      this.sideloaded_app_config = null;
      this.arp_spoof_config = null;
      this.app_compliance_config = null;
      this.app_signer_identity_config = null;
      return this;
    }

    /**
     * Last of the thirteen oneof setters; it clears all twelve fields above it, with
     * certificate_allow_list_config as the final one cleared.
     */
    public Builder app_signer_identity_config(AppSignerIdentityConfig app_signer_identity_config) {
      this.app_signer_identity_config = app_signer_identity_config;
      this.out_of_date_os_config = null;
      this.latest_os_config = null;
      this.latest_agent_config = null;
      this.assessment_classification_response_config = null;
      this.classification_and_id_response_config = null;
      this.event_classification_response_config = null;
      this.threat_classes_response_config = null;
      this.offensive_content_config = null;
      this.sideloaded_app_config = null;
      this.arp_spoof_config = null;
      this.app_compliance_config = null;
      this.certificate_allow_list_config = null;
      return this;
    }

    /**
     * Each call returns a new message built from the builder's current fields, so the same builder
     * can be changed and built again without altering messages already built.
     */
    @Override
    public RuleConfig build() {
      return new RuleConfig(this);
    }
  }
}
