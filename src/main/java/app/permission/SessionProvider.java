/*
 * Returns the PermissionHost held in the given TheftTestEmailViews's activityWrapper field, passed
 * through SharedUtils.checkProvidesNotNull first. The field is read on every get() call, so later
 * changes to it are seen.
 */
package app.permission;

import app.finances.SharedUtils;

import app.info.Provider;

import permission.model.PermissionManager;

public final class SessionProvider implements Provider {
    public final TheftTestEmailViews source;

    public SessionProvider(TheftTestEmailViews source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        PermissionManager.PermissionHost provideSession = source.activityWrapper;
        SharedUtils.checkProvidesNotNull(provideSession);
        return provideSession;
    }
}
