package app.engagement;

/**
 * IxleLixData.equals compares any subclass through these two getters.
 */
public abstract class EngagementCounts {
    public abstract int getNonInteractiveCount();

    public abstract int getUserInitiatedCount();
}
