package settings;

import app.resourcesync.ResourceSync;

/**
 * The security settings' log area: it brackets each cloud scan of a resource.
 */
public interface LogSettings extends ResourceSync {
}
