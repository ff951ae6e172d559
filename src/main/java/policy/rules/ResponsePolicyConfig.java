/*
 * Immutable Wire message holding one enum field, policy_classification, at tag 1, with a
 * PolicyClassification type taken from the parent package. It is built either directly or through
 * the nested Builder, and equality and hashing depend on that field alone.
 */
package policy.rules;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import policy.PolicyClassification;

public final class ResponsePolicyConfig extends Message {

  /**
   * Not applied by the constructors: a message built without a classification holds null, not this
   * constant.
   */
  public static final PolicyClassification DEFAULT_POLICY_CLASSIFICATION = PolicyClassification.POLICY_CLASSIFICATION_UNKNOWN;

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.ENUM)
  public final PolicyClassification policy_classification;

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ResponsePolicyConfig)) return false;
    return equals(policy_classification, ((ResponsePolicyConfig) o).policy_classification);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Caches the enum's hash in the inherited hashCode field; a null classification gives 0 and is
    // never cached.
    return result != 0 ? result : (hashCode = policy_classification != null ? policy_classification.hashCode() : 0);
  }

  private ResponsePolicyConfig(Builder builder) {
    this(builder.policy_classification);
    setBuilder(builder);
  }

  public ResponsePolicyConfig(PolicyClassification policy_classification) {
    this.policy_classification = policy_classification;
  }

  public static final class Builder extends Message.Builder<ResponsePolicyConfig> {

    public PolicyClassification policy_classification;

    public Builder() {
    }

    /**
     * Copies the classification from an existing message so it can be changed and rebuilt; a null
     * message gives an empty builder.
     */
    public Builder(ResponsePolicyConfig message) {
      super(message);
      if (message == null) return;
      this.policy_classification = message.policy_classification;
    }

    public Builder policy_classification(PolicyClassification policy_classification) {
      this.policy_classification = policy_classification;
      return this;
    }

    @Override
    public ResponsePolicyConfig build() {
      return new ResponsePolicyConfig(this);
    }
  }
}
