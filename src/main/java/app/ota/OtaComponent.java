/*
 * Application provider that also exposes the update scheduler, the storage and a flush operation.
 */
package app.ota;

import app.config2.ApplicationProvider;

public interface OtaComponent extends ApplicationProvider {
    void flush();

    OtaScheduler getScheduler();

    OtaStorage getStorage();
}
