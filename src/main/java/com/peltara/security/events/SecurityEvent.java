/*
 * Models one security event as a Wire protocol-buffer message. Its 25 tagged fields hold 22 kinds
 * of optional firmware, URL, scan, response, detection, remediation, compliance, OS, provisioning
 * and policy sub-events, plus a repeated identity metadata list, an enterprise id string and an
 * actor. Instances are immutable: callers fill the nested Builder through chained setters, or copy
 * an existing event into it, and then build() passes the builder to the private constructor, which
 * forwards every field in tag order to the public constructor. equals compares all 25 fields and
 * hashCode folds them in the same order, caching the result in the field inherited from Message.
 * Any new field has to be added in matching places in both constructors, equals, hashCode, the
 * copying Builder constructor and a setter.
 */
package com.peltara.security.events;

import com.peltara.aaa.events.IdentityMetadata;
import com.peltara.actor.Actor;
import com.peltara.briletro.messages.security.AnomalousProvisioningProfileEvent;
import com.peltara.briletro.messages.security.NormalizedProvisioningProfileEvent;
import com.peltara.briletro.messages.security.OutOfDateOSDetectionEvent;
import com.peltara.briletro.messages.security.OutOfDateOSRemediationEvent;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import detection.FlexiblePolicyDetectionEvent;
import detection.FlexiblePolicyRemediationEvent;

import java.util.Collections;
import java.util.List;

/**
 * Nothing in this class limits how many event fields are non-null at once. No constructor or
 * setter clears the others, so one instance may carry several sub-events, or none at all.
 */
public final class SecurityEvent extends Message {

    /**
     * A pinned serial version stops the JVM from deriving one from the class shape, so adding a
     * field does not by itself make earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Schema default for the string field. The constructors store the given value directly, so an
     * event built without enterprise_id holds null rather than this default.
     */
    public static final String DEFAULT_ENTERPRISE_ID = "";
    /**
     * Immutable empty-list default for the repeated field; code that falls back to it must not try
     * to add elements.
     */
    public static final List<IdentityMetadata> DEFAULT_IDENTITY_METADATA = Collections.emptyList();

    /**
     * Tags 1 to 22 each hold one optional sub-message. The tag number, not the field name or its
     * position, identifies the field on the wire, so existing tags must not be renumbered or
     * reused.
     */
    @ProtoField(tag = 1)
    public final NormalizedFirmwareEvent normalized_firmware_event;

    @ProtoField(tag = 2)
    public final AnomalousFirmwareEvent anomalous_firmware_event;

    @ProtoField(tag = 3)
    public final MaliciousURLEvent malicious_url_event;

    @ProtoField(tag = 4)
    public final ScanEvent scan_event;

    @ProtoField(tag = 5)
    public final ResponseEvent response_event;

    @ProtoField(tag = 6)
    public final DetectionEvent detection_event;

    @ProtoField(tag = 7)
    public final BinaryDetectionEvent binary_detection_event;

    /**
     * Tag 8 is named remediation_event but is typed BinaryRemediationEvent; the builder setter of
     * the same name takes that type too.
     */
    @ProtoField(tag = 8)
    public final BinaryRemediationEvent remediation_event;

    @ProtoField(tag = 9)
    public final AnomalousTLSDetectionEvent anomalous_tls_detection_event;

    @ProtoField(tag = 10)
    public final AnomalousTLSRemediationEvent anomalous_tls_remediation_event;

    @ProtoField(tag = 11)
    public final AppPolicyViolationDetectionEvent app_policy_violation_detection_event;

    @ProtoField(tag = 12)
    public final AppPolicyViolationRemediationEvent app_policy_violation_remediation_event;

    @ProtoField(tag = 13)
    public final ComplianceViolationEvent compliance_violation_event;

    @ProtoField(tag = 14)
    public final ComplianceRemediationEvent compliance_remediation_event;

    @ProtoField(tag = 15)
    public final OutOfDateOSDetectionEvent out_of_date_os_detection_event;

    @ProtoField(tag = 16)
    public final OutOfDateOSRemediationEvent out_of_date_os_remediation_event;

    @ProtoField(tag = 17)
    public final AnomalousProvisioningProfileEvent anomalous_provisioning_profile_event;

    @ProtoField(tag = 18)
    public final NormalizedProvisioningProfileEvent normalized_provisioning_profile_event;

    @ProtoField(tag = 19)
    public final DevicePolicyViolationEvent device_policy_violation_event;

    @ProtoField(tag = 20)
    public final DevicePolicyRemediationEvent device_policy_remediation_event;

    @ProtoField(tag = 21)
    public final FlexiblePolicyDetectionEvent flexible_policy_detection_event;

    @ProtoField(tag = 22)
    public final FlexiblePolicyRemediationEvent flexible_policy_remediation_event;

    /**
     * The element type is given explicitly because the List's generic parameter is erased at
     * runtime, and Wire reads these annotations to encode each element as its own tag-23 entry.
     */
    @ProtoField(tag = 23, messageType = IdentityMetadata.class, label = Message.Label.REPEATED)
    public final List<IdentityMetadata> identity_metadata;

    /**
     * This is the only scalar field, so its wire type is named explicitly as STRING.
     */
    @ProtoField(tag = 24, type = Message.Datatype.STRING)
    public final String enterprise_id;

    @ProtoField(tag = 25)
    public final Actor actor;

    /**
     * Called from Builder.build(). It passes each builder field to the public constructor in tag
     * order.
     */
    private SecurityEvent(Builder builder) {
        this(builder.normalized_firmware_event, builder.anomalous_firmware_event, builder.malicious_url_event, builder.scan_event, builder.response_event, builder.detection_event, builder.binary_detection_event, builder.remediation_event, builder.anomalous_tls_detection_event, builder.anomalous_tls_remediation_event, builder.app_policy_violation_detection_event, builder.app_policy_violation_remediation_event, builder.compliance_violation_event, builder.compliance_remediation_event, builder.out_of_date_os_detection_event, builder.out_of_date_os_remediation_event, builder.anomalous_provisioning_profile_event, builder.normalized_provisioning_profile_event, builder.device_policy_violation_event, builder.device_policy_remediation_event, builder.flexible_policy_detection_event, builder.flexible_policy_remediation_event, builder.identity_metadata, builder.enterprise_id, builder.actor);
        // Runs after the field assignments so that the base Message can take over the state the
        // base Builder keeps apart from these declared fields. Without it, that state would be
        // lost on build.
        setBuilder(builder);
    }

    /**
     * Public so callers can create an event positionally without a Builder. The sub-events,
     * enterprise_id and actor are stored as given, null included, and none of them is checked.
     */
    public SecurityEvent(NormalizedFirmwareEvent normalized_firmware_event, AnomalousFirmwareEvent anomalous_firmware_event, MaliciousURLEvent malicious_url_event, ScanEvent scan_event, ResponseEvent response_event, DetectionEvent detection_event, BinaryDetectionEvent binary_detection_event, BinaryRemediationEvent remediation_event, AnomalousTLSDetectionEvent anomalous_tls_detection_event, AnomalousTLSRemediationEvent anomalous_tls_remediation_event, AppPolicyViolationDetectionEvent app_policy_violation_detection_event, AppPolicyViolationRemediationEvent app_policy_violation_remediation_event, ComplianceViolationEvent compliance_violation_event, ComplianceRemediationEvent compliance_remediation_event, OutOfDateOSDetectionEvent out_of_date_os_detection_event, OutOfDateOSRemediationEvent out_of_date_os_remediation_event, AnomalousProvisioningProfileEvent anomalous_provisioning_profile_event, NormalizedProvisioningProfileEvent normalized_provisioning_profile_event, DevicePolicyViolationEvent device_policy_violation_event, DevicePolicyRemediationEvent device_policy_remediation_event, FlexiblePolicyDetectionEvent flexible_policy_detection_event, FlexiblePolicyRemediationEvent flexible_policy_remediation_event, List<IdentityMetadata> identity_metadata, String enterprise_id, Actor actor) {
        this.normalized_firmware_event = normalized_firmware_event;
        this.anomalous_firmware_event = anomalous_firmware_event;
        this.malicious_url_event = malicious_url_event;
        this.scan_event = scan_event;
        this.response_event = response_event;
        this.detection_event = detection_event;
        this.binary_detection_event = binary_detection_event;
        this.remediation_event = remediation_event;
        this.anomalous_tls_detection_event = anomalous_tls_detection_event;
        this.anomalous_tls_remediation_event = anomalous_tls_remediation_event;
        this.app_policy_violation_detection_event = app_policy_violation_detection_event;
        this.app_policy_violation_remediation_event = app_policy_violation_remediation_event;
        this.compliance_violation_event = compliance_violation_event;
        this.compliance_remediation_event = compliance_remediation_event;
        this.out_of_date_os_detection_event = out_of_date_os_detection_event;
        this.out_of_date_os_remediation_event = out_of_date_os_remediation_event;
        this.anomalous_provisioning_profile_event = anomalous_provisioning_profile_event;
        this.normalized_provisioning_profile_event = normalized_provisioning_profile_event;
        this.device_policy_violation_event = device_policy_violation_event;
        this.device_policy_remediation_event = device_policy_remediation_event;
        this.flexible_policy_detection_event = flexible_policy_detection_event;
        this.flexible_policy_remediation_event = flexible_policy_remediation_event;
        // The list is the only argument passed through Wire's helper instead of being assigned
        // directly. Callers should not expect to modify identity_metadata through this event.
        this.identity_metadata = immutableCopyOf(identity_metadata);
        this.enterprise_id = enterprise_id;
        this.actor = actor;
    }

    @Override
    public boolean equals(Object obj) {
        // A reference check short-cuts the comparison of an event with itself.
        if (obj == this) {
            return true;
        }
        // instanceof also makes null unequal. Because the class is final, no subclass can break
        // the symmetry of equals.
        if (!(obj instanceof SecurityEvent)) {
            return false;
        }
        SecurityEvent o = (SecurityEvent) obj;
        // Each pair is compared with Message's null-aware helper in tag order, and the chain stops
        // at the first mismatch. Two events are equal only when all 25 fields match, so the same
        // sub-events under a different actor or enterprise id give a different event.
        return equals(normalized_firmware_event, o.normalized_firmware_event) && equals(anomalous_firmware_event, o.anomalous_firmware_event) && equals(malicious_url_event, o.malicious_url_event) && equals(scan_event, o.scan_event) && equals(response_event, o.response_event) && equals(detection_event, o.detection_event) && equals(binary_detection_event, o.binary_detection_event) && equals(remediation_event, o.remediation_event) && equals(anomalous_tls_detection_event, o.anomalous_tls_detection_event) && equals(anomalous_tls_remediation_event, o.anomalous_tls_remediation_event) && equals(app_policy_violation_detection_event, o.app_policy_violation_detection_event) && equals(app_policy_violation_remediation_event, o.app_policy_violation_remediation_event) && equals(compliance_violation_event, o.compliance_violation_event) && equals(compliance_remediation_event, o.compliance_remediation_event) && equals(out_of_date_os_detection_event, o.out_of_date_os_detection_event) && equals(out_of_date_os_remediation_event, o.out_of_date_os_remediation_event) && equals(anomalous_provisioning_profile_event, o.anomalous_provisioning_profile_event) && equals(normalized_provisioning_profile_event, o.normalized_provisioning_profile_event) && equals(device_policy_violation_event, o.device_policy_violation_event) && equals(device_policy_remediation_event, o.device_policy_remediation_event) && equals(flexible_policy_detection_event, o.flexible_policy_detection_event) && equals(flexible_policy_remediation_event, o.flexible_policy_remediation_event) && equals(identity_metadata, o.identity_metadata) && equals(enterprise_id, o.enterprise_id) && equals(actor, o.actor);
    }

    @Override
    public int hashCode() {
        // The hash is computed lazily and cached in the hashCode field inherited from Message. A
        // stored 0 means not yet computed, so an event whose fields hash to 0 is recomputed on
        // every call, though it still returns the same value.
        int result = hashCode;
        if (result == 0) {
            // This local shadows the cached field. It seeds the chain with 0 and is reused further
            // down to hold the actor's hash; the cache itself is written only through
            // this.hashCode.
            int hashCode = 0;
            // Each step multiplies the running value by 37 and adds the next field's hash, with a
            // null field counting as 0. Int overflow simply wraps. Field order matters, so
            // swapping two steps changes the result.
            int hashCode2 = (hashCode * 37) + (normalized_firmware_event != null ? normalized_firmware_event.hashCode() : 0);
            int hashCode3 = (hashCode2 * 37) + (anomalous_firmware_event != null ? anomalous_firmware_event.hashCode() : 0);
            int hashCode4 = (hashCode3 * 37) + (malicious_url_event != null ? malicious_url_event.hashCode() : 0);
            int hashCode5 = (hashCode4 * 37) + (scan_event != null ? scan_event.hashCode() : 0);
            int hashCode6 = (hashCode5 * 37) + (response_event != null ? response_event.hashCode() : 0);
            int hashCode7 = (hashCode6 * 37) + (detection_event != null ? detection_event.hashCode() : 0);
            int hashCode8 = (hashCode7 * 37) + (binary_detection_event != null ? binary_detection_event.hashCode() : 0);
            int hashCode9 = (hashCode8 * 37) + (remediation_event != null ? remediation_event.hashCode() : 0);
            int hashCode10 = (hashCode9 * 37) + (anomalous_tls_detection_event != null ? anomalous_tls_detection_event.hashCode() : 0);
            int hashCode11 = (hashCode10 * 37) + (anomalous_tls_remediation_event != null ? anomalous_tls_remediation_event.hashCode() : 0);
            int hashCode12 = (hashCode11 * 37) + (app_policy_violation_detection_event != null ? app_policy_violation_detection_event.hashCode() : 0);
            int hashCode13 = (hashCode12 * 37) + (app_policy_violation_remediation_event != null ? app_policy_violation_remediation_event.hashCode() : 0);
            int hashCode14 = (hashCode13 * 37) + (compliance_violation_event != null ? compliance_violation_event.hashCode() : 0);
            int hashCode15 = (hashCode14 * 37) + (compliance_remediation_event != null ? compliance_remediation_event.hashCode() : 0);
            int hashCode16 = (hashCode15 * 37) + (out_of_date_os_detection_event != null ? out_of_date_os_detection_event.hashCode() : 0);
            int hashCode17 = (hashCode16 * 37) + (out_of_date_os_remediation_event != null ? out_of_date_os_remediation_event.hashCode() : 0);
            int hashCode18 = (hashCode17 * 37) + (anomalous_provisioning_profile_event != null ? anomalous_provisioning_profile_event.hashCode() : 0);
            int hashCode19 = (hashCode18 * 37) + (normalized_provisioning_profile_event != null ? normalized_provisioning_profile_event.hashCode() : 0);
            int hashCode20 = (hashCode19 * 37) + (device_policy_violation_event != null ? device_policy_violation_event.hashCode() : 0);
            int hashCode21 = (hashCode20 * 37) + (device_policy_remediation_event != null ? device_policy_remediation_event.hashCode() : 0);
            int hashCode22 = (hashCode21 * 37) + (flexible_policy_detection_event != null ? flexible_policy_detection_event.hashCode() : 0);
            int hashCode23 = (hashCode22 * 37) + (flexible_policy_remediation_event != null ? flexible_policy_remediation_event.hashCode() : 0);
            // The list alone contributes 1 when null instead of 0. Under the List contract an
            // empty list also hashes to 1, so a null list and an empty one hash alike.
            int hashCode24 = (hashCode23 * 37) + (identity_metadata != null ? identity_metadata.hashCode() : 1);
            int hashCode25 = (hashCode24 * 37) + (enterprise_id != null ? enterprise_id.hashCode() : 0);
            // A null actor leaves the local at its seed of 0, which matches the null-as-0 rule of
            // the other fields.
            if (actor != null) {
                hashCode = actor.hashCode();
            }
            // Worked example: every sub-event is null, identity_metadata is an empty list,
            // enterprise_id hashes to h and there is no actor. Every step before the list yields
            // 0, the list step gives 0*37+1 = 1, the enterprise step gives 1*37+h = 37+h, and the
            // actor adds 0, so the result is (37+h)*37 = 1369+37h.
            result = (hashCode25 * 37) + hashCode;
            // Caches the result so later calls skip the fold. The field references are final, so
            // the cached value stays matched to them for the event's lifetime.
            this.hashCode = result;
        }
        return result;
    }

    /**
     * The mutable counterpart of the event. Its public fields can be assigned directly or through
     * the chained setters. They are declared alphabetically rather than in tag order, so their
     * order here carries no meaning.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<SecurityEvent> {
        public AnomalousFirmwareEvent anomalous_firmware_event;
        public AnomalousProvisioningProfileEvent anomalous_provisioning_profile_event;
        public AnomalousTLSDetectionEvent anomalous_tls_detection_event;
        public AnomalousTLSRemediationEvent anomalous_tls_remediation_event;
        public AppPolicyViolationDetectionEvent app_policy_violation_detection_event;
        public AppPolicyViolationRemediationEvent app_policy_violation_remediation_event;
        public BinaryDetectionEvent binary_detection_event;
        public Actor actor;
        public ComplianceRemediationEvent compliance_remediation_event;
        public ComplianceViolationEvent compliance_violation_event;
        public DetectionEvent detection_event;
        public DevicePolicyRemediationEvent device_policy_remediation_event;
        public DevicePolicyViolationEvent device_policy_violation_event;
        public String enterprise_id;
        public FlexiblePolicyDetectionEvent flexible_policy_detection_event;
        public FlexiblePolicyRemediationEvent flexible_policy_remediation_event;
        public List<IdentityMetadata> identity_metadata;
        public MaliciousURLEvent malicious_url_event;
        public NormalizedFirmwareEvent normalized_firmware_event;
        public NormalizedProvisioningProfileEvent normalized_provisioning_profile_event;
        public OutOfDateOSDetectionEvent out_of_date_os_detection_event;
        public OutOfDateOSRemediationEvent out_of_date_os_remediation_event;
        public BinaryRemediationEvent remediation_event;
        public ResponseEvent response_event;
        public ScanEvent scan_event;

        /**
         * Starts with every field null.
         */
        public Builder() {
        }

        /**
         * Loads every field of an existing event, so a caller can change a few of them and build a
         * new event. A null message leaves the same all-null state as the no-argument constructor.
         */
        public Builder(SecurityEvent message) {
            // The base Builder first takes its own state from the message. build later hands that
            // state back through setBuilder.
            super(message);
            if (message != null) {
                this.normalized_firmware_event = message.normalized_firmware_event;
                this.anomalous_firmware_event = message.anomalous_firmware_event;
                this.malicious_url_event = message.malicious_url_event;
                this.scan_event = message.scan_event;
                this.response_event = message.response_event;
                this.detection_event = message.detection_event;
                this.binary_detection_event = message.binary_detection_event;
                this.remediation_event = message.remediation_event;
                this.anomalous_tls_detection_event = message.anomalous_tls_detection_event;
                this.anomalous_tls_remediation_event = message.anomalous_tls_remediation_event;
                this.app_policy_violation_detection_event = message.app_policy_violation_detection_event;
                this.app_policy_violation_remediation_event = message.app_policy_violation_remediation_event;
                this.compliance_violation_event = message.compliance_violation_event;
                this.compliance_remediation_event = message.compliance_remediation_event;
                this.out_of_date_os_detection_event = message.out_of_date_os_detection_event;
                this.out_of_date_os_remediation_event = message.out_of_date_os_remediation_event;
                this.anomalous_provisioning_profile_event = message.anomalous_provisioning_profile_event;
                this.normalized_provisioning_profile_event = message.normalized_provisioning_profile_event;
                this.device_policy_violation_event = message.device_policy_violation_event;
                this.device_policy_remediation_event = message.device_policy_remediation_event;
                this.flexible_policy_detection_event = message.flexible_policy_detection_event;
                this.flexible_policy_remediation_event = message.flexible_policy_remediation_event;
                // The list goes through Message.copyOf instead of being assigned by reference like
                // the other fields, so edits to the builder's list are meant to stay out of the
                // source event.
                this.identity_metadata = Message.copyOf(message.identity_metadata);
                this.enterprise_id = message.enterprise_id;
                this.actor = message.actor;
            }
        }

        @Override
        public SecurityEvent build() {
            // Each call creates a new event from the builder's current state, so one builder can
            // produce several events. No field is required.
            return new SecurityEvent(this);
        }

        public Builder actor(Actor actor) {
            // Like every setter below, this assigns one field and returns this for chaining. It
            // clears no other field, so setting a second sub-event keeps the first one.
            this.actor = actor;
            return this;
        }

        public Builder anomalous_firmware_event(AnomalousFirmwareEvent value) {
            this.anomalous_firmware_event = value;
            return this;
        }

        public Builder anomalous_provisioning_profile_event(AnomalousProvisioningProfileEvent value) {
            this.anomalous_provisioning_profile_event = value;
            return this;
        }

        public Builder anomalous_tls_detection_event(AnomalousTLSDetectionEvent value) {
            this.anomalous_tls_detection_event = value;
            return this;
        }

        public Builder anomalous_tls_remediation_event(AnomalousTLSRemediationEvent value) {
            this.anomalous_tls_remediation_event = value;
            return this;
        }

        public Builder app_policy_violation_detection_event(AppPolicyViolationDetectionEvent value) {
            this.app_policy_violation_detection_event = value;
            return this;
        }

        public Builder app_policy_violation_remediation_event(AppPolicyViolationRemediationEvent value) {
            this.app_policy_violation_remediation_event = value;
            return this;
        }

        public Builder binary_detection_event(BinaryDetectionEvent value) {
            this.binary_detection_event = value;
            return this;
        }

        public Builder compliance_remediation_event(ComplianceRemediationEvent value) {
            this.compliance_remediation_event = value;
            return this;
        }

        public Builder compliance_violation_event(ComplianceViolationEvent value) {
            this.compliance_violation_event = value;
            return this;
        }

        public Builder detection_event(DetectionEvent value) {
            this.detection_event = value;
            return this;
        }

        public Builder device_policy_remediation_event(DevicePolicyRemediationEvent value) {
            this.device_policy_remediation_event = value;
            return this;
        }

        public Builder device_policy_violation_event(DevicePolicyViolationEvent value) {
            this.device_policy_violation_event = value;
            return this;
        }

        public Builder enterprise_id(String value) {
            this.enterprise_id = value;
            return this;
        }

        public Builder flexible_policy_detection_event(FlexiblePolicyDetectionEvent value) {
            this.flexible_policy_detection_event = value;
            return this;
        }

        public Builder flexible_policy_remediation_event(FlexiblePolicyRemediationEvent value) {
            this.flexible_policy_remediation_event = value;
            return this;
        }

        public Builder identity_metadata(List<IdentityMetadata> value) {
            // checkForNulls rejects a list that holds null elements before it is stored, because a
            // null element cannot be encoded as a repeated entry.
            this.identity_metadata = com.squareup.wire.Message.Builder.checkForNulls(value);
            return this;
        }

        public Builder malicious_url_event(MaliciousURLEvent value) {
            this.malicious_url_event = value;
            return this;
        }

        public Builder normalized_firmware_event(NormalizedFirmwareEvent value) {
            this.normalized_firmware_event = value;
            return this;
        }

        public Builder normalized_provisioning_profile_event(NormalizedProvisioningProfileEvent value) {
            this.normalized_provisioning_profile_event = value;
            return this;
        }

        public Builder out_of_date_os_detection_event(OutOfDateOSDetectionEvent value) {
            this.out_of_date_os_detection_event = value;
            return this;
        }

        public Builder out_of_date_os_remediation_event(OutOfDateOSRemediationEvent value) {
            this.out_of_date_os_remediation_event = value;
            return this;
        }

        public Builder remediation_event(BinaryRemediationEvent value) {
            // The setter named remediation_event stores a BinaryRemediationEvent into tag 8.
            this.remediation_event = value;
            return this;
        }

        public Builder response_event(ResponseEvent value) {
            this.response_event = value;
            return this;
        }

        public Builder scan_event(ScanEvent value) {
            // Like the other setters, this replaces any earlier scan_event outright rather than
            // merging with it.
            this.scan_event = value;
            return this;
        }
    }
}
