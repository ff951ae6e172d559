/*
 * Wraps a PermissionsScreen instance so it can be supplied during injection.
 */
package onboarding.permissions;

public final class PermissionsScreenModule {
   public final PermissionsScreen screen;

    public PermissionsScreenModule(PermissionsScreen screen) {
        this.screen = screen;
    }
}
