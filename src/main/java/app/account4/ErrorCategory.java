/*
 * Closed error type with one singleton case; the private constructor allows subclasses only inside
 * this class, so callers can match every case.
 */
package app.account4;

public abstract class ErrorCategory {

    private ErrorCategory() {}

    public static final class WebViewVersionNotSupported extends ErrorCategory {
        public static final WebViewVersionNotSupported INSTANCE = new WebViewVersionNotSupported();

        private WebViewVersionNotSupported() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof WebViewVersionNotSupported)) return false;
            WebViewVersionNotSupported _other = (WebViewVersionNotSupported) other;
            return true;
        }

        @Override
        public final int hashCode() {
            // Any WebViewVersionNotSupported equals this one, and this constant gives all of them
            // the same hash, as equals requires.
            return -1327183585;
        }

        @Override
        public final String toString() {
            return "WebViewVersionNotSupported";
        }
    }
}
