/*
 * Abstract view of the three VellaLio parameters, with a Builder whose build creates and validates
 * a VellaLioParams. build needs both required-field bits set and rejects a nonzero period under 15
 * minutes.
 */
package vellalio;

import app.animation.Messages;

public abstract class VellaLioParamsBase {
    public abstract boolean isEnableLocalDetection();

    public abstract long getPeriodInMs();

    public abstract VellaLioListener getVellaLioListener();

    public abstract static class Builder {
        /**
         * This works only for VellaLioParams.BuilderImpl. Any other subclass fails the cast.
         */
        public final VellaLioParams build() {
            VellaLioParams.BuilderImpl that = (VellaLioParams.BuilderImpl) this;
            // 3 means both bits are set. A period of 0 passes; any other period must be at least
            // 900000 ms (15 × 60 × 1000), so 600000 throws.
            if (that.initBits == 3) {
                VellaLioParams params = new VellaLioParams(that.periodInMs, that.vellaLioListener, that.enableLocalDetection);
                long periodInMs = params.getPeriodInMs();
                if (periodInMs != 0 && periodInMs < 900000) {
                    throw new IllegalArgumentException("[VellaLio]: Period must be greater than or equal to 15 minutes");
                }
                return params;
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                // Example: initBits 1 names only enableLocalDetection in the message, while
                // initBits 0 names both.
                if ((that.initBits & 1) == 0) {
                    stringBuilder.append(" periodInMs");
                }
                if ((that.initBits & 2) == 0) {
                    stringBuilder.append(" enableLocalDetection");
                }
                throw new IllegalStateException(Messages.combineMessage("Missing required properties:", stringBuilder));
            }
        }
    }
}
