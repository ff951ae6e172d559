/*
 * Wire protobuf message describing a device targeted by a scan. It holds two required strings
 * (device_guid, event_id), a repeated manifest_types list, an optional trigger id, an optional
 * int64 max count and an optional nested Actor message. Builder values go through build(), which
 * first enforces the required fields, then through the private constructor, which delegates to the
 * public one and registers the builder via setBuilder. The public constructor skips the
 * required-field check. equals compares all six fields, and hashCode folds them in tag order and
 * caches the result.
 */
package fenririx;

import com.peltara.actor.Actor;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class FenririxScanTargetDevice extends Message {
    public static final String DEFAULT_DEVICE_GUID = "";
    public static final String DEFAULT_EVENT_ID = "";
    public static final List<String> DEFAULT_MANIFEST_TYPES = Collections.emptyList();
    /**
     * Boxed zero default; the constructors do not apply it, so an unset count stays null.
     */
    public static final Long DEFAULT_FENRIRIX_DETECTION_MAX_COUNT = Long.valueOf(0);
    public static final String DEFAULT_FENRIRIX_TRIGGER_ID = "";
    private static final long serialVersionUID = 0;
    /**
     * Actor is a nested message field with no type attribute. Its tag 6 places it last in both the
     * constructor and the hash order.
     */
    @ProtoField(tag = 6)
    public final Actor actor;
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
    public final String device_guid;
    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.STRING)
    public final String event_id;
    @ProtoField(label = Label.REPEATED, tag = 3, type = Datatype.STRING)
    public final List<String> manifest_types;
    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long fenririx_detection_max_count;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String fenririx_trigger_id;

    public static final class Builder extends com.squareup.wire.Message.Builder<FenririxScanTargetDevice> {
        public Actor actor;
        public String device_guid;
        public String event_id;
        public List<String> manifest_types;
        public Long fenririx_detection_max_count;
        public String fenririx_trigger_id;

        public Builder() {
        }

        /**
         * Starts from an existing message's values, and a null message leaves every field null.
         * The Actor is assigned by reference, so the builder and the message share one Actor
         * instance.
         */
        public Builder(FenririxScanTargetDevice message) {
            super(message);
            if (message != null) {
                this.device_guid = message.device_guid;
                this.event_id = message.event_id;
                this.manifest_types = copyOf(message.manifest_types);
                this.fenririx_trigger_id = message.fenririx_trigger_id;
                this.fenririx_detection_max_count = message.fenririx_detection_max_count;
                this.actor = message.actor;
            }
        }

        @Override
        public FenririxScanTargetDevice build() {
            // Throws while device_guid or event_id, the fields labelled REQUIRED, is still null,
            // and no message is created in that case.
            checkRequiredFields();
            return new FenririxScanTargetDevice(this);
        }

        public Builder device_guid(String device_guid) {
            this.device_guid = device_guid;
            return this;
        }

        public Builder event_id(String event_id) {
            this.event_id = event_id;
            return this;
        }

        public Builder manifest_types(List<String> manifest_types) {
            // checkForNulls rejects a list containing null elements, so null entries never reach
            // the message.
            this.manifest_types = Message.Builder.checkForNulls(manifest_types);
            return this;
        }

        public Builder fenririx_trigger_id(String fenririx_trigger_id) {
            this.fenririx_trigger_id = fenririx_trigger_id;
            return this;
        }

        public Builder fenririx_detection_max_count(Long fenririx_detection_max_count) {
            this.fenririx_detection_max_count = fenririx_detection_max_count;
            return this;
        }

        public Builder actor(Actor actor) {
            this.actor = actor;
            return this;
        }
    }

    public FenririxScanTargetDevice(String device_guid, String event_id, List<String> manifest_types, String fenririx_trigger_id, Long fenririx_detection_max_count, Actor actor) {
        this.device_guid = device_guid;
        this.event_id = event_id;
        this.manifest_types = immutableCopyOf(manifest_types);
        this.fenririx_trigger_id = fenririx_trigger_id;
        this.fenririx_detection_max_count = fenririx_detection_max_count;
        this.actor = actor;
    }

    private FenririxScanTargetDevice(Builder builder) {
        this(builder.device_guid, builder.event_id, builder.manifest_types, builder.fenririx_trigger_id, builder.fenririx_detection_max_count, builder.actor);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FenririxScanTargetDevice)) {
            return false;
        }
        FenririxScanTargetDevice o = (FenririxScanTargetDevice) other;
        if (equals(this.device_guid, o.device_guid) && equals(this.event_id, o.event_id) && equals(this.manifest_types, o.manifest_types) && equals(this.fenririx_trigger_id, o.fenririx_trigger_id) && equals(this.fenririx_detection_max_count, o.fenririx_detection_max_count) && equals(this.actor, o.actor)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // i begins at 1 so that a null manifest_types contributes 1, the same as an empty list;
        // the other null fields contribute 0.
        int i = 1;
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int i2;
        int i3 = 0;
        // Each step multiplies the running total by 37 before adding the next field's hash. i and
        // i2 are reused as accumulators, and int arithmetic wraps on overflow.
        int hashCode = (this.device_guid != null ? this.device_guid.hashCode() : 0) * 37;
        if (this.event_id != null) {
            i2 = this.event_id.hashCode();
        } else {
            i2 = 0;
        }
        hashCode = (hashCode + i2) * 37;
        if (this.manifest_types != null) {
            i = this.manifest_types.hashCode();
        }
        i = (hashCode + i) * 37;
        if (this.fenririx_trigger_id != null) {
            i2 = this.fenririx_trigger_id.hashCode();
        } else {
            i2 = 0;
        }
        i2 = (i + i2) * 37;
        if (this.fenririx_detection_max_count != null) {
            // Long.hashCode folds the high 32 bits into the low 32 bits, so a count of 5
            // contributes 5.
            i = this.fenririx_detection_max_count.hashCode();
        } else {
            i = 0;
        }
        i = (i2 + i) * 37;
        if (this.actor != null) {
            i3 = this.actor.hashCode();
        }
        // Example: with every field null, device_guid and event_id add 0 and the list adds 1.
        // Three later *37 steps then give 37^3 = 50653, so even an empty message caches a non-zero
        // hash.
        result = i + i3;
        this.hashCode = result;
        return result;
    }
}
