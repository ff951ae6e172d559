/*
 * Immutable protobuf message for a configurable email: three text blocks, a subject, a logo URL,
 * an id and two boolean flags, each tied to a numbered wire tag. Instances come from the public
 * all-fields constructor or from Builder, whose build() goes through the private constructor so
 * that setBuilder can attach the builder to the message. equals compares all eight fields, and
 * hashCode hashes all eight and caches the result in the inherited hashCode field.
 */
package com.peltara.mtp.custom_email;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CustomEmail extends Message {

  /**
   * Neither constructor applies the DEFAULT_ constants, so an unset field stays null and a reader
   * needing a value must fall back to these itself.
   */
  public static final String DEFAULT_TEXT_BLOCK_1 = "";
  public static final String DEFAULT_TEXT_BLOCK_2 = "";
  public static final String DEFAULT_TEXT_BLOCK_3 = "";
  public static final Boolean DEFAULT_INCLUDE_ENROLLMENT_LINK = false;
  public static final String DEFAULT_ENT_LOGO_URL = "";
  public static final Long DEFAULT_ID = 0L;
  public static final String DEFAULT_SUBJECT = "";
  /**
   * Takes the value of DEFAULT_INCLUDE_ENROLLMENT_LINK, so it is false.
   */
  public static final Boolean DEFAULT_ENABLED = DEFAULT_INCLUDE_ENROLLMENT_LINK;

  private static final long serialVersionUID = 0L;

  /**
   * Tags 1 to 8 identify each field in the encoded form; renumbering or reusing a tag would make
   * data encoded before the change decode into the wrong field.
   */
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String text_block_1;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String text_block_2;

  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String text_block_3;

  @ProtoField(tag = 4, type = Message.Datatype.BOOL)
  public final Boolean include_enrollment_link;

  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String ent_logo_url;

  @ProtoField(tag = 6, type = Message.Datatype.INT64)
  public final Long id;

  @ProtoField(tag = 7, type = Message.Datatype.STRING)
  public final String subject;

  @ProtoField(tag = 8, type = Message.Datatype.BOOL)
  public final Boolean enabled;

  public CustomEmail(String text_block_1, String text_block_2, String text_block_3, Boolean include_enrollment_link, String ent_logo_url, Long id, String subject, Boolean enabled) {
    this.text_block_1 = text_block_1;
    this.text_block_2 = text_block_2;
    this.text_block_3 = text_block_3;
    this.include_enrollment_link = include_enrollment_link;
    this.ent_logo_url = ent_logo_url;
    this.id = id;
    this.subject = subject;
    this.enabled = enabled;
  }

  /**
   * Fills every field through the public constructor first, then setBuilder passes the builder to
   * the inherited Message.
   */
  private CustomEmail(Builder builder) {
    this(builder.text_block_1, builder.text_block_2, builder.text_block_3, builder.include_enrollment_link, builder.ent_logo_url, builder.id, builder.subject, builder.enabled);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CustomEmail)) return false;
    CustomEmail o = (CustomEmail) other;
    // Uses the inherited two-argument equals helper, so two messages that both leave the same
    // field null still compare equal.
    return equals(text_block_1, o.text_block_1)
        && equals(text_block_2, o.text_block_2)
        && equals(text_block_3, o.text_block_3)
        && equals(include_enrollment_link, o.include_enrollment_link)
        && equals(ent_logo_url, o.ent_logo_url)
        && equals(id, o.id)
        && equals(subject, o.subject)
        && equals(enabled, o.enabled);
  }

  @Override
  public int hashCode() {
    // A stored value of 0 means the hash has not been computed yet, so a message whose fields hash
    // to 0, such as one with every field null, is rehashed on every call.
    int result = hashCode;
    if (result == 0) {
      result = text_block_1 != null ? text_block_1.hashCode() : 0;
      // Each step multiplies the running value by 37 and adds the next field's hash, or 0 for
      // null; with only id set to 1L the value becomes 1 at id, then 37 after subject and 1369
      // after enabled.
      result = result * 37 + (text_block_2 != null ? text_block_2.hashCode() : 0);
      result = result * 37 + (text_block_3 != null ? text_block_3.hashCode() : 0);
      result = result * 37 + (include_enrollment_link != null ? include_enrollment_link.hashCode() : 0);
      result = result * 37 + (ent_logo_url != null ? ent_logo_url.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (subject != null ? subject.hashCode() : 0);
      result = result * 37 + (enabled != null ? enabled.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable, chainable builder whose fields are public and can be set directly or through the
   * setters; build() does no checks, so any unset field reaches the message as null.
   */
  public static final class Builder extends Message.Builder<CustomEmail> {

    public String text_block_1;
    public String text_block_2;
    public String text_block_3;
    public Boolean include_enrollment_link;
    public String ent_logo_url;
    public Long id;
    public String subject;
    public Boolean enabled;

    public Builder() {
    }

    /**
     * Starts from an existing message's values so that a copy can be edited; a null message leaves
     * every field null.
     */
    public Builder(CustomEmail message) {
      super(message);
      if (message == null) return;
      this.text_block_1 = message.text_block_1;
      this.text_block_2 = message.text_block_2;
      this.text_block_3 = message.text_block_3;
      this.include_enrollment_link = message.include_enrollment_link;
      this.ent_logo_url = message.ent_logo_url;
      this.id = message.id;
      this.subject = message.subject;
      this.enabled = message.enabled;
    }

    public Builder text_block_1(String text_block_1) {
      this.text_block_1 = text_block_1;
      return this;
    }

    public Builder text_block_2(String text_block_2) {
      this.text_block_2 = text_block_2;
      return this;
    }

    public Builder text_block_3(String text_block_3) {
      this.text_block_3 = text_block_3;
      return this;
    }

    public Builder include_enrollment_link(Boolean include_enrollment_link) {
      this.include_enrollment_link = include_enrollment_link;
      return this;
    }

    public Builder ent_logo_url(String ent_logo_url) {
      this.ent_logo_url = ent_logo_url;
      return this;
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder subject(String subject) {
      this.subject = subject;
      return this;
    }

    public Builder enabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    @Override
    public CustomEmail build() {
      return new CustomEmail(this);
    }
  }
}
