/*
 * Application provider that supplies a PolicyVersionReader through getDetector().
 */
package filetype;

import app.config2.ApplicationProvider;

import config.runtime.PolicyVersionReader;

public interface FileTypeProvider extends ApplicationProvider {
    PolicyVersionReader getDetector();
}
