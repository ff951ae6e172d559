/*
 * Immutable Wire protobuf message describing one engine's analysis: engine name, version,
 * execution state, info text, analysis time in milliseconds and workflow id, each bound to a
 * numbered field tag. Callers either pass all six values to the public constructor or fill a
 * Builder through its chainable setters and call build(), which copies the builder's fields into
 * the private constructor. The DEFAULT_ constants are not applied by either path, so unset fields
 * stay null. equals compares all six fields, and hashCode computes a combined value once and
 * caches it in the inherited hashCode field.
 */
package com.peltara.pcp.qs.bt.engine;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

/**
 * Engine analysis status.
 */
public final class EngineStatus extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * How a given engine's execution ended.
   */
  public enum ExecutionState implements ProtoEnum {
    /** Engine execution complete */
    COMPLETE(0),
    /** Engine execution complete with errors */
    ERROR(1),
    /** Engine execution ongoing */
    PENDING(2),
    /** Engine execution state unknown */
    UNKNOWN(3);

    /**
     * Number written on the wire for this constant; the four constants use 0 through 3 in
     * declaration order.
     */
    private final int value;

    private ExecutionState(int value) {
      this.value = value;
    }

    /** Return the constant's value. */
    @Override
    public int getValue() {
      return value;
    }
  }

  public static final String DEFAULT_ENGINE = "";
  public static final String DEFAULT_INFO = "";
  public static final String DEFAULT_VERSION = "";
  /**
   * COMPLETE is the constant numbered 0, the value protobuf gives an enum field that is absent.
   */
  public static final ExecutionState DEFAULT_STATE = ExecutionState.COMPLETE;
  public static final Long DEFAULT_ANALYZED_AT_MILLIS = 0L;
  public static final String DEFAULT_WORKFLOW_ID = "";

  /**
   * Engine identifier (name).
   */
  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String engine;

  /**
   * Engine version.
   */
  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String version;

  /**
   * Execution state of this analysis.
   */
  @ProtoField(tag = 3, type = Datatype.ENUM)
  public final ExecutionState state;

  /**
   * Information associated with this analysis status.
   */
  @ProtoField(tag = 4, type = Datatype.STRING)
  public final String info;

  /**
   * Time when this engine analyzed the content.
   */
  @ProtoField(tag = 5, type = Datatype.INT64)
  public final Long analyzed_at_millis;

  /**
   * Workflow identifier.
   */
  @ProtoField(tag = 6, type = Datatype.STRING)
  public final String workflow_id;

  /**
   * Stores each argument as given, with no null checks and no substitution of the DEFAULT_ values.
   */
  public EngineStatus(String engine, String version, ExecutionState state, String info, Long analyzed_at_millis, String workflow_id) {
    this.engine = engine;
    this.version = version;
    this.state = state;
    this.info = info;
    this.analyzed_at_millis = analyzed_at_millis;
    this.workflow_id = workflow_id;
  }

  private EngineStatus(Builder builder) {
    this(builder.engine, builder.version, builder.state, builder.info, builder.analyzed_at_millis, builder.workflow_id);
    // Runs after the six fields are copied, handing the builder to the Message base class as well.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EngineStatus)) return false;
    EngineStatus o = (EngineStatus) other;
    // The two-argument equals inherited from Message is used so that two null fields count as
    // equal; identity and type are checked first.
    return equals(engine, o.engine)
        && equals(version, o.version)
        && equals(state, o.state)
        && equals(info, o.info)
        && equals(analyzed_at_millis, o.analyzed_at_millis)
        && equals(workflow_id, o.workflow_id);
  }

  @Override
  public int hashCode() {
    // Zero marks "not yet computed", so a message whose combined hash really is 0, such as one
    // with every field null, recomputes it on each call.
    int result = hashCode;
    if (result == 0) {
      result = engine != null ? engine.hashCode() : 0;
      // Each step multiplies the running value by 37 before adding the next field's hash, so the
      // same values in different fields give different results.
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (state != null ? state.hashCode() : 0);
      result = result * 37 + (info != null ? info.hashCode() : 0);
      result = result * 37 + (analyzed_at_millis != null ? analyzed_at_millis.hashCode() : 0);
      result = result * 37 + (workflow_id != null ? workflow_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<EngineStatus> {

    public String engine;
    public String version;
    public ExecutionState state;
    public String info;
    public Long analyzed_at_millis;
    public String workflow_id;

    public Builder() {
    }

    public Builder(EngineStatus message) {
      super(message);
      // With a null message the builder starts empty, every field null, as with the no-argument
      // constructor.
      if (message == null) return;
      this.engine = message.engine;
      this.version = message.version;
      this.state = message.state;
      this.info = message.info;
      this.analyzed_at_millis = message.analyzed_at_millis;
      this.workflow_id = message.workflow_id;
    }

    public Builder engine(String engine) {
      this.engine = engine;
      return this;
    }

    public Builder version(String version) {
      this.version = version;
      return this;
    }

    public Builder state(ExecutionState state) {
      this.state = state;
      return this;
    }

    public Builder info(String info) {
      this.info = info;
      return this;
    }

    public Builder analyzed_at_millis(Long analyzed_at_millis) {
      this.analyzed_at_millis = analyzed_at_millis;
      return this;
    }

    public Builder workflow_id(String workflow_id) {
      this.workflow_id = workflow_id;
      return this;
    }

    @Override
    public EngineStatus build() {
      // No field is checked here, so a message can be built with any or all fields left null.
      return new EngineStatus(this);
    }
  }
}
