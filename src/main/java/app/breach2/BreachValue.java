/*
 * Stores eleven breach fields and implements each Breach getter by returning one of them; equality
 * and hashing stay with Breach, so only the GUID decides equality whatever the other fields hold.
 */
package app.breach2;

import java.util.Date;
import java.util.List;

/**
 * Value object encapsulating breach data.
 */
public abstract class BreachValue extends Breach
{
    public final String title;
    public final String vendorGuid;
    public final String moreInfo;
    public final String description;
    public final String longDescription;
    public final String breachDate;
    public final String guid;
    /**
     * Kept alongside publishDate with no Breach getter; it is read only through the field, by
     * toString and by ParcelableBreach.
     */
    public final String publishDateString;
    public final Date publishDate;
    /**
     * Also without a Breach getter; may be null.
     */
    public final String notificationMessage;
    public final List<String> actions;

    /**
     * Every String argument may be null, but publishDate and actions may not.
     */
    public BreachValue(String title, String vendorGuid, String moreInfo, String description, String longDescription, String breachDate, String guid, String publishDateString, Date publishDate, String notificationMessage, List<String> actions)
    {
        this.title = title;
        this.vendorGuid = vendorGuid;
        this.moreInfo = moreInfo;
        this.description = description;
        this.longDescription = longDescription;
        this.breachDate = breachDate;
        this.guid = guid;
        this.publishDateString = publishDateString;
        // These checks run after the earlier fields are assigned, but a throw aborts construction
        // so the object is never returned.
        if (publishDate == null) {
            throw new NullPointerException("Null publishDate");
        } else {
            this.publishDate = publishDate;
            this.notificationMessage = notificationMessage;
            if (actions == null) {
                throw new NullPointerException("Null actions");
            } else {
                // The actions list is stored by reference, so getActions returns the caller's own
                // list.
                this.actions = actions;
            }
        }
    }

    @Override
    public final String getTitle()
    {
        return this.title;
    }

    @Override
    public final String getVendorGuid()
    {
        return this.vendorGuid;
    }

    @Override
    public final String getMoreInfo()
    {
        return this.moreInfo;
    }

    @Override
    public final String getDescription()
    {
        return this.description;
    }

    @Override
    public final String getLongDescription()
    {
        return this.longDescription;
    }

    @Override
    public final String getBreachDate()
    {
        return this.breachDate;
    }

    @Override
    public final String getGuid()
    {
        return this.guid;
    }

    @Override
    public final Date getPublishDate()
    {
        return this.publishDate;
    }

    @Override
    public final List<String> getActions()
    {
        return this.actions;
    }

    @Override
    public final String toString() {
        // Lists all eleven fields, including publishDateString and notificationMessage, under a
        // Breach prefix rather than the concrete class name.
        StringBuilder b = new StringBuilder("Breach{title=").append(title).append(", vendorGuid=").append(vendorGuid).append(", moreInfo=").append(moreInfo).append(", description=").append(description).append(", longDescription=").append(longDescription).append(", breachDate=").append(breachDate).append(", guid=").append(guid).append(", publishDateString=").append(publishDateString).append(", publishDate=").append(publishDate).append(", notificationMessage=").append(notificationMessage).append(", actions=").append(actions);
        b.append("}");
        return b.toString();
    }
}
