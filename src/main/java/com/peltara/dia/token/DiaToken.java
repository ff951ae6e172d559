/*
 * Pairs a DIA token string with its expiration time and gives the pair value semantics.
 * DiaUrlBuilder calls isExpired to decide when to fetch a replacement.
 */
package com.peltara.dia.token;

import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class DiaToken {
  private final Date expiration;
  private final String token;

  public DiaToken(Date expiration, String token) {
    this.expiration = expiration;
    this.token = token;
  }

  /** The DIA authentication token string. */
  public String getToken() {
    return token;
  }

  /** True if this token has passed its expiration date. */
  public boolean isExpired() {
    // A token counts as expired only strictly after its expiration instant, so a token whose time
    // equals the current millisecond is still live; a null expiration throws NullPointerException
    // here.
    return expiration.getTime() < System.currentTimeMillis();
  }

  @Override
  public boolean equals(Object other) {
    if (other == null) {
      return false;
    } else if (other == this) {
      return true;
    } else if (other.getClass() != DiaToken.class) {
      return false;
    }
    DiaToken rhs = (DiaToken) other;
    EqualsBuilder builder = new EqualsBuilder();
    builder.append(expiration, rhs.expiration);
    builder.append(token, rhs.token);
    return builder.isEquals();
  }

  @Override
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder(13, 41);
    builder.append(expiration);
    builder.append(token);
    return builder.toHashCode();
  }

  @Override
  public String toString() {
    return "[expiration=" + expiration + ", token=" + token + "]";
  }
}
