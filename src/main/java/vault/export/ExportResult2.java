/*
 * Result hierarchy for an export state, whose Success case records whether biometrics were removed
 * and has value semantics over that single flag.
 */
package vault.export;

public abstract class ExportResult2 {

    public static final class Success extends ExportResult2 {
        public final boolean biometricsRemoved;

        /**
         * Defaults to biometricsRemoved = false.
         */
        public Success() {
            this(false);
        }

        public Success(final boolean biometricsRemoved) {
            super();
            this.biometricsRemoved = biometricsRemoved;
        }

        @Override
        public final boolean equals(final Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Success)) {
                return false;
            } else {
                final ExportResult2.Success that = (ExportResult2.Success)other;
                return this.biometricsRemoved == that.biometricsRemoved;
            }
        }

        @Override
        public final int hashCode() {
            // The hash is 1 when biometricsRemoved is true and 0 otherwise, consistent with
            // equals, which compares only that flag.
            byte hash = (byte)(this.biometricsRemoved ? 1 : 0);
            return hash;
        }

        @Override
        public final String toString() {
            // Produces text such as Success(biometricsRemoved=true).
            StringBuilder builder = new StringBuilder("Success(biometricsRemoved=");
            builder.append(this.biometricsRemoved);
            builder.append(')');
            return builder.toString();
        }
    }
}
