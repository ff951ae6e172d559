/*
 * Immutable holder for an ID scan response that keeps the email, results and response code in
 * final fields. Equality and hashing use all three fields together, and the equality check accepts
 * any IdScanResponse.
 */
package idscan;

import java.util.List;

public final class IdScanResponseImpl extends IdScanResponse {
    public final String email;
    public final List<ScanResult> results;
    public final ResponseCode responseCode;

    public IdScanResponseImpl(String email, List<ScanResult> results, ResponseCode responseCode) {
        this.email = email;
        this.results = results;
        this.responseCode = responseCode;
    }

    @Override
    public final String getEmail() {
        return this.email;
    }

    @Override
    public final ResponseCode getResponseCode() {
        return responseCode;
    }

    @Override
    public final List<ScanResult> getResults() {
        return this.results;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof IdScanResponse) {
            IdScanResponse that = (IdScanResponse) obj;
            String thatEmail = that.getEmail();
            // Compares through the other object's getters, so any IdScanResponse subclass with
            // equal values counts as equal; this object's three fields must be non-null, because
            // each one's equals is called.
            return (this.email.equals(thatEmail)) &&
                    (this.results.equals(that.getResults())) &&
                    (this.responseCode.equals(that.getResponseCode()));
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Starts at 1, then for each field in turn multiplies by 1000003 and XORs in that field's
        // hash, so equal field values always give equal hashes, as equals requires.
        int h = 1;
        h *= 1000003;
        h ^= this.email.hashCode();
        h *= 1000003;
        h ^= this.results.hashCode();
        h *= 1000003;
        h ^= this.responseCode.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "IdScanResponse{email=" + email + ", results=" + results + ", responseCode=" + responseCode + "}";
    }
}
