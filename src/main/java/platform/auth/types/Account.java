/*
 * Account is an immutable Wire protocol buffer message with a GUID, a repeated list of affinities
 * and two credential fields, password or SSO, declared under the oneof label. Instances come from
 * the public constructor or from Builder, whose build passes itself to the private constructor;
 * Builder(Account) copies a message's fields back out for editing. equals compares all four
 * fields, and hashCode computes a combined value and caches it in the inherited hashCode field.
 */
package platform.auth.types;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.ONE_OF;
import static com.squareup.wire.Message.Label.REPEATED;

public final class Account extends Message {

  /**
   * The DEFAULT constants are not applied here: fields left unset stay null in both the
   * constructor and the builder.
   */
  public static final String DEFAULT_ACCOUNT_GUID = "";
  private static final long serialVersionUID = 0L;
  public static final List<String> DEFAULT_AFFINITIES = Collections.emptyList();

  @ProtoField(tag = 1, type = STRING)
  public final String account_guid;

  @ProtoField(tag = 10, type = STRING, label = REPEATED)
  public final List<String> affinities;

  /**
   * Tags 3 and 4 form a oneof: the builder setters keep only the credential set last, while the
   * public constructor stores whatever it is given.
   */
  @ProtoField(tag = 3, label = ONE_OF)

  /**
   * Password credentials.
   */
  public final PasswordCredentials password_credentials;

  @ProtoField(tag = 4, label = ONE_OF)

  /**
   * SSO credentials.
   */
  public final SsoCredentials sso_credentials;

  public Account(String account_guid, List<String> affinities, PasswordCredentials password_credentials, SsoCredentials sso_credentials) {
    this.account_guid = account_guid;
    this.affinities = Message.immutableCopyOf(affinities);
    this.password_credentials = password_credentials;
    this.sso_credentials = sso_credentials;
  }

  private Account(Builder builder) {
    this(builder.account_guid, builder.affinities, builder.password_credentials, builder.sso_credentials);
    // setBuilder lets the Wire base take state the builder holds beyond these four fields, such as
    // unknown fields.
    setBuilder(builder);
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Account)) return false;
    Account o_ = (Account) o;
    if (!equals(account_guid, o_.account_guid)) return false;
    if (!equals(affinities, o_.affinities)) return false;
    if (!equals(password_credentials, o_.password_credentials)) return false;
    if (!equals(sso_credentials, o_.sso_credentials)) return false;
    return true;
  }

  @Override public int hashCode() {
    int result = hashCode;
    // Zero marks a value not yet computed, so a result that itself comes out as zero is recomputed
    // on each call.
    if (result == 0) {
      result = account_guid != null ? account_guid.hashCode() : 0;
      // A null affinities list contributes 1 and other null fields contribute 0; an account with
      // only an empty affinities list hashes to ((0*37+1)*37+0)*37+0 = 1369.
      result = result * 37 + (affinities != null ? affinities.hashCode() : 1);
      result = result * 37 + (password_credentials != null ? password_credentials.hashCode() : 0);
      result = result * 37 + (sso_credentials != null ? sso_credentials.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Account> {

    public String account_guid;
    public List<String> affinities;
    public PasswordCredentials password_credentials;
    public SsoCredentials sso_credentials;

    public Builder() {
    }

    public Builder(Account message) {
      super(message);
      // A null message leaves every field null, the same as the no-argument builder.
      if (message == null) return;
      this.account_guid = message.account_guid;
      this.affinities = copyOf(message.affinities);
      this.password_credentials = message.password_credentials;
      this.sso_credentials = message.sso_credentials;
    }

    /**
     * Account GUID.
     */
    public Builder account_guid(String account_guid) {
      this.account_guid = account_guid;
      return this;
    }

    /**
     * Affinities associated with the account.
     */
    public Builder affinities(List<String> affinities) {
      this.affinities = checkForNulls(affinities);
      return this;
    }

    /**
     * Password credentials; clears the SSO credentials.
     */
    public Builder password_credentials(PasswordCredentials password_credentials) {
      this.password_credentials = password_credentials;
      this.sso_credentials = null;
      return this;
    }

    /**
     * SSO credentials; clears the password credentials.
     */
    public Builder sso_credentials(SsoCredentials sso_credentials) {
      this.sso_credentials = sso_credentials;
      this.password_credentials = null;
      return this;
    }

    @Override public Account build() {
      return new Account(this);
    }
  }
}
