/*
 * Immutable description of an application with a name, icon path and package name, all nullable.
 * The nested builder fills these three through chained setters, and build() copies them into a new
 * instance. equals, hashCode and toString use all three fields, so two instances with the same
 * strings are interchangeable.
 */
package com.peltara.breach;

final class VendorApplicationValue extends VendorApplication {
    private final String name;

    private final String iconPath;

    private final String appPackage;

    @Override
    public String getPackageName() {
        return appPackage;
    }

    @Override
    public String getIcon() {
        return iconPath;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any VendorApplication implementation can match, since the other object is read only
        // through its getters.
        if (o instanceof VendorApplication) {
            com.peltara.breach.VendorApplication that = (com.peltara.breach.VendorApplication) o;
            // The three comparisons are null-safe and joined with &&, so the first mismatch ends
            // the check.
            return ((this.name == null)
                    ? (that.getName() == null) : this.name.equals(that.getName()))
                    && ((this.iconPath == null)
                    ? (that.getIcon() == null) : this.iconPath.equals(that.getIcon()))
                    && ((this.appPackage == null)
                    ? (that.getPackageName() == null) : this.appPackage.equals(that.getPackageName()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each of the three fields is folded in by multiplying by 1000003 and then XOR-ing its
        // hash; a null adds 0, so equal objects, including ones with nulls in the same places, get
        // equal hashes.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (name == null) ? 0 : this.name.hashCode();
        h$ *= 1000003;
        h$ ^= (iconPath == null) ? 0 : this.iconPath.hashCode();
        h$ *= 1000003;
        h$ ^= (appPackage == null) ? 0 : this.appPackage.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "VendorApplication{"
                + "name=" + name + ", "
                + "iconPath=" + iconPath + ", "
                + "appPackage=" + appPackage
                + "}";
    }

    /**
     * Private, so the builder is the only way to create an instance.
     */
    private VendorApplicationValue(
            String name,
            String iconPath,
            String appPackage) {
        this.name = name;
        this.iconPath = iconPath;
        this.appPackage = appPackage;
    }

    /**
     * All fields start null; setters may be called in any order and more than once, and the last
     * value wins.
     */
    static final class VendorApplicationValueBuilder extends ApplicationBuilder {
        private String name;
        private String iconPath;
        private String appPackage;

        @Override
        public ApplicationBuilder setPackageName(String packageName) {
            this.appPackage = packageName;
            return this;
        }

        @Override
        public ApplicationBuilder setIcon(String appIcon) {
            this.iconPath = appIcon;
            return this;
        }

        @Override
        public ApplicationBuilder setName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public com.peltara.breach.VendorApplication build() {
            return new VendorApplicationValue(
                    name,
                    iconPath,
                    appPackage);
        }
    }

}
