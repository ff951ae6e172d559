/*
 * Parcelable breach record exposing its fields through abstract getters, with final equality and
 * hashing keyed on the GUID alone.
 */
package app.breach2;

import android.os.Parcelable;

import java.util.Date;
import java.util.List;

/**
 * Breach class containing all details about breach.
 */
public abstract class Breach implements Parcelable
{
    public abstract String getTitle();
    public abstract String getVendorGuid();
    public abstract String getMoreInfo();
    public abstract String getDescription();
    public abstract String getLongDescription();
    public abstract String getBreachDate();
    public abstract String getGuid();
    public abstract Date getPublishDate();
    public abstract List<String> getActions();

    @Override
    public final boolean equals( Object aVar1)
    {
        if ( this == aVar1) return true;
        // The runtime classes must match exactly, so two different Breach subclasses never compare
        // equal even with the same GUID.
        if ( aVar1 != null && this.getClass() == aVar1.getClass() )
        {
            Breach other = (Breach) aVar1;

            // Equality is based on the GUID only.
            return this.getGuid() != null ? this.getGuid().equals(other.getGuid()) : other.getGuid() == null;
        }
        else return false;
    }

    /**
     * Consistent with equals: a null GUID hashes to 0, and all GUID-less breaches of one class are
     * equal.
     */
    @Override
    public final int hashCode() { return this.getGuid() != null ? this.getGuid().hashCode() : 0; }
}
