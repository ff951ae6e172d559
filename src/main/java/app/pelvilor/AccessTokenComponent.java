/*
 * An ApplicationProvider that also supplies the AccessTokenUpdateScheduler for access-token
 * updates.
 */
package app.pelvilor;

import com.peltara.plugin.pelvilor.internal.provisioning.AccessTokenUpdateScheduler;

import app.config2.ApplicationProvider;

public interface AccessTokenComponent extends ApplicationProvider {
    AccessTokenUpdateScheduler getAccessTokenUpdateScheduler();
}
