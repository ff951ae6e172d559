/*
 * Immutable Wire message holding three optional Boolean flags, one per content category, at tags 1
 * to 3. The nested Builder sets the flags one at a time and build turns them into a message
 * through the private constructor. Equality and hashing include all three flags, and each flag is
 * a boxed Boolean, so null (unset) differs from false.
 */
package policy.rules;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Flags which offensive content categories are handled.
 */
public final class OffensiveContentConfig extends Message {

  /**
   * These false defaults are not applied by the constructors, so a flag that was never set stays
   * null rather than false.
   */
  public static final Boolean DEFAULT_HANDLE_ADULT_CONTENT = false;
  public static final Boolean DEFAULT_HANDLE_VIOLENT_CONTENT = false;
  public static final Boolean DEFAULT_HANDLE_CRIMINAL_CONTENT = false;

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.BOOL)
  public final Boolean handle_adult_content;

  @ProtoField(tag = 2, type = Message.Datatype.BOOL)
  public final Boolean handle_violent_content;

  @ProtoField(tag = 3, type = Message.Datatype.BOOL)
  public final Boolean handle_criminal_content;

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OffensiveContentConfig)) return false;
    OffensiveContentConfig other = (OffensiveContentConfig) o;
    return equals(handle_adult_content, other.handle_adult_content)
        && equals(handle_violent_content, other.handle_violent_content)
        && equals(handle_criminal_content, other.handle_criminal_content);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Boolean.hashCode gives 1231 for true and 1237 for false, so all three false yields
      // 1237*37*37 + 1237*37 + 1237 = 1237*1407 = 1740459, while all three null yields 0, which is
      // recomputed on each call.
      result = (handle_adult_content != null ? handle_adult_content.hashCode() : 0);
      result = result * 37 + (handle_violent_content != null ? handle_violent_content.hashCode() : 0);
      result = result * 37 + (handle_criminal_content != null ? handle_criminal_content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Takes the three flags from the builder in tag order, then passes the builder to the Message
   * base with setBuilder.
   */
  private OffensiveContentConfig(Builder builder) {
    this(builder.handle_adult_content, builder.handle_violent_content, builder.handle_criminal_content);
    setBuilder(builder);
  }

  public OffensiveContentConfig(Boolean handle_adult_content, Boolean handle_violent_content,
      Boolean handle_criminal_content) {
    this.handle_adult_content = handle_adult_content;
    this.handle_violent_content = handle_violent_content;
    this.handle_criminal_content = handle_criminal_content;
  }

  public static final class Builder extends Message.Builder<OffensiveContentConfig> {

    public Boolean handle_adult_content;

    public Boolean handle_violent_content;

    public Boolean handle_criminal_content;

    public Builder() {
    }

    /**
     * Copies all three flags from an existing message so a caller can change one and rebuild; a
     * null message gives an empty builder.
     */
    public Builder(OffensiveContentConfig message) {
      super(message);
      if (message == null) return;
      this.handle_adult_content = message.handle_adult_content;
      this.handle_violent_content = message.handle_violent_content;
      this.handle_criminal_content = message.handle_criminal_content;
    }

    public Builder handle_adult_content(Boolean handle_adult_content) {
      this.handle_adult_content = handle_adult_content;
      return this;
    }

    public Builder handle_violent_content(Boolean handle_violent_content) {
      this.handle_violent_content = handle_violent_content;
      return this;
    }

    public Builder handle_criminal_content(Boolean handle_criminal_content) {
      this.handle_criminal_content = handle_criminal_content;
      return this;
    }

    /**
     * Builds without any checks; a builder where only the adult flag was set produces a message
     * whose other two flags are null.
     */
    @Override
    public OffensiveContentConfig build() {
      return new OffensiveContentConfig(this);
    }
  }
}
