/*
 * Wire protocol-buffer message carrying a root-detection result as six repeated string fields. The
 * Builder collects the lists, and build hands the builder to the private constructor, which stores
 * each list through immutableCopyOf in final fields. equals and hashCode cover all six lists, with
 * the hash computed once and cached in the hashCode field inherited from Message.
 */
package security.events;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class RootDetectedEvent extends Message {

  private static final long serialVersionUID = 0L;
  /**
   * One empty-list default per repeated field, named after that field.
   */
  public static final List<String> DEFAULT_LOADED_LIBRARIES = Collections.emptyList();
  public static final List<String> DEFAULT_FILE_PATH = Collections.emptyList();
  public static final List<String> DEFAULT_FILE_HASH = Collections.emptyList();
  public static final List<String> DEFAULT_CONFIGURATION = Collections.emptyList();
  public static final List<String> DEFAULT_SN_BASIC_INTEGRITY = Collections.emptyList();
  public static final List<String> DEFAULT_SN_CTS_PROFILE = Collections.emptyList();

  /**
   * Tags 1 through 6 fix each field's wire number; changing a tag or type breaks decoding of data
   * encoded with the old numbers.
   */
  @ProtoField(
          label = Label.REPEATED,
          tag = 1,
          type = Datatype.STRING
  )

  public final List<String> loaded_libraries;

  @ProtoField(
          label = Label.REPEATED,
          tag = 2,
          type = Datatype.STRING
  )

  public final List<String> file_path;

  @ProtoField(
          label = Label.REPEATED,
          tag = 3,
          type = Datatype.STRING
  )

  public final List<String> file_hash;

  @ProtoField(
          label = Label.REPEATED,
          tag = 4,
          type = Datatype.STRING
  )

  public final List<String> configuration;

  @ProtoField(
          label = Label.REPEATED,
          tag = 5,
          type = Datatype.STRING
  )

  public final List<String> sn_basic_integrity;

  @ProtoField(
          label = Label.REPEATED,
          tag = 6,
          type = Datatype.STRING
  )

  public final List<String> sn_cts_profile;

  /**
   * Passes the builder's lists to the public constructor, then calls setBuilder so the Message
   * base class receives the builder's remaining state.
   */
  private RootDetectedEvent(RootDetectedEvent.Builder builder) {
    this(builder.loaded_libraries, builder.file_path, builder.file_hash, builder.configuration, builder.sn_basic_integrity, builder.sn_cts_profile);
    this.setBuilder(builder);
  }

  /**
   * Each list goes through immutableCopyOf before storing, so the event's lists are not the same
   * mutable lists the caller passed in.
   */
  public RootDetectedEvent(List<String> loaded_libraries, List<String> file_path, List<String> file_hash, List<String> configuration, List<String> sn_basic_integrity, List<String> sn_cts_profile) {
    this.loaded_libraries = Message.<String>immutableCopyOf(loaded_libraries);
    this.file_path = Message.<String>immutableCopyOf(file_path);
    this.file_hash = Message.<String>immutableCopyOf(file_hash);
    this.configuration = Message.<String>immutableCopyOf(configuration);
    this.sn_basic_integrity = Message.<String>immutableCopyOf(sn_basic_integrity);
    this.sn_cts_profile = Message.<String>immutableCopyOf(sn_cts_profile);
  }

  /**
   * Uses Message's two-argument equals helper on each list in tag order and stops at the first
   * mismatch.
   */
  public boolean equals(Object other) {
    if(other == this) {
      return true;
    } else if(!(other instanceof RootDetectedEvent)) {
      return false;
    } else {
      RootDetectedEvent o = (RootDetectedEvent)other;
      return this.equals(this.loaded_libraries, o.loaded_libraries) && this.equals(this.file_path, o.file_path) && this.equals(this.file_hash, o.file_hash) && this.equals(this.configuration, o.configuration) && this.equals(this.sn_basic_integrity, o.sn_basic_integrity) && this.equals(this.sn_cts_profile, o.sn_cts_profile);
    }
  }

  /**
   * A cached value of 0 means not yet computed, so a result that happens to be 0 is recomputed on
   * every call. Each null list counts as 1 and terms combine with multiplier 37; six empty lists,
   * each hashing to 1, step through 1, 38, 1407, 52060, 1926221 and finally 71270178.
   */
  public int hashCode() {
    int result = this.hashCode;
    if(result == 0) {
      result = this.loaded_libraries != null?this.loaded_libraries.hashCode():1;
      result = result * 37 + (this.file_path != null?this.file_path.hashCode():1);
      result = result * 37 + (this.file_hash != null?this.file_hash.hashCode():1);
      result = result * 37 + (this.configuration != null?this.configuration.hashCode():1);
      result = result * 37 + (this.sn_basic_integrity != null?this.sn_basic_integrity.hashCode():1);
      result = result * 37 + (this.sn_cts_profile != null?this.sn_cts_profile.hashCode():1);
      this.hashCode = result;
    }

    return result;
  }

  /**
   * Mutable holder for the six lists; fields start unset and build reads them as they stand.
   */
  public static final class Builder extends Message.Builder<RootDetectedEvent> {

    public List<String> loaded_libraries;
    public List<String> file_path;
    public List<String> file_hash;
    public List<String> configuration;
    public List<String> sn_basic_integrity;
    public List<String> sn_cts_profile;

    public Builder() {
    }

    /**
     * With a non-null message, fills each list from it through copyOf; a null message leaves all
     * six unset.
     */
    public Builder(RootDetectedEvent message) {
      super(message);
      if(message != null) {
        this.loaded_libraries = Message.<String>copyOf(message.loaded_libraries);
        this.file_path = Message.<String>copyOf(message.file_path);
        this.file_hash = Message.<String>copyOf(message.file_hash);
        this.configuration = Message.<String>copyOf(message.configuration);
        this.sn_basic_integrity = Message.<String>copyOf(message.sn_basic_integrity);
        this.sn_cts_profile = Message.<String>copyOf(message.sn_cts_profile);
      }
    }

    /**
     * Each setter passes its list through checkForNulls before storing it and returns this for
     * chaining; the other five setters follow the same pattern.
     */
    public RootDetectedEvent.Builder loaded_libraries(List<String> loaded_libraries) {
      this.loaded_libraries = Message.Builder.<String>checkForNulls(loaded_libraries);
      return this;
    }

    public RootDetectedEvent.Builder file_path(List<String> file_path) {
      this.file_path = Message.Builder.<String>checkForNulls(file_path);
      return this;
    }

    public RootDetectedEvent.Builder file_hash(List<String> file_hash) {
      this.file_hash = Message.Builder.<String>checkForNulls(file_hash);
      return this;
    }

    public RootDetectedEvent.Builder configuration(List<String> configuration) {
      this.configuration = Message.Builder.<String>checkForNulls(configuration);
      return this;
    }

    public RootDetectedEvent.Builder sn_basic_integrity(List<String> sn_basic_integrity) {
      this.sn_basic_integrity = Message.Builder.<String>checkForNulls(sn_basic_integrity);
      return this;
    }

    public RootDetectedEvent.Builder sn_cts_profile(List<String> sn_cts_profile) {
      this.sn_cts_profile = Message.Builder.<String>checkForNulls(sn_cts_profile);
      return this;
    }

    /**
     * Calls no checkRequiredFields, since every field is repeated and none is required.
     */
    public RootDetectedEvent build() {
      return new RootDetectedEvent(this);
    }
  }
}
