/*
 * Defines an immutable Wire protobuf message holding a namespace, a key and a list of string
 * values, plus a mutable Builder that produces it. Callers either fill the Builder's public fields
 * or fluent setters and call build(), or call the public constructor directly. Both paths end in
 * the same constructor, which stores the strings as given and routes the list through
 * immutableCopyOf. equals and a lazily cached hashCode cover the same three fields.
 */
package com.peltara.aaa.events;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class IdentityMetadata extends Message {

  /**
   * These defaults are not applied by either constructor: an unset field stays null in the built
   * message.
   */
  public static final List<String> DEFAULT_VALUE = Collections.emptyList();
  private static final long serialVersionUID = 0L;
  public static final String DEFAULT_NAMESPACE = "";
  public static final String DEFAULT_KEY = "";

  /**
   * The tag numbers, not the field names, identify each field in encoded data, so renumbering a
   * tag breaks decoding of data written earlier.
   */
  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String namespace;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String key;

  @ProtoField(tag = 3, label = Label.REPEATED, type = Datatype.STRING)
  public final List<String> value;

  /**
   * Only build() reaches this constructor; setBuilder runs after the field assignment, so the
   * message is complete before the builder is handed over.
   */
  private IdentityMetadata(IdentityMetadata.Builder builder) {
    this(builder.namespace, builder.key, builder.value);
    this.setBuilder(builder);
  }

  public IdentityMetadata(String namespace, String key, List<String> value) {
    this.namespace = namespace;
    this.key = key;
    this.value = immutableCopyOf(value);
  }

  @Override
  public boolean equals(Object other) {
    if(other == this) {
      return true;
    } else if(!(other instanceof IdentityMetadata)) {
      return false;
    } else {
      IdentityMetadata metadata = (IdentityMetadata)other;
      return this.equals(this.namespace, metadata.namespace) && this.equals(this.key, metadata.key) && this.equals(this.value, metadata.value);
    }
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning "not yet computed", so
    // a message whose real hash is 0 recomputes on every call; for example namespace "a" (97),
    // null key and an empty list give 97*37+0 = 3589, then 3589*37+1 = 132794.
    int result = this.hashCode;
    if(result == 0) {
      result = this.namespace != null?this.namespace.hashCode():0;
      int scaled = result * 37;
      String key = this.key;
      result = scaled + (key != null?key.hashCode():0);
      scaled = result * 37;
      List<String> value = this.value;
      // A null list adds 1, not 0, matching the hash of an empty List, so a null and an empty
      // value hash alike.
      result = scaled + (value != null?value.hashCode():1);
      this.hashCode = result;
    }

    return result;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<IdentityMetadata> {

    public String namespace;
    public String key;
    public List<String> value;

    public Builder() {
    }

    /**
     * A null message leaves every builder field null, the same as the no-argument constructor.
     */
    public Builder(IdentityMetadata metadata) {
      super(metadata);
      if(metadata != null) {
        this.namespace = metadata.namespace;
        this.key = metadata.key;
        this.value = copyOf(metadata.value);
      }

    }

    @Override
    public IdentityMetadata build() {
      return new IdentityMetadata(this);
    }

    public IdentityMetadata.Builder key(String key) {
      this.key = key;
      return this;
    }

    public IdentityMetadata.Builder namespace(String namespace) {
      this.namespace = namespace;
      return this;
    }

    public IdentityMetadata.Builder value(List<String> value) {
      // Only the list setter goes through checkForNulls; the string setters store whatever they
      // receive.
      this.value = checkForNulls(value);
      return this;
    }
  }
}
