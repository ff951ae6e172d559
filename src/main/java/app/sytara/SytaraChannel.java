/*
 * Lists the known channels, each paired with a fixed string returned by getChannelName(); there is
 * one constant, THEFT_ALERTS.
 */
package app.sytara;

public enum SytaraChannel
{
    THEFT_ALERTS("theft_alerts");
    
    private final String mChannelName;
    
    private SytaraChannel(final String mChannelName) {
        this.mChannelName = mChannelName;
    }
    
    public String getChannelName() {
        return this.mChannelName;
    }
}
