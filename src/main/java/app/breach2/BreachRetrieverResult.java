/*
 * Holds a required failure reason and an optional breach list, exposed as getSummaryReport and
 * getEntries, with value equality against any BreachSummary.
 */
package app.breach2;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the retrieve breach call.
 */
public final class BreachRetrieverResult extends BreachSummary
{
    public final BreachFailureReason breachFailureReason;
    public final List<Breach> breachList;

    public BreachRetrieverResult(BreachFailureReason achFailureReason, ArrayList<Breach> breachListing)
    {
        // A null reason is rejected; the list may be null and is kept by reference, not copied.
        if( achFailureReason==null ) throw new NullPointerException("Null breachFailureReason");

        this.breachFailureReason = achFailureReason; this.breachList = breachListing;
    }

    @Override
    public final BreachFailureReason getSummaryReport(){ return this.breachFailureReason; };

    @Override
    public final List<Breach> getEntries() { return this.breachList; }

    @Override
    public final boolean equals(Object o)
    {
        if ( o == this ) return true;
        if ( o instanceof BreachSummary )
        {
            BreachSummary other = (BreachSummary)o;
            // The reason is compared with equals without a null guard, which the constructor makes
            // safe; lists compare element by element in order.
            return
                (this.breachFailureReason.equals(other.getSummaryReport()))
                &&
                ((this.breachList == null) ? (other.getEntries() == null) : (this.breachList.equals(other.getEntries())));
        }

        return false;
    }

    @Override
    public final int hashCode()
    {
        // Same 1000003 multiply-and-XOR mix as AppSubscriptionResult, so equal results hash alike.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.breachFailureReason.hashCode();
        h$ *= 1000003;
        h$ ^= (this.breachList == null) ? 0 : this.breachList.hashCode();
        return h$;
    }

    @Override
    public final String toString(){ return "BreachRetrieverResult{" + "breachFailureReason=" + this.breachFailureReason + ", breachList=" + this.breachList + "}"; }
}
