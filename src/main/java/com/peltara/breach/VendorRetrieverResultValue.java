/*
 * Concrete VendorListResult pairing a required error code with a list of vendors that may be null,
 * with equals, hashCode and toString derived from both.
 */
package com.peltara.breach;

import java.util.List;

final class VendorRetrieverResultValue extends VendorListResult {
  private final ErrorCode failureReason;
  private final List<Vendor> vendors;

  VendorRetrieverResultValue(
      ErrorCode failureReason,
      List<Vendor> vendors) {
    // A non-null error code is enforced here so that equals and hashCode can use it without
    // guarding.
    if (failureReason == null) {
      throw new NullPointerException("Null breachFailureReason");
    }
    this.failureReason = failureReason;
    this.vendors = vendors;
  }

  @Override
  public ErrorCode getErrorCode() {
    return failureReason;
  }

  @Override
  public List<Vendor> getVendors() {
    return vendors;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VendorListResult) {
      VendorListResult that = (VendorListResult) o;
      // The other side is read through VendorListResult getters, so any implementation can match;
      // two null vendor lists are equal.
      return failureReason.equals(that.getErrorCode())
          && (vendors == null
              ? that.getVendors() == null : vendors.equals(that.getVendors()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= failureReason.hashCode();
    h$ *= 1000003;
    h$ ^= vendors == null ? 0 : vendors.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // The list is printed using its own toString, so each vendor's text appears inline.
    return "VendorRetrieverResult{"
        + "breachFailureReason=" + failureReason + ", "
        + "vendorList=" + vendors
        + "}";
  }
}
