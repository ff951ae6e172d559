/*
 * Checked throwable carrying only a message; it extends Throwable directly, so catch (Exception e)
 * does not catch it.
 */
package app.errors;

public final class ProviderException extends Throwable {
    public ProviderException(final String detailMessage) {
        super(detailMessage);
    }
}
