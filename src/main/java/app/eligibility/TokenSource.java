package app.eligibility;

import app.billing2.Terms;

/**
 * Subclasses supply the Terms object that getSession returns.
 */
public abstract class TokenSource {
    @gz.b_2("tc")
    public abstract Terms getSession();
}
