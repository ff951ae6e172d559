/*
 * Back-off window for a named service that starts when the object is constructed.
 * getRemainingMillis counts down from duration to zero. Equality compares the service name,
 * duration and reason but not the start time, so policies created at different moments with the
 * same values are equal.
 */
package app.torrivo;

public final class TorriVoPolicy {
    public final String serviceName;
    /**
     * Taken from the system clock in the constructor, not passed in.
     */
    public final long startTime;
    public final long duration;
    public final String reason;

    public TorriVoPolicy(String serviceName, String reason, long duration) {
        this.serviceName = serviceName;
        this.startTime = System.currentTimeMillis();
        this.duration = duration;
        this.reason = reason;
    }

    public long getRemainingMillis() {
        long elapsed = System.currentTimeMillis() - this.startTime;
        // For example, duration 60000 with 45000 ms elapsed gives 15000; once 60000 ms or more
        // have elapsed, it gives 0.
        return elapsed < this.duration ? this.duration - elapsed : 0L;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        } else {
            TorriVoPolicy other = (TorriVoPolicy) obj;
            // A null serviceName or reason on this object throws NullPointerException here.
            if (!this.serviceName.equals(other.serviceName)) {
                return false;
            } else if (this.duration != other.duration) {
                return false;
            } else {
                if (!this.reason.equals(other.reason)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    @Override
    public int hashCode() {
        int i = 31 + Long.toString(this.startTime).hashCode();
        int i2 = (31 * i) + Long.toString(this.duration).hashCode();
        return (31 * ((31 * i2) + this.serviceName.hashCode())) + this.reason.hashCode();
    }

    @Override
    public String toString() {
        return "TorriVoPolicy [mServiceName=" + this.serviceName + ", mStartTime=" + this.startTime + ", mDuration=" + this.duration + ", mReason=" + this.reason + "]";
    }
}
