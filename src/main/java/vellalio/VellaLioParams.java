/*
 * Immutable value holding a period in milliseconds, an optional listener and a local-detection
 * flag. Instances come from the constructor or from VellaLioParamsBase.Builder.build. Only build
 * checks the period; the constructor accepts any values. equals, hashCode and toString cover all
 * three fields, so params with the same period, equal listeners and the same flag behave alike as
 * map keys.
 */
package vellalio;

import app.animation.MiscUtils;

public final class VellaLioParams extends VellaLioParamsBase {
    public final long periodInMs;
    public final VellaLioListener vellaLioListener;
    public final boolean enableLocalDetection;

    public VellaLioParams(long periodInMs, VellaLioListener vellaLioListener, boolean enableLocalDetection) {
        this.periodInMs = periodInMs;
        this.vellaLioListener = vellaLioListener;
        this.enableLocalDetection = enableLocalDetection;
    }

    @Override
    public final boolean isEnableLocalDetection() {
        return this.enableLocalDetection;
    }

    @Override
    public final long getPeriodInMs() {
        return this.periodInMs;
    }

    @Override
    public final VellaLioListener getVellaLioListener() {
        return this.vellaLioListener;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any VellaLioParamsBase can be equal, compared through its getters. A null listener
        // matches only a null listener.
        if (obj instanceof VellaLioParamsBase) {
            VellaLioParamsBase that = (VellaLioParamsBase) obj;
            return this.periodInMs == that.getPeriodInMs() &&
                    (this.vellaLioListener == null
                            ? that.getVellaLioListener() == null
                            : this.vellaLioListener.equals(that.getVellaLioListener())) &&
                    this.enableLocalDetection == that.isEnableLocalDetection();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long periodInMs = this.periodInMs;
        // Folds the long into an int by xoring its high and low halves, then mixes in 1000003. A
        // null listener adds 0. The flag adds 1231 for true or 1237 for false, as Boolean.hashCode
        // does. Int multiplication wraps silently on overflow.
        int hash = (((int) (periodInMs ^ (periodInMs >>> 32))) ^ 1000003)
                * 1000003;
        hash = (this.vellaLioListener == null ? 0 : this.vellaLioListener.hashCode()) ^ hash;
        hash = (hash * 1000003) ^ (this.enableLocalDetection ? 1231 : 1237);
        return hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("VellaLioParams{periodInMs=");
        builder.append(this.periodInMs);
        builder.append(", vellaLioListener=");
        builder.append(this.vellaLioListener);
        builder.append(", enableLocalDetection=");
        return MiscUtils.appendAndBuild(builder, this.enableLocalDetection, "}");
    }

    /**
     * Mutable fields read by build. In initBits, bit 1 marks periodInMs as set and bit 2 marks
     * enableLocalDetection; the listener is optional.
     */
    public static final class BuilderImpl extends VellaLioParamsBase.Builder {
        public long periodInMs;
        public VellaLioListener vellaLioListener;
        public boolean enableLocalDetection;
        public byte initBits;
    }
}
