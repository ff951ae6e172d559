/*
 * Wire protobuf message describing what starts a scan. It holds a required event_id, two float
 * device limits, an override key, two boolean flags, and nested PolicyChange and
 * AgentLatestRelease messages. Builder values pass through build(), which first enforces the
 * required field, into the private constructor, which delegates to the public one and registers
 * the builder via setBuilder. equals compares all eight fields, and hashCode folds them in tag
 * order and caches the result. agent_release contributes through AgentLatestRelease's own equals
 * and hashCode.
 */
package fenririx;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import policy.PolicyChange;

public final class FenririxScanTrigger extends Message {
    public static final String DEFAULT_EVENT_ID = "";
    public static final Float DEFAULT_NEW_ANDROID_DEVICE_LIMIT = Float.valueOf(0.0f);
    /**
     * The iOS default is the same boxed Float object as the Android default, 0.0f.
     */
    public static final Float DEFAULT_NEW_IOS_DEVICE_LIMIT = DEFAULT_NEW_ANDROID_DEVICE_LIMIT;
    public static final String DEFAULT_OVERRIDE_KEY = "";
    public static final Boolean DEFAULT_TRIGGERED_BY_AGENT_RELEASE = Boolean.valueOf(false);
    public static final Boolean DEFAULT_TRIGGERED_BY_POLICY_CHANGE = Boolean.valueOf(false);
    private static final long serialVersionUID = 0;
    /**
     * Tag 8 makes agent_release the last constructor argument and the last hash term, although it
     * is declared first.
     */
    @ProtoField(tag = 8)
    public final AgentLatestRelease agent_release;
    /**
     * Only event_id carries Label.REQUIRED, so it is the one field build() enforces.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
    public final String event_id;
    @ProtoField(tag = 2, type = Datatype.FLOAT)
    public final Float new_android_device_limit;
    @ProtoField(tag = 3, type = Datatype.FLOAT)
    public final Float new_ios_device_limit;
    @ProtoField(tag = 6)
    public final PolicyChange policy_change;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String override_key;
    @ProtoField(tag = 7, type = Datatype.BOOL)
    public final Boolean triggered_by_agent_release;
    @ProtoField(tag = 5, type = Datatype.BOOL)
    public final Boolean triggered_by_policy_change;

    public static final class Builder extends com.squareup.wire.Message.Builder<FenririxScanTrigger> {
        public AgentLatestRelease agent_release;
        public String event_id;
        public Float new_android_device_limit;
        public Float new_ios_device_limit;
        public String override_key;
        public PolicyChange policy_change;
        public Boolean triggered_by_agent_release;
        public Boolean triggered_by_policy_change;

        public Builder() {
        }

        /**
         * A null message leaves every field null. Otherwise each field is assigned from the
         * source, so agent_release and policy_change are shared by reference with the source
         * message.
         */
        public Builder(FenririxScanTrigger message) {
            super(message);
            if (message != null) {
                this.event_id = message.event_id;
                this.new_android_device_limit = message.new_android_device_limit;
                this.new_ios_device_limit = message.new_ios_device_limit;
                this.override_key = message.override_key;
                this.triggered_by_policy_change = message.triggered_by_policy_change;
                this.policy_change = message.policy_change;
                this.triggered_by_agent_release = message.triggered_by_agent_release;
                this.agent_release = message.agent_release;
            }
        }

        @Override
        public FenririxScanTrigger build() {
            // Throws while event_id is still null and creates no message; the public constructor
            // does no such check.
            checkRequiredFields();
            return new FenririxScanTrigger(this);
        }

        public Builder event_id(String event_id) {
            this.event_id = event_id;
            return this;
        }

        public Builder new_android_device_limit(Float new_android_device_limit) {
            this.new_android_device_limit = new_android_device_limit;
            return this;
        }

        public Builder new_ios_device_limit(Float new_ios_device_limit) {
            this.new_ios_device_limit = new_ios_device_limit;
            return this;
        }

        public Builder override_key(String override_key) {
            this.override_key = override_key;
            return this;
        }

        public Builder triggered_by_policy_change(Boolean triggered_by_policy_change) {
            this.triggered_by_policy_change = triggered_by_policy_change;
            return this;
        }

        public Builder policy_change(PolicyChange policy_change) {
            this.policy_change = policy_change;
            return this;
        }

        public Builder triggered_by_agent_release(Boolean triggered_by_agent_release) {
            this.triggered_by_agent_release = triggered_by_agent_release;
            return this;
        }

        public Builder agent_release(AgentLatestRelease agent_release) {
            this.agent_release = agent_release;
            return this;
        }
    }

    /**
     * Parameters follow tag order 1 to 8, not field declaration order, so callers must supply them
     * positionally in that order.
     */
    public FenririxScanTrigger(String event_id, Float new_android_device_limit, Float new_ios_device_limit, String override_key, Boolean triggered_by_policy_change, PolicyChange policy_change, Boolean triggered_by_agent_release, AgentLatestRelease agent_release) {
        this.event_id = event_id;
        this.new_android_device_limit = new_android_device_limit;
        this.new_ios_device_limit = new_ios_device_limit;
        this.override_key = override_key;
        this.triggered_by_policy_change = triggered_by_policy_change;
        this.policy_change = policy_change;
        this.triggered_by_agent_release = triggered_by_agent_release;
        this.agent_release = agent_release;
    }

    private FenririxScanTrigger(Builder builder) {
        this(builder.event_id, builder.new_android_device_limit, builder.new_ios_device_limit, builder.override_key, builder.triggered_by_policy_change, builder.policy_change, builder.triggered_by_agent_release, builder.agent_release);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FenririxScanTrigger)) {
            return false;
        }
        FenririxScanTrigger o = (FenririxScanTrigger) other;
        if (equals(this.event_id, o.event_id) && equals(this.new_android_device_limit, o.new_android_device_limit) && equals(this.new_ios_device_limit, o.new_ios_device_limit) && equals(this.override_key, o.override_key) && equals(this.triggered_by_policy_change, o.triggered_by_policy_change) && equals(this.policy_change, o.policy_change) && equals(this.triggered_by_agent_release, o.triggered_by_agent_release) && equals(this.agent_release, o.agent_release)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // i starts at 0, and every null field here contributes 0. A message with every field null
        // therefore hashes to 0 and is recomputed on each call, since 0 marks an uncached value.
        int i = 0;
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int i2;
        // The running total is multiplied by 37 before each next field, with hashCode and i2
        // reused as accumulators. event_id ends up scaled by 37^7, which overflows int and wraps.
        int hashCode = (this.event_id != null ? this.event_id.hashCode() : 0) * 37;
        // Float.equals and Float.hashCode use the float's bit pattern, so 0.0f and -0.0f give
        // unequal messages with different hashes.
        if (this.new_android_device_limit != null) {
            i2 = this.new_android_device_limit.hashCode();
        } else {
            i2 = 0;
        }
        hashCode = (hashCode + i2) * 37;
        if (this.new_ios_device_limit != null) {
            i2 = this.new_ios_device_limit.hashCode();
        } else {
            i2 = 0;
        }
        hashCode = (hashCode + i2) * 37;
        if (this.override_key != null) {
            i2 = this.override_key.hashCode();
        } else {
            i2 = 0;
        }
        i2 = (hashCode + i2) * 37;
        // Boolean.hashCode is 1231 for true and 1237 for false, so an explicit false still differs
        // from null, which contributes 0.
        if (this.triggered_by_policy_change != null) {
            hashCode = this.triggered_by_policy_change.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.policy_change != null) {
            hashCode = this.policy_change.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode = (i2 + hashCode) * 37;
        if (this.triggered_by_agent_release != null) {
            i2 = this.triggered_by_agent_release.hashCode();
        } else {
            i2 = 0;
        }
        i2 = (hashCode + i2) * 37;
        if (this.agent_release != null) {
            i = this.agent_release.hashCode();
        }
        // Example: with only triggered_by_policy_change true and every other field null, 1231*37 =
        // 45547. Three more *37 steps give 1685239 and then 62353843, and agent_release adds 0, so
        // the result is 62353843.
        result = i2 + i;
        this.hashCode = result;
        return result;
    }
}
