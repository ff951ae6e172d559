/*
 * Carries the response body text that RetryCallback passes to onSuccess.
 */
package app.http;

public final class BodyResult {
    public final String text;

    public BodyResult(String body) {
        this.text = body;
    }
}
