/*
 * Holds a required failure reason and an optional vendor list, exposed as getDetailReport and
 * getRecords, with value equality against any BreachDetails.
 */
package app.breach2;

import java.util.ArrayList;
import java.util.List;

public final class VendorRetrieverResult extends BreachDetails
{
    public final BreachFailureReason breachFailureReason;
    public final List<BreachServicesInteractor> vendorList;

    /**
     * A null reason throws NullPointerException; the vendor list may be null and is kept by
     * reference.
     */
    public VendorRetrieverResult(BreachFailureReason failureReason, ArrayList<BreachServicesInteractor> vendors)
    {
        if (failureReason == null)
        {
            throw new NullPointerException("Null breachFailureReason");
        }
        else
        {
            this.breachFailureReason = failureReason;
            this.vendorList = vendors;
        }
    }

    @Override
    public final BreachFailureReason getDetailReport()
    {
        return this.breachFailureReason;
    }

    @Override
    public final List<BreachServicesInteractor> getRecords()
    {
        return this.vendorList;
    }

    @Override
    public final boolean equals(Object object)
    {
        if (object == this)
        {
            return true;
        }
        else if (!(object instanceof BreachDetails))
        {
            return false;
        }
        else
        {
            BreachDetails other = (BreachDetails)object;
            // The reason check comes first and needs no null guard since the constructor forbids
            // null; the list comparison then treats two nulls as equal.
            if (!this.breachFailureReason.equals(other.getDetailReport()))
            {
                return false;
            }
            else
            {
                List ownList = this.vendorList;
                List otherList = other.getRecords();
                if (ownList == null)
                {
                    return otherList == null;
                }
                else
                    return this.vendorList.equals(other.getRecords());
            }
        }
    }

    @Override
    public final int hashCode()
    {
        // Equals the stepwise form used elsewhere: starting from 1, multiply by 1000003, XOR the
        // reason hash, multiply again, then XOR the list hash; a null list leaves just (reason
        // hash ^ 1000003) * 1000003.
        int hash = (this.breachFailureReason.hashCode() ^ 1000003) * 1000003;
        List list = this.vendorList;
        return (list == null ? 0 : list.hashCode()) ^ hash;
    }

    @Override
    public final String toString() {
        return "VendorRetrieverResult{" + "breachFailureReason=" + breachFailureReason + ", vendorList=" + vendorList + "}";
    }
}
