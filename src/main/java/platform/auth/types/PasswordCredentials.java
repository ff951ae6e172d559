/*
 * PasswordCredentials is an immutable Wire message pairing a user name (tag 1) with a PasswordType
 * enum (tag 2). It is built either directly or through Builder, whose build hands itself to the
 * private constructor. equals compares both fields, and hashCode caches a combined value in the
 * inherited field.
 */
package platform.auth.types;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.STRING;

public final class PasswordCredentials extends Message {

  public static final String DEFAULT_USERNAME = "";
  private static final long serialVersionUID = 0L;
  /**
   * Neither default is applied by the constructor or the builder, so an unset password_type stays
   * null rather than PASSWORD_TYPE_NONE.
   */
  public static final PasswordType DEFAULT_PASSWORD_TYPE = PasswordType.PASSWORD_TYPE_NONE;

  @ProtoField(tag = 1, type = STRING)

  /**
   * User name.
   */
  public final String username;

  @ProtoField(tag = 2, type = ENUM)

  /**
   * Type of password.
   */
  public final PasswordType password_type;

  public PasswordCredentials(String username, PasswordType password_type) {
    this.username = username;
    this.password_type = password_type;
  }

  private PasswordCredentials(Builder builder) {
    this(builder.username, builder.password_type);
    // setBuilder passes the builder to the Wire base, which keeps the unknown fields it holds.
    setBuilder(builder);
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PasswordCredentials)) return false;
    PasswordCredentials o_ = (PasswordCredentials) o;
    if (!equals(username, o_.username)) return false;
    if (!equals(password_type, o_.password_type)) return false;
    return true;
  }

  @Override public int hashCode() {
    int result = hashCode;
    // Zero means not yet computed; for example, both fields null give 0*37+0 = 0, which is never
    // cached and is recomputed on each call.
    if (result == 0) {
      result = username != null ? username.hashCode() : 0;
      result = result * 37 + (password_type != null ? password_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PasswordCredentials> {

    public String username;
    public PasswordType password_type;

    public Builder() {
    }

    public Builder(PasswordCredentials message) {
      super(message);
      // A null message leaves both fields null.
      if (message == null) return;
      this.username = message.username;
      this.password_type = message.password_type;
    }

    /**
     * User name.
     */
    public Builder username(String username) {
      this.username = username;
      return this;
    }

    /**
     * Type of password.
     */
    public Builder password_type(PasswordType password_type) {
      this.password_type = password_type;
      return this;
    }

    @Override public PasswordCredentials build() {
      return new PasswordCredentials(this);
    }
  }
}
