/*
 * Holds three breach lists in final fields and gives them value semantics. equals accepts any
 * BreachDataBase and compares the lists through its accessors. hashCode mixes the three list
 * hashes with the multiplier 1000003, so equal objects hash equally.
 */
package breach3;

import app.breach2.Breach;

import java.util.List;

public final class BreachData extends BreachDataBase {
    public final List<Breach> globalBreaches;
    public final List<Breach> personalizedBreaches;
    public final List<VendorApplicationBase> vendorApplications;

    public BreachData(List<Breach> globalBreaches, List<Breach> personalizedBreaches,
            List<VendorApplicationBase> vendorApplications) {
        // The lists are stored as given with no null check; a null list makes equals, hashCode and
        // the accessors' callers fail with NullPointerException.
        this.globalBreaches = globalBreaches;
        this.personalizedBreaches = personalizedBreaches;
        this.vendorApplications = vendorApplications;
    }

    @Override
    public final List<Breach> globalBreaches() {
        return globalBreaches;
    }

    @Override
    public final List<Breach> personalizedBreaches() {
        return personalizedBreaches;
    }

    @Override
    public final List<VendorApplicationBase> vendorApplications() {
        return vendorApplications;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Checking against the base type lets equality hold with any other implementation that
        // returns equal lists.
        if (o instanceof BreachDataBase) {
            BreachDataBase that = (BreachDataBase) o;
            return globalBreaches.equals(that.globalBreaches())
                    && personalizedBreaches.equals(that.personalizedBreaches())
                    && vendorApplications.equals(that.vendorApplications());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds in the global, then the personalized, then the vendor hash; int overflow simply
        // wraps.
        int h = ((globalBreaches.hashCode() ^ 1000003) * 1000003 ^ personalizedBreaches.hashCode()) * 1000003;
        return vendorApplications.hashCode() ^ h;
    }

    @Override
    public final String toString() {
        return "BreachData{globalBreaches=" + globalBreaches
                + ", personalizedBreaches=" + personalizedBreaches
                + ", vendorApplications=" + vendorApplications + "}";
    }
}
