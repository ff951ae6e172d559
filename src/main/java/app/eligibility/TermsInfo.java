/*
 * Wraps a required Terms object and exposes it through getSession, the TokenSource accessor, under
 * the Gson name tc. equals matches any TokenSource whose getSession is equal.
 */
package app.eligibility;

import app.billing2.Terms;
import com.google.gson.annotations.SerializedName;

public abstract class TermsInfo extends TokenSource {
    public final Terms terms;

    public TermsInfo(Terms terms) {
        if (terms == null) {
            throw new NullPointerException("Null terms");
        }
        this.terms = terms;
    }

    @Override // app.eligibility.TokenSource
    @SerializedName("tc")
    public final Terms getSession() {
        return this.terms;
    }

    @Override
    public final String toString() {
        return "TermsInfo{terms=" + this.terms + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TokenSource) {
            return this.terms.equals(((TokenSource) obj).getSession());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: a Terms hash of 3 gives 3 ^ 1000003 = 1000000.
        return this.terms.hashCode() ^ 1000003;
    }
}
