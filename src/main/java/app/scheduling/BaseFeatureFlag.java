/*
 * Defines feature flags that add themselves to a static registry when constructed. A flag is
 * enabled either by its subclass's isSupported check or by a developer allowlist. The allowlist is
 * built from CallLogEvent.Selected.instance.getFeatures() inside a holder class, which the JVM
 * initialises once, on the first isDevEnabled call, so later changes to that feature list are not
 * picked up. Nested subclasses fix isSupported to false, to true, or to an API 33 check.
 */
package app.scheduling;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;

public abstract class BaseFeatureFlag implements FeatureFlag {
    public final String name;
    public final String devName;

    /**
     * Flags are added but never removed, so every constructed flag stays reachable here.
     */
    public static final HashSet<BaseFeatureFlag> registry = new HashSet<>();

    public static final class AllowlistHolder {
        public static final HashSet<String> allowlist =
                new HashSet<>(Arrays.asList(CallLogEvent.Selected.instance.getFeatures()));
    }

    public BaseFeatureFlag(String name, String devName) {
        this.name = name;
        this.devName = devName;

        // Runs before any subclass constructor body, so a flag stays registered even if that body
        // later throws.
        registry.add(this);
    }

    @Override
    public final String getName() {
        return name;
    }

    public abstract boolean isSupported();

    /**
     * For devName "x", an allowlist entry "x" enables the flag on any build, while "x:dev" enables
     * it only when Build.TYPE is eng or userdebug; on a user build "x:dev" alone gives false.
     */
    public boolean isDevEnabled() {
        final HashSet<String> allowlist = AllowlistHolder.allowlist;
        if (allowlist.contains(devName)) {
            return true;
        }

        // On eng/userdebug builds a ":dev" entry also enables the flag.
        return ("eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE))
                && allowlist.contains(devName + ":dev");
    }

    @Override
    public final boolean isEnabled() {
        // isSupported is checked first and short-circuits, so a supported flag never loads the
        // allowlist through this call.
        return isSupported() || isDevEnabled();
    }

    /**
     * Not final, so it can be extended; such a flag turns on only through the allowlist.
     */
    public static class AlwaysOffFeatureFlag extends BaseFeatureFlag {
        public AlwaysOffFeatureFlag(String name, String devName) {
            super(name, devName);
        }

        @Override
        public final boolean isSupported() {
            return false;
        }
    }

    /**
     * isEnabled always returns true for this flag and its E to A siblings, whatever the allowlist
     * holds.
     */
    public static final class AlwaysOnFeatureFlagF extends BaseFeatureFlag {
        public AlwaysOnFeatureFlagF(String name, String devName) {
            super(name, devName);
        }

        @Override
        public final boolean isSupported() {
            return true;
        }
    }

    public static final class AlwaysOnFeatureFlagE extends BaseFeatureFlag {
        public AlwaysOnFeatureFlagE(String name, String devName) {
            super(name, devName);
        }

        @Override
        public final boolean isSupported() {
            return true;
        }
    }

    public static final class AlwaysOnFeatureFlagD extends BaseFeatureFlag {
        public AlwaysOnFeatureFlagD(String name, String devName) {
            super(name, devName);
        }

        @Override
        public final boolean isSupported() {
            return true;
        }
    }

    public static final class AlwaysOnFeatureFlagC extends BaseFeatureFlag {
        public AlwaysOnFeatureFlagC(String name, String devName) {
            super(name, devName);
        }

        @Override
        public final boolean isSupported() {
            return true;
        }
    }

    public static final class AlwaysOnFeatureFlagB extends BaseFeatureFlag {
        public AlwaysOnFeatureFlagB(String name, String devName) {
            super(name, devName);
        }

        @Override
        public final boolean isSupported() {
            return true;
        }
    }

    public static final class AlwaysOnFeatureFlagA extends BaseFeatureFlag {
        public AlwaysOnFeatureFlagA(String name, String devName) {
            super(name, devName);
        }

        @Override
        public final boolean isSupported() {
            return true;
        }
    }

    public static class Sdk33FeatureFlag extends BaseFeatureFlag {
        public Sdk33FeatureFlag(String name, String devName) {
            super(name, devName);
        }

        @Override
        public final boolean isSupported() {
            // TIRAMISU is API level 33, so the flag is supported on Android 13 and later.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        }
    }
}
