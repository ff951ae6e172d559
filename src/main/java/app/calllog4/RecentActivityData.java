/*
 * Immutable value holding four call counts, with value-based equals, hashCode and toString. The
 * only constructor sets every count to zero, so any two instances compare equal.
 */
package app.calllog4;

public final class RecentActivityData {
    public final int totalCallsCount;
    public final int flaggedCallsCount;
    public final int voiceMailCallsCount;
    public final int blockedCallsCount;

    public RecentActivityData() {
        this.totalCallsCount = 0;
        this.flaggedCallsCount = 0;
        this.voiceMailCallsCount = 0;
        this.blockedCallsCount = 0;
    }

    /**
     * The instanceof test also rejects null; fields are compared in declaration order, and the
     * method returns false at the first mismatch.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RecentActivityData)) return false;
        RecentActivityData that = (RecentActivityData) o;
        if (this.totalCallsCount != that.totalCallsCount) return false;
        if (this.flaggedCallsCount != that.flaggedCallsCount) return false;
        if (this.voiceMailCallsCount != that.voiceMailCallsCount) return false;
        return this.blockedCallsCount == that.blockedCallsCount;
    }

    /**
     * Base-31 polynomial: ((total*31 + flagged)*31 + voiceMail)*31 + blocked. For the all-zero
     * instance the result is 0.
     */
    @Override
    public final int hashCode() {
        int h = Integer.hashCode(this.totalCallsCount);
        h = h * 31;
        h = (h + this.flaggedCallsCount) * 31;
        h = (h + this.voiceMailCallsCount) * 31;
        return h + Integer.hashCode(this.blockedCallsCount);
    }

    @Override
    public final String toString() {
        return "RecentActivityData(totalCallsCount=" + this.totalCallsCount
                + ", flaggedCallsCount=" + this.flaggedCallsCount
                + ", voiceMailCallsCount=" + this.voiceMailCallsCount
                + ", blockedCallsCount=" + this.blockedCallsCount + ')';
    }
}
