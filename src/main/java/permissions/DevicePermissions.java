/*
 * Wire protobuf message for a batch of permission changes: a timestamp string (tag 1) and a
 * repeated list of Permission entries (tag 2), each holding a name and its new and previous
 * boolean states. Each message type has a Builder whose setters store fields and return the
 * builder for chaining. build() passes the builder to a private constructor, which delegates to
 * the public field constructor and then calls setBuilder. equals and hashCode compare and mix the
 * same fields, and the hash is cached after first use.
 */
package permissions;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class DevicePermissions extends Message {
  public static final String DEFAULT_TIMESTAMP = "";
  private static final long serialVersionUID = 0L;
  /**
   * Defaults are declared but never substituted by these constructors; for example, a timestamp
   * left unset in the Builder is stored as null.
   */
  public static final List<DevicePermissions.Permission> DEFAULT_CHANGES = Collections.emptyList();
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String timestamp;
  @ProtoField(label = Message.Label.REPEATED, messageType = DevicePermissions.Permission.class, tag = 2)
  public final List<DevicePermissions.Permission> changes;

  private DevicePermissions(DevicePermissions.Builder builder) {
    this(builder.timestamp, builder.changes);
    this.setBuilder(builder);
  }

  public DevicePermissions(String timestamp, List<DevicePermissions.Permission> changes) {
    super();
    this.timestamp = timestamp;
    this.changes = immutableCopyOf(changes);
  }

  @Override
  public boolean equals(Object obj) {
    boolean result;
    if (obj == this) {
      result = true;
    } else if (!(obj instanceof DevicePermissions)) {
      result = false;
    } else {
      DevicePermissions that = (DevicePermissions)obj;
      // Compares field by field through the inherited two-argument equals helper; hashCode mixes
      // the same two fields, so equal messages get equal hashes.
      result = this.equals(this.timestamp, that.timestamp)
              && this.equals(this.changes, that.changes);
    }

    return result;
  }

  @Override
  public int hashCode() {
    // The hash is cached lazily in the inherited hashCode field, with 0 meaning not yet computed,
    // so a true hash of 0 is recomputed on every call. A null timestamp adds 0 but a null changes
    // list adds 1, so with both null the result is 0*37+1 = 37.
    int result = this.hashCode;
    if (result == 0) {
      int result2 = this.timestamp != null ? this.timestamp.hashCode() : 0;
      List<DevicePermissions.Permission> changes = this.changes;
      result = result2 * 37 + (changes != null ? changes.hashCode(): 1);
      this.hashCode = result;
    }

    return result;
  }

  public static final class Permission extends Message {
    public static final String DEFAULT_NAME = "";
    private static final long serialVersionUID = 0L;
    public static final Boolean DEFAULT_NEW_STATE = Boolean.FALSE;
    /**
     * Both defaults refer to the same Boolean.FALSE instance.
     */
    public static final Boolean DEFAULT_PREVIOUS_STATE = DEFAULT_NEW_STATE;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String name;
    @ProtoField(tag = 2, type = Message.Datatype.BOOL)
    public final Boolean new_state;
    @ProtoField(tag = 3, type = Message.Datatype.BOOL)
    public final Boolean previous_state;

    public Permission(String name, Boolean newState, Boolean previousState) {
      super();
      this.name = name;
      this.new_state = newState;
      this.previous_state = previousState;
    }

    private Permission(DevicePermissions.Permission.Builder builder) {
      this(builder.name, builder.new_state, builder.previous_state);
      this.setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
      boolean result;
      if (obj == this) {
        result = true;
      } else if (!(obj instanceof Permission)) {
        result = false;
      } else {
        Permission that = (Permission)obj;
        result = this.equals(this.name, that.name)
                && this.equals(this.new_state, that.new_state)
                && this.equals(this.previous_state, that.previous_state);
      }

      return result;
    }

    @Override
    public int hashCode() {
      int result = this.hashCode;
      if (result == 0) {
        // Mixes name, new_state and previous_state with multiplier 37. For example, a null name,
        // new_state FALSE (hash 1237) and a null previous_state give (0*37+1237)*37+0 = 45769.
        int result2 = this.name != null ? this.name.hashCode() : 0;
        Boolean newState = this.new_state;
        result2 = result2 * 37 + (newState != null
                ? newState.hashCode()
                : 0);

        Boolean previousState = this.previous_state;
        result = result2 * 37 + (previousState != null
                ? previousState.hashCode()
                : 0);
        this.hashCode = result;
      }

      return result;
    }

    public static final class Builder extends Message.Builder<DevicePermissions.Permission> {
      public String name;
      public Boolean new_state;
      public Boolean previous_state;

      public Builder() {}

      public Builder(DevicePermissions.Permission message) {
        super(message);
        // A null message leaves every field null, giving an empty builder.
        if (message != null) {
          this.name = message.name;
          this.new_state = message.new_state;
          this.previous_state = message.previous_state;
        }

      }

      @Override
      public DevicePermissions.Permission build() {
        return new DevicePermissions.Permission(this);
      }

      public DevicePermissions.Permission.Builder name(String name) {
        this.name = name;
        return this;
      }

      public DevicePermissions.Permission.Builder new_state(Boolean newState) {
        this.new_state = newState;
        return this;
      }

      public DevicePermissions.Permission.Builder previous_state(Boolean previousState) {
        this.previous_state = previousState;
        return this;
      }
    }
  }
  public static final class Builder extends Message.Builder<DevicePermissions> {
    public String timestamp;
    public List<DevicePermissions.Permission> changes;

    public Builder() {}

    public Builder(DevicePermissions message) {
      super(message);
      if (message != null) {
        this.timestamp = message.timestamp;
        // The changes list goes through copyOf, while the timestamp reference is assigned as is.
        this.changes = copyOf(message.changes);
      }

    }

    @Override
    public DevicePermissions build() {
      return new DevicePermissions(this);
    }

    public DevicePermissions.Builder changes(List<DevicePermissions.Permission> changes) {
      // Unlike timestamp, the list is passed through the inherited checkForNulls helper before
      // being stored.
      this.changes = checkForNulls(changes);
      return this;
    }

    public DevicePermissions.Builder timestamp(String timestamp) {
      this.timestamp = timestamp;
      return this;
    }
  }
}
