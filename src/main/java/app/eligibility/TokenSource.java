/*
 * Abstract holder whose Terms value Gson maps to the JSON key "tc".
 */
package app.eligibility;

import app.billing2.Terms;

public abstract class TokenSource {
    @com.google.gson.annotations.SerializedName("tc")
    public abstract Terms getSession();
}
