/*
 * GUID and date pair exposed through BreachNotice's getters: getTitle returns date and
 * getDescription returns guid.
 */
package app.breach2;

public final class VendorManifest extends BreachNotice
{
    public final String guid;
    public final String date;

    public VendorManifest(String guid, String date) {
        this.guid = guid;
        this.date = date;
    }

    @Override
    public final String getTitle() {
        return date;
    }

    @Override
    public final String getDescription() {
        return guid;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BreachNotice) {
            BreachNotice that = (BreachNotice) o;
            // Any BreachNotice whose getDescription equals guid and whose getTitle equals date
            // compares equal; nulls match only nulls.
            return (this.guid == null ? that.getDescription() == null : this.guid.equals(that.getDescription())) && (this.date == null ? that.getTitle() == null : this.date.equals(that.getTitle()));
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // guid is mixed first, then date, with the 1000003 multiply-and-XOR scheme; both null
        // gives -721379959.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (guid == null) ? 0 : guid.hashCode();
        h$ *= 1000003;
        h$ ^= (date == null) ? 0 : date.hashCode();
        return h$;
    }

    @Override
    public final String toString()
    {
        return "VendorManifest{" + "guid=" + guid + ", date=" + date + "}";
    }
}
