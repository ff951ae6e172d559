/*
 * Abstract read-only view of a status and its update time.
 */
package app.di.providers2;

import vellalio.VellaLioStatus2;

public abstract class VellaLioSnapshot {

    public abstract VellaLioStatus2 getStatus();

    public abstract long getUpdateTime();

}
