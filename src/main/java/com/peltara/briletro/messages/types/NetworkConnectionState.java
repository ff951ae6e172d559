/*
 * Wire message for one man-in-the-middle report on a network, assembled through its Builder and
 * frozen by build. The repeated enum fields and the probing results are copied into unmodifiable
 * lists. The NetworkContext is a nested message built beforehand with its own Builder. Trigger,
 * client response and threat states use the enums package, each written as its number. The
 * assessment id, response and policy version tie the threat to the client's assessment, but the
 * code sets no rule between them, so any of them can be left null on its own.
 */
package com.peltara.briletro.messages.types;

import com.peltara.briletro.enums.AnomalousProperties;
import com.peltara.briletro.enums.MiTMThreatState;
import com.peltara.briletro.enums.ProbingTrigger;
import com.peltara.briletro.enums.Response;
import com.peltara.briletro.messages.security.NetworkContext;
import com.peltara.briletro.messages.security.ProbingResult;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * The event reported for a network on which probing found a man-in-the-middle threat: the probing
 * results, what triggered them, the anomalies, the threat's state and GUID, the assessment and the
 * client's response to it, and the network context.
 */
public final class NetworkConnectionState extends Message {

  private static final long serialVersionUID = 0L;

  /** The probing results as the report holds them (not a message of their own here). */
  public final List<ProbingResult> probing_results;

  @ProtoField(tag = 2, type = ENUM)
  public final ProbingTrigger trigger;

  /**
   * One entry per anomalous property; for example, [PROXY_PRESENT, WIFI_SSID] goes out as the
   * values 3 and 7.
   */
  @ProtoField(tag = 3, type = ENUM, label = REPEATED)
  public final List<AnomalousProperties> anomalous_properties;

  /**
   * This field is also repeated, though MiTMThreatState has only ACTIVE, so each entry carries the
   * value 0.
   */
  @ProtoField(tag = 4, type = ENUM, label = REPEATED)
  public final List<MiTMThreatState> threat_state;

  @ProtoField(tag = 5, type = STRING)
  public final String threat_guid;

  @ProtoField(tag = 6, type = INT64)
  public final Long assessment_id;

  /**
   * Response.NO_ASSESSMENT (0) stands for no assessment found; an unset field is null, not that
   * value.
   */
  @ProtoField(tag = 7, type = ENUM)
  public final Response client_response;

  @ProtoField(tag = 8, type = INT64)
  public final Long client_policy_version;

  @ProtoField(tag = 9)
  public final NetworkContext network_context;

  private NetworkConnectionState(Builder builder) {
    // These results are copied like the tagged lists even though the field carries no ProtoField
    // annotation.
    this.probing_results = immutableCopyOf(builder.probing_results);
    this.trigger = builder.trigger;
    this.anomalous_properties = immutableCopyOf(builder.anomalous_properties);
    this.threat_state = immutableCopyOf(builder.threat_state);
    this.threat_guid = builder.threat_guid;
    this.assessment_id = builder.assessment_id;
    this.client_response = builder.client_response;
    this.client_policy_version = builder.client_policy_version;
    this.network_context = builder.network_context;
    setBuilder(builder);
  }

  public static final class Builder extends Message.Builder<NetworkConnectionState> {

    public List<ProbingResult> probing_results;
    public ProbingTrigger trigger;
    public List<AnomalousProperties> anomalous_properties;
    public List<MiTMThreatState> threat_state;
    public String threat_guid;
    public Long assessment_id;
    public Response client_response;
    public Long client_policy_version;
    public NetworkContext network_context;

    public Builder probing_results(List<ProbingResult> probing_results) {
      // checkForNulls throws a NullPointerException when any element is null, so a list with a
      // null probing result fails here rather than at build; the other two list setters share this
      // check.
      this.probing_results = checkForNulls(probing_results);
      return this;
    }

    public Builder trigger(ProbingTrigger trigger) {
      this.trigger = trigger;
      return this;
    }

    public Builder anomalous_properties(List<AnomalousProperties> anomalous_properties) {
      this.anomalous_properties = checkForNulls(anomalous_properties);
      return this;
    }

    public Builder threat_state(List<MiTMThreatState> threat_state) {
      this.threat_state = checkForNulls(threat_state);
      return this;
    }

    public Builder threat_guid(String threat_guid) {
      this.threat_guid = threat_guid;
      return this;
    }

    public Builder assessment_id(Long assessment_id) {
      this.assessment_id = assessment_id;
      return this;
    }

    public Builder client_response(Response client_response) {
      this.client_response = client_response;
      return this;
    }

    public Builder client_policy_version(Long client_policy_version) {
      this.client_policy_version = client_policy_version;
      return this;
    }

    public Builder network_context(NetworkContext network_context) {
      this.network_context = network_context;
      return this;
    }

    @Override
    public NetworkConnectionState build() {
      // No field is required, and build never fails because one is left unset.
      return new NetworkConnectionState(this);
    }
  }
}
