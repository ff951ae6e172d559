/*
 * Immutable Wire message for one rule: a guid string (tag 1), a RuleType (tag 2), a repeated
 * string list of selection criteria (tag 3), a nested RuleConfig message (tag 4) and a base guid
 * string (tag 5). The nested Builder gathers the fields; build routes them through the private
 * constructor into the public one, which stores the list as an immutable copy. equals and hashCode
 * both cover all five fields, and the nested rule_config is compared through RuleConfig's own
 * equals.
 */
package policy.rules;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * A rule with a type, selection criteria and a configuration.
 */
public final class Rule extends Message {

  public static final String DEFAULT_RULE_GUID = "";
  public static final RuleType DEFAULT_TYPE = RuleType.UNKNOWN;
  /**
   * Shared empty immutable list used as the default for the repeated field; the constructors do
   * not substitute it for null.
   */
  public static final List<String> DEFAULT_SELECTION_CRITERIA = Collections.emptyList();
  public static final String DEFAULT_BASE_GUID = "";

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String rule_guid;

  @ProtoField(tag = 2, type = Message.Datatype.ENUM)
  public final RuleType type;

  @ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
  public final List<String> selection_criteria;

  @ProtoField(tag = 4)
  public final RuleConfig rule_config;

  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String base_guid;

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Rule)) return false;
    Rule other = (Rule) o;
    return equals(rule_guid, other.rule_guid)
        && equals(type, other.type)
        && equals(selection_criteria, other.selection_criteria)
        && equals(rule_config, other.rule_config)
        && equals(base_guid, other.base_guid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (rule_guid != null ? rule_guid.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      // A null list contributes 1 here rather than 0, while an empty list contributes
      // List.hashCode of an empty list, which is also 1.
      result = result * 37 + (selection_criteria != null ? selection_criteria.hashCode() : 1);
      result = result * 37 + (rule_config != null ? rule_config.hashCode() : 0);
      result = result * 37 + (base_guid != null ? base_guid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  private Rule(Builder builder) {
    this(builder.rule_guid, builder.type, builder.selection_criteria, builder.rule_config, builder.base_guid);
    setBuilder(builder);
  }

  public Rule(String rule_guid, RuleType type, List<String> selection_criteria, RuleConfig rule_config, String base_guid) {
    this.rule_guid = rule_guid;
    this.type = type;
    // Taking an immutable copy keeps the message from changing when the caller's list is later
    // modified.
    this.selection_criteria = immutableCopyOf(selection_criteria);
    this.rule_config = rule_config;
    this.base_guid = base_guid;
  }

  public static final class Builder extends Message.Builder<Rule> {

    public String rule_guid;

    public RuleType type;

    public List<String> selection_criteria;

    public RuleConfig rule_config;

    public String base_guid;

    public Builder() {
    }

    public Builder(Rule message) {
      super(message);
      if (message == null) return;
      this.rule_guid = message.rule_guid;
      this.type = message.type;
      // Gives the builder its own mutable copy, so editing the criteria here leaves the source
      // message's list untouched.
      this.selection_criteria = Message.copyOf(message.selection_criteria);
      this.rule_config = message.rule_config;
      this.base_guid = message.base_guid;
    }

    public Builder rule_guid(String rule_guid) {
      this.rule_guid = rule_guid;
      return this;
    }

    public Builder type(RuleType type) {
      this.type = type;
      return this;
    }

    public Builder selection_criteria(List<String> selection_criteria) {
      // Throws if any element of the list is null, so null criteria never reach a built Rule.
      this.selection_criteria = Message.Builder.checkForNulls(selection_criteria);
      return this;
    }

    public Builder rule_config(RuleConfig rule_config) {
      this.rule_config = rule_config;
      return this;
    }

    public Builder base_guid(String base_guid) {
      this.base_guid = base_guid;
      return this;
    }

    @Override
    public Rule build() {
      return new Rule(this);
    }
  }
}
