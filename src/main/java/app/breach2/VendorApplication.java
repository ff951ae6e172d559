/*
 * Three-string app record whose getters map onto BreachAccount's: getSource returns name,
 * getDomain returns iconPath and getUsername returns appPackage.
 */
package app.breach2;

public final class VendorApplication extends BreachAccount
{
    public final String name;
    public final String iconPath;
    public final String appPackage;

    public VendorApplication(String name, String iconPath, String appPackage) {
        this.name = name;
        this.iconPath = iconPath;
        this.appPackage = appPackage;
    }

    @Override
    public final String getSource() {
        return name;
    }

    @Override
    public final String getDomain() {
        return iconPath;
    }

    @Override
    public final String getUsername() {
        return appPackage;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BreachAccount) {
            // Equality runs through that mapping, so any BreachAccount whose getSource, getDomain
            // and getUsername match name, iconPath and appPackage is equal; nulls match only
            // nulls.
            BreachAccount that = (BreachAccount) o;
            return (this.name == null ? that.getSource() == null : this.name.equals(that.getSource())) && (this.iconPath == null ? that.getDomain() == null : this.iconPath.equals(that.getDomain())) && (this.appPackage == null ? that.getUsername() == null : this.appPackage.equals(that.getUsername()));
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Mixes name, iconPath and appPackage in that order with the shared 1000003
        // multiply-and-XOR scheme, so it agrees with equals for this class; a null field adds 0.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (name == null) ? 0 : name.hashCode();
        h$ *= 1000003;
        h$ ^= (iconPath == null) ? 0 : iconPath.hashCode();
        h$ *= 1000003;
        h$ ^= (appPackage == null) ? 0 : appPackage.hashCode();
        return h$;
    }

    @Override
    public final String toString()
    {
        return "VendorApplication{" + "name=" + name + ", iconPath=" + iconPath + ", appPackage=" + appPackage + "}";
    }
}
