/*
 * Immutable snapshot pairing a status with its update time, with value equality and a matching
 * hash so that equal snapshots can be compared or used as keys.
 */
package app.di.providers2;

import app.animation.TypographyHelpers;
import vellalio.VellaLioStatus2;

public final class VellaLioInfo extends VellaLioSnapshot {
    public final VellaLioStatus2 status;
    public final long updateTime;

    public VellaLioInfo(VellaLioStatus2 status, long updateTime) {
        this.status = status;
        this.updateTime = updateTime;
    }

    @Override
    public final VellaLioStatus2 getStatus() {
        return status;
    }

    @Override
    public final long getUpdateTime() {
        return updateTime;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof VellaLioSnapshot) {
            VellaLioSnapshot that = (VellaLioSnapshot) o;
            // Equality accepts any VellaLioSnapshot with the same status and update time, not
            // only this class.
            return status.equals(that.getStatus()) && updateTime == that.getUpdateTime();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the status hash with the multiplier 1000003, then folds the 64-bit updateTime into
        // 32 bits by XOR of its high and low halves; for example 0x1_00000002 folds to 3.
        int hash = (status.hashCode() ^ 1000003) * 1000003;
        return (int) (updateTime >>> 32 ^ updateTime) ^ hash;
    }

    @Override
    public final String toString() {
        // Produces text of the form VellaLioInfo{status=..., updateTime=...}.
        return TypographyHelpers.appendAndBuild(
                new StringBuilder("VellaLioInfo{status=").append(status).append(", updateTime="), updateTime, "}");
    }
}
