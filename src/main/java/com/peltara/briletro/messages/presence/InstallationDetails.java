/*
 * Records a package's installation state as an immutable Wire protobuf message of eleven fields:
 * an installer string, two signed 64-bit times, two directory strings, an enabled flag, an int
 * flags value, two booleans, and two observation flags. Six of them, the two times, enabled,
 * flags, odex and classes_dex, are REQUIRED, and Builder.build() refuses to construct the message
 * while any of those six is null. The other five may stay null. AndroidPackageProfile holds one of
 * these in installation_details, so its equals and hashCode feed into the equals and hashCode of
 * that profile.
 */
package com.peltara.briletro.messages.presence;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class InstallationDetails extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Defaults are never applied by a constructor; even the REQUIRED fields have one here, though
   * build() never lets those fields be absent.
   */
  public static final String DEFAULT_INSTALLER = "";
  public static final Long DEFAULT_FIRST_INSTALL_TIME = Long.valueOf(0L);
  public static final Long DEFAULT_LAST_UPDATE_TIME = Long.valueOf(0L);
  public static final String DEFAULT_SOURCE_DIR = "";
  public static final String DEFAULT_PUBLIC_SOURCE_DIR = "";
  public static final Boolean DEFAULT_ENABLED = Boolean.valueOf(false);
  public static final Integer DEFAULT_FLAGS = Integer.valueOf(0);
  public static final Boolean DEFAULT_ODEX = Boolean.valueOf(false);
  public static final Boolean DEFAULT_CLASSES_DEX = Boolean.valueOf(false);
  public static final Boolean DEFAULT_INSTALL_OBSERVED = Boolean.valueOf(false);
  public static final Boolean DEFAULT_INSTALL_INTENT_OBSERVED = Boolean.valueOf(false);

  @ProtoField(tag = 100, type = Message.Datatype.STRING)
  public final String installer;

  /**
   * SFIXED64 always takes exactly eight bytes and is signed, so negative times cost no more space
   * than positive ones; this code does not fix the unit.
   */
  @ProtoField(tag = 101, label = Message.Label.REQUIRED, type = Message.Datatype.SFIXED64)
  public final Long first_install_time;

  @ProtoField(tag = 102, label = Message.Label.REQUIRED, type = Message.Datatype.SFIXED64)
  public final Long last_update_time;

  @ProtoField(tag = 103, type = Message.Datatype.STRING)
  public final String source_dir;

  @ProtoField(tag = 104, type = Message.Datatype.STRING)
  public final String public_source_dir;

  @ProtoField(tag = 105, label = Message.Label.REQUIRED, type = Message.Datatype.BOOL)
  public final Boolean enabled;

  /**
   * INT32 is varint-encoded, so a negative flags value takes ten bytes on the wire.
   */
  @ProtoField(tag = 106, label = Message.Label.REQUIRED, type = Message.Datatype.INT32)
  public final Integer flags;

  /**
   * Tags skip from 106 to 200 and from 201 to 301; new fields need unused numbers so that older
   * data keeps decoding.
   */
  @ProtoField(tag = 200, label = Message.Label.REQUIRED, type = Message.Datatype.BOOL)
  public final Boolean odex;

  @ProtoField(tag = 201, label = Message.Label.REQUIRED, type = Message.Datatype.BOOL)
  public final Boolean classes_dex;

  @ProtoField(tag = 301, type = Message.Datatype.BOOL)
  public final Boolean install_observed;

  @ProtoField(tag = 302, type = Message.Datatype.BOOL)
  public final Boolean install_intent_observed;

  /**
   * Copies the builder's values through the public constructor, then setBuilder passes the builder
   * to the Message base class for the state that class keeps itself.
   */
  private InstallationDetails(Builder builder) {
    this(builder.installer, builder.first_install_time, builder.last_update_time,
        builder.source_dir, builder.public_source_dir, builder.enabled,
        builder.flags, builder.odex, builder.classes_dex,
        builder.install_observed, builder.install_intent_observed);
    setBuilder(builder);
  }

  /**
   * A path without checks: it accepts null even for the six REQUIRED fields, so only the builder
   * enforces them.
   */
  public InstallationDetails(String installer, Long first_install_time,
      Long last_update_time, String source_dir, String public_source_dir,
      Boolean enabled, Integer flags, Boolean odex, Boolean classes_dex,
      Boolean install_observed, Boolean install_intent_observed) {
    this.installer = installer;
    this.first_install_time = first_install_time;
    this.last_update_time = last_update_time;
    this.source_dir = source_dir;
    this.public_source_dir = public_source_dir;
    this.enabled = enabled;
    this.flags = flags;
    this.odex = odex;
    this.classes_dex = classes_dex;
    this.install_observed = install_observed;
    this.install_intent_observed = install_intent_observed;
  }

  @Override
  public boolean equals(Object other) {
    // Identity shortcut, then a type check, then all eleven fields pairwise; the chain stops at
    // the first field that differs.
    if (other == this) return true;
    if (!(other instanceof InstallationDetails)) return false;
    InstallationDetails o = (InstallationDetails) other;
    return equals(installer, o.installer)
        && equals(first_install_time, o.first_install_time)
        && equals(last_update_time, o.last_update_time)
        && equals(source_dir, o.source_dir)
        && equals(public_source_dir, o.public_source_dir)
        && equals(enabled, o.enabled)
        && equals(flags, o.flags)
        && equals(odex, o.odex)
        && equals(classes_dex, o.classes_dex)
        && equals(install_observed, o.install_observed)
        && equals(install_intent_observed, o.install_intent_observed);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; 0 means not computed yet, so a real hash of 0 is
    // recomputed on every call.
    int result = hashCode;
    if (result != 0) return result;
    result = installer != null ? installer.hashCode() : 0;
    // For example, a null installer gives 0, and a first_install_time of 10, whose Long hash is
    // 10, gives 0×37+10 = 10; a last_update_time of 20 then makes 10×37+20 = 390.
    result = result * 37 + (first_install_time != null ? first_install_time.hashCode() : 0);
    result = result * 37 + (last_update_time != null ? last_update_time.hashCode() : 0);
    result = result * 37 + (source_dir != null ? source_dir.hashCode() : 0);
    result = result * 37 + (public_source_dir != null ? public_source_dir.hashCode() : 0);
    result = result * 37 + (enabled != null ? enabled.hashCode() : 0);
    result = result * 37 + (flags != null ? flags.hashCode() : 0);
    result = result * 37 + (odex != null ? odex.hashCode() : 0);
    result = result * 37 + (classes_dex != null ? classes_dex.hashCode() : 0);
    result = result * 37 + (install_observed != null ? install_observed.hashCode() : 0);
    result = result * 37 + (install_intent_observed != null ? install_intent_observed.hashCode() : 0);
    hashCode = result;
    return result;
  }

  /**
   * Mutable and unsynchronized; build() can be called as soon as the six REQUIRED fields are set,
   * and the five optional ones can be left out.
   */
  public static final class Builder extends Message.Builder<InstallationDetails> {

    public String installer;

    public Long first_install_time;

    public Long last_update_time;

    public String source_dir;

    public String public_source_dir;

    public Boolean enabled;

    public Integer flags;

    public Boolean odex;

    public Boolean classes_dex;

    public Boolean install_observed;

    public Boolean install_intent_observed;

    public Builder() {
    }

    /**
     * A null message leaves all eleven fields null, so build() would fail until the six REQUIRED
     * fields are filled in.
     */
    public Builder(InstallationDetails message) {
      super(message);
      if (message == null) return;
      this.installer = message.installer;
      this.first_install_time = message.first_install_time;
      this.last_update_time = message.last_update_time;
      this.source_dir = message.source_dir;
      this.public_source_dir = message.public_source_dir;
      this.enabled = message.enabled;
      this.flags = message.flags;
      this.odex = message.odex;
      this.classes_dex = message.classes_dex;
      this.install_observed = message.install_observed;
      this.install_intent_observed = message.install_intent_observed;
    }

    @Override
    public InstallationDetails build() {
      // Must come before the constructor: it throws while any of first_install_time,
      // last_update_time, enabled, flags, odex or classes_dex is still null, so a fresh Builder()
      // fails here until all six are set.
      checkRequiredFields();
      return new InstallationDetails(this);
    }

    public Builder installer(String installer) {
      this.installer = installer;
      return this;
    }

    /**
     * Passing null is accepted here, but because this field is REQUIRED it makes a later build()
     * throw.
     */
    public Builder first_install_time(Long first_install_time) {
      this.first_install_time = first_install_time;
      return this;
    }

    public Builder last_update_time(Long last_update_time) {
      this.last_update_time = last_update_time;
      return this;
    }

    public Builder source_dir(String source_dir) {
      this.source_dir = source_dir;
      return this;
    }

    public Builder public_source_dir(String public_source_dir) {
      this.public_source_dir = public_source_dir;
      return this;
    }

    public Builder enabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    /**
     * Any int is accepted; individual bits are not interpreted anywhere in this message.
     */
    public Builder flags(Integer flags) {
      this.flags = flags;
      return this;
    }

    public Builder odex(Boolean odex) {
      this.odex = odex;
      return this;
    }

    public Builder classes_dex(Boolean classes_dex) {
      this.classes_dex = classes_dex;
      return this;
    }

    /**
     * Optional, like install_intent_observed below, so leaving it null does not stop build().
     */
    public Builder install_observed(Boolean install_observed) {
      this.install_observed = install_observed;
      return this;
    }

    public Builder install_intent_observed(Boolean install_intent_observed) {
      this.install_intent_observed = install_intent_observed;
      return this;
    }
  }
}
