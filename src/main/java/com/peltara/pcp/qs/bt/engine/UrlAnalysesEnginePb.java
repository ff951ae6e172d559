/*
 * Wire protobuf message with one repeated field, engine_status, under tag 1. The Builder gathers
 * the list, and build() passes the Builder to the private constructor. That constructor copies the
 * list through the public constructor and then records the builder with setBuilder. equals
 * compares only that list, and hashCode caches its result.
 */
package com.peltara.pcp.qs.bt.engine;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UrlAnalysesEnginePb extends Message {

  private static final long serialVersionUID = 0L;

  public static final List<EngineStatus> DEFAULT_ENGINE_STATUS = Collections.emptyList();

  @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = EngineStatus.class)
  public final List<EngineStatus> engine_status;

  private UrlAnalysesEnginePb(UrlAnalysesEnginePb.Builder builder) {
    this(builder.engine_status);
    setBuilder(builder);
  }

  public UrlAnalysesEnginePb(List<EngineStatus> engine_status) {
    this.engine_status = immutableCopyOf(engine_status);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UrlAnalysesEnginePb)) return false;
    return equals(engine_status, ((UrlAnalysesEnginePb) other).engine_status);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The inherited hashCode field stays 0 until it is first computed, so a result of 0 is
      // recomputed on every call. A null list hashes to 1, the same value an empty list gives.
      result = engine_status != null ? engine_status.hashCode() : 1;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UrlAnalysesEnginePb> {

    public List<EngineStatus> engine_status;

    public Builder() {
      super();
    }

    public Builder(UrlAnalysesEnginePb message) {
      super(message);
      if (message == null) return;
      this.engine_status = copyOf(message.engine_status);
    }

    public UrlAnalysesEnginePb.Builder engine_status(List<EngineStatus> engine_status) {
      // checkForNulls rejects a list that contains a null element before the list is stored.
      this.engine_status = checkForNulls(engine_status);
      return this;
    }

    @Override public UrlAnalysesEnginePb build() {
      return new UrlAnalysesEnginePb(this);
    }
  }
}
