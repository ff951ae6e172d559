/*
 * Read-only contract for three breach lists; BreachData implements it and compares against any
 * subclass through these accessors.
 */
package breach3;

import app.breach2.Breach;

import java.util.List;

public abstract class BreachDataBase {

    public abstract List<Breach> globalBreaches();
    public abstract List<Breach> personalizedBreaches();
    public abstract List<VendorApplicationBase> vendorApplications();

}
