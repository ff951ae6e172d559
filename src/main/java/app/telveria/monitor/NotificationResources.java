/*
 * Adds no members; only re-exposes NotificationContract under this package.
 */
package app.telveria.monitor;

import app.notifications2.NotificationContract;

public interface NotificationResources extends NotificationContract {}
