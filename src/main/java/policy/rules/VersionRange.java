/*
 * Holds an immutable Wire protobuf message for a version range with two optional string fields:
 * min_version_num at tag 1 and max_version_num at tag 2. Unlike VersionMapping, Builder.build
 * performs no required-field check, so either bound may be null. equals compares both bounds, and
 * hashCode caches its result in the inherited hashCode field.
 */
package policy.rules;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class VersionRange extends Message {
    public static final String DEFAULT_MAX_VERSION_NUM = "";
    public static final String DEFAULT_MIN_VERSION_NUM = "";
    private static final long serialVersionUID = 0;
    /**
     * The fields are declared max first, but the tags and the constructor put min first. Keep the
     * (min, max) order when calling the constructor.
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String max_version_num;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String min_version_num;

    public static final class Builder extends Message.Builder<VersionRange> {
        public String max_version_num;
        public String min_version_num;

        public Builder() {
        }

        public Builder(VersionRange versionRange) {
            super(versionRange);
            if (versionRange != null) {
                this.min_version_num = versionRange.min_version_num;
                this.max_version_num = versionRange.max_version_num;
            }
        }

        @Override // com.squareup.wire.Message.Builder
        public VersionRange build() {
            // There is no required-field check, so an empty builder yields a range with both
            // bounds null.
            return new VersionRange(this);
        }

        public Builder max_version_num(String max_version_num) {
            this.max_version_num = max_version_num;
            return this;
        }

        public Builder min_version_num(String min_version_num) {
            this.min_version_num = min_version_num;
            return this;
        }
    }

    public VersionRange(String minVersionNum, String maxVersionNum) {
        this.min_version_num = minVersionNum;
        this.max_version_num = maxVersionNum;
    }

    private VersionRange(Builder builder) {
        this(builder.min_version_num, builder.max_version_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VersionRange)) {
            return false;
        }
        VersionRange versionRange = (VersionRange) obj;
        // The bounds are compared pairwise with the inherited equals helper, so ranges with the
        // same values are equal whether built by constructor or Builder.
        return equals(this.min_version_num, versionRange.min_version_num) && equals(this.max_version_num, versionRange.max_version_num);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a range whose hash is 0, such as both bounds null, is
        // recomputed on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        String minVersionNum = this.min_version_num;
        int secondHash = 0;
        // The min hash is multiplied by 37 and the max hash is added, with int wraparound. Min "1"
        // and max "2" give 49 * 37 + 50 = 1863.
        int hashCode = (minVersionNum != null ? minVersionNum.hashCode() : 0) * 37;
        String maxVersionNum = this.max_version_num;
        if (maxVersionNum != null) {
            secondHash = maxVersionNum.hashCode();
        }
        int result = hashCode + secondHash;
        this.hashCode = result;
        return result;
    }
}
