/*
 * Describes one file's metadata as a Wire message: path, size, mode, owner ids, three timestamps,
 * a list of Digest messages, an added time, object id parts, a count and a nested Dictionary of
 * extended attributes. Builder setters fill public fields, then build() checks that path is set
 * and passes the builder to the private constructor, which forwards every field to the public
 * constructor. Values are stored as passed except the digest list, which gets its own unmodifiable
 * copy.
 */
package com.peltara.briletro.messages.security;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import common.Dictionary;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class File extends Message {

  /**
   * Defaults for absent fields; the constructor leaves unset fields null rather than filling these
   * in.
   */
  public static final String DEFAULT_PATH = "";
  public static final Long DEFAULT_SIZE = 0L;
  public static final Integer DEFAULT_MODE = 0;
  public static final Integer DEFAULT_UID = 0;
  public static final Integer DEFAULT_GID = 0;
  public static final Long DEFAULT_ATIME = 0L;
  public static final Long DEFAULT_MTIME = 0L;
  public static final Long DEFAULT_CTIME = 0L;
  public static final List<Digest> DEFAULT_DIGESTS = Collections.emptyList();
  public static final Long DEFAULT_ADDEDTIME = 0L;
  public static final Integer DEFAULT_OBJECT_ID_OBJNO = 0;
  public static final Integer DEFAULT_OBJECT_ID_GENERATION = 0;
  public static final Integer DEFAULT_COUNT = 0;

  private static final long serialVersionUID = 0L;

  /**
   * path is the only REQUIRED field, so build() throws when it is unset while every other field
   * may stay null.
   */
  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String path;

  /**
   * UINT64 values live in a signed Long, so values of 2^63 and above read as negative in Java.
   */
  @ProtoField(tag = 2, type = UINT64)
  public final Long size;

  /**
   * UINT32 values live in a signed Integer, so anything above 2147483647 reads as negative in
   * Java; an encoded 4294967295 appears as -1.
   */
  @ProtoField(tag = 3, type = UINT32)
  public final Integer mode;

  @ProtoField(tag = 4, type = UINT32)
  public final Integer uid;

  @ProtoField(tag = 5, type = UINT32)
  public final Integer gid;

  @ProtoField(tag = 6, type = UINT64)
  public final Long atime;

  @ProtoField(tag = 7, type = UINT64)
  public final Long mtime;

  @ProtoField(tag = 8, type = UINT64)
  public final Long ctime;

  /**
   * Repeated nested Digest messages, one per list entry, kept in list order.
   */
  @ProtoField(tag = 9, label = REPEATED, messageType = Digest.class)
  public final List<Digest> digests;

  @ProtoField(tag = 10, type = UINT64)
  public final Long addedtime;

  @ProtoField(tag = 11, type = UINT32)
  public final Integer object_id_objno;

  @ProtoField(tag = 12, type = UINT32)
  public final Integer object_id_generation;

  @ProtoField(tag = 13, type = UINT32)
  public final Integer count;

  /**
   * No type is given, so Wire treats tag 14 as a single nested message of type Dictionary rather
   * than a list.
   */
  @ProtoField(tag = 14)
  public final Dictionary extended_attributes;

  private File(Builder builder) {
    // Arguments must follow the public constructor's parameter order exactly; swapping two Long or
    // Integer values here still compiles but stores them in the wrong fields.
    this(builder.path, builder.size, builder.mode, builder.uid, builder.gid, builder.atime, builder.mtime, builder.ctime, builder.digests, builder.addedtime, builder.object_id_objno, builder.object_id_generation, builder.count, builder.extended_attributes);
    setBuilder(builder);
  }

  public File(String path, Long size, Integer mode, Integer uid, Integer gid, Long atime, Long mtime, Long ctime, List<Digest> digests, Long addedtime, Integer object_id_objno, Integer object_id_generation, Integer count, Dictionary extended_attributes) {
    this.path = path;
    this.size = size;
    this.mode = mode;
    this.uid = uid;
    this.gid = gid;
    this.atime = atime;
    this.mtime = mtime;
    this.ctime = ctime;
    // Only the digest list is copied; extended_attributes keeps the caller's reference, so it is
    // shared with the builder it came from.
    this.digests = immutableCopyOf(digests);
    this.addedtime = addedtime;
    this.object_id_objno = object_id_objno;
    this.object_id_generation = object_id_generation;
    this.count = count;
    this.extended_attributes = extended_attributes;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof File)) return false;
    File other = (File) o;
    return equals(path, other.path)
      && equals(size, other.size)
      && equals(mode, other.mode)
      && equals(uid, other.uid)
      && equals(gid, other.gid)
      && equals(atime, other.atime)
      && equals(mtime, other.mtime)
      && equals(ctime, other.ctime)
      && equals(digests, other.digests)
      && equals(addedtime, other.addedtime)
      && equals(object_id_objno, other.object_id_objno)
      && equals(object_id_generation, other.object_id_generation)
      && equals(count, other.count)
      && equals(extended_attributes, other.extended_attributes);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Cached like the other messages: each field's hash is folded in with a multiplier of 37 in
      // declaration order, null scalars add 0 and a null digest list adds 1. For a File with only
      // path "a" (hash 97), the result is 97 multiplied by 37 seven times, then by 37 once more
      // plus 1 for the digest list, then by 37 five more times, wrapping in int arithmetic.
      result = path != null ? path.hashCode() : 0;
      result = result * 37 + (size != null ? size.hashCode() : 0);
      result = result * 37 + (mode != null ? mode.hashCode() : 0);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (gid != null ? gid.hashCode() : 0);
      result = result * 37 + (atime != null ? atime.hashCode() : 0);
      result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
      result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
      result = result * 37 + (digests != null ? digests.hashCode() : 1);
      result = result * 37 + (addedtime != null ? addedtime.hashCode() : 0);
      result = result * 37 + (object_id_objno != null ? object_id_objno.hashCode() : 0);
      result = result * 37 + (object_id_generation != null ? object_id_generation.hashCode() : 0);
      result = result * 37 + (count != null ? count.hashCode() : 0);
      result = result * 37 + (extended_attributes != null ? extended_attributes.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<File> {

    public String path;
    public Long size;
    public Integer mode;
    public Integer uid;
    public Integer gid;
    public Long atime;
    public Long mtime;
    public Long ctime;
    public List<Digest> digests;
    public Long addedtime;
    public Integer object_id_objno;
    public Integer object_id_generation;
    public Integer count;
    public Dictionary extended_attributes;

    public Builder() {
    }

    public Builder(File message) {
      super(message);
      if (message == null) return;
      this.path = message.path;
      this.size = message.size;
      this.mode = message.mode;
      this.uid = message.uid;
      this.gid = message.gid;
      this.atime = message.atime;
      this.mtime = message.mtime;
      this.ctime = message.ctime;
      // copyOf gives the builder its own copy of the digest list, so adding to it does not touch
      // the source message.
      this.digests = copyOf(message.digests);
      this.addedtime = message.addedtime;
      this.object_id_objno = message.object_id_objno;
      this.object_id_generation = message.object_id_generation;
      this.count = message.count;
      // Copied by reference, so the builder and the source message share the same Dictionary
      // object.
      this.extended_attributes = message.extended_attributes;
    }

    public Builder path(String path) {
      this.path = path;
      return this;
    }

    public Builder size(Long size) {
      this.size = size;
      return this;
    }

    public Builder mode(Integer mode) {
      this.mode = mode;
      return this;
    }

    public Builder uid(Integer uid) {
      this.uid = uid;
      return this;
    }

    public Builder gid(Integer gid) {
      this.gid = gid;
      return this;
    }

    public Builder atime(Long atime) {
      this.atime = atime;
      return this;
    }

    public Builder mtime(Long mtime) {
      this.mtime = mtime;
      return this;
    }

    public Builder ctime(Long ctime) {
      this.ctime = ctime;
      return this;
    }

    public Builder digests(List<Digest> digests) {
      // checkForNulls rejects a list containing a null Digest when it is set, not later at build
      // time.
      this.digests = checkForNulls(digests);
      return this;
    }

    public Builder addedtime(Long addedtime) {
      this.addedtime = addedtime;
      return this;
    }

    public Builder object_id_objno(Integer object_id_objno) {
      this.object_id_objno = object_id_objno;
      return this;
    }

    public Builder object_id_generation(Integer object_id_generation) {
      this.object_id_generation = object_id_generation;
      return this;
    }

    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    public Builder extended_attributes(Dictionary extended_attributes) {
      this.extended_attributes = extended_attributes;
      return this;
    }

    @Override
    public File build() {
      // Throws if path is still null, the only REQUIRED field of this message.
      checkRequiredFields();
      return new File(this);
    }
  }
}
