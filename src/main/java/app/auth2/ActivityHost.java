/*
 * Callback contract with two methods: one finishes the host, one signals completion.
 */
package app.auth2;

public interface ActivityHost {
    void finish();
    void onDone();
}
